/*
 * Describes the GET call for a video's stream. The video and customer ids become the _id and
 * customer_id parameters, no argument check is made, and the callback runs on the UI thread.
 */
package com.belnelia.sdk.video;

import com.belnelia.sdk.openapi.BaseHttpReq;
import com.belnelia.sdk.openapi.YKAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class VideoStreamRequest extends BaseHttpReq {
	public String videoId;
	public String customerId;
	@Override
	public Map toMap() {
		Map map = new HashMap();
		map.put("_id", videoId);
		map.put("customer_id", customerId);
		return map;
	}

	@Override
	public String getUrl() {
		return YKAPIFactory.getApiUrl("/cloudvideo/cloudvideo/get_video_stream.json");
	}

	@Override
	public boolean checkArgs() {
		return true;
	}

	@Override
	public boolean isPost() {
		return false;
	}

	@Override
	public boolean isCallBackOnUIThread() {
		return true;
	}
}
