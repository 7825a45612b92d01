/*
 * Reads a JSON array under the current data key from a successful JsonResponse envelope and passes
 * it to the attached response entity, if any. Its data field hides the object-typed field of the
 * base class.
 */
package com.belnelia.sdk.net;

import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayResponse extends JsonResponse {
	private static String TAG = "JsonResponse";
	public JSONArray data;

	@Override
	protected void parseData(JSONObject json) {
		if(json != null) {
			data = JSONUtils.getJSONArray(json, dataKey, null);
			if (data == null) {
				if (code != ERR_SUCCESS) {
					data = null;
					code = ERR_NOT_JSON;
					desc = "json data is null";
					Log.e(TAG, desc);
				}
			} else {
				if(respEntity != null) {
					respEntity.parseArray(data);
				}
				
			}
			
		}
	}

}
