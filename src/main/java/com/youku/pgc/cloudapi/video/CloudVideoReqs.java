/*
 * Request for a video's play streams, with the reply parsed into CloudVideoResps.StreamResp.
 */
package com.youku.pgc.cloudapi.video;

import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.EApi;

import java.util.Map;

public class CloudVideoReqs {
	/**
	 * 查询视频的播放流（ts、mp4、3gphd 各清晰度的分片）
	 */
	public static class GetStream extends BaseReq {

		// 视频ID
		public String _id;

		public GetStream() {
			setApi(EApi.GET_VIDEO_STREAM);
			setResq(new CloudVideoResps.StreamResp());
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			// super.toMap is not called, so _id is the only parameter put here.
			sets.put("_id", _id);
		}
	}
}
