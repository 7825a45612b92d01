/*
 * Like JsonResponse, it reads the data key as a JSON object, but stores it in its own field, which
 * hides the base field. It passes the whole envelope, not just the data, to the response entity.
 */
package com.belnelia.sdk.net;

import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.JSONUtils;

import org.json.JSONObject;

public class JsonObejctResponse extends JsonResponse {
	private static String TAG = "JsonResponse";
	public JSONObject data;

	@Override
	protected void parseData(JSONObject json) {
		if(json != null) {
			data = JSONUtils.getJSONObject(json, dataKey, null);
			if (data == null) {
				if (code != ERR_SUCCESS) {
					data = null;
					code = ERR_NOT_JSON;
					desc = "json data is null";
					Log.e(TAG, desc);
				}
			} else {
				if(respEntity !=null )
					respEntity.parseJSON(json);
			}
			
		}
	}

}
