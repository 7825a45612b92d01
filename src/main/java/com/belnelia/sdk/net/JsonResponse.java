/*
 * Parses a server reply envelope whose status code and description come from a nested "e" object.
 * Only when that code is 0 is the payload under dataKey read and handed to an optional
 * BaseHttpResp. Failures are reported through code and desc, using the negative ERR_ constants,
 * rather than as exceptions.
 */
package com.belnelia.sdk.net;

import com.belnelia.sdk.openapi.BaseHttpResp;
import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.JSONUtils;

import org.json.JSONObject;

public class JsonResponse {
	private static String TAG = "JsonResponse";
	static int ERR_SUCCESS = 0;
	static int ERR_NOT_JSON = -1;
	static int ERR_NULL_JSON = -2;
	static int ERR_NO_CODE = -3;
	/**
	 * Not assigned here; isNoData compares it against a code read from the server's "e" object.
	 */
	static int ERR_NO_DATA = -120;
	public int code;
	public String desc;
	public JSONObject resp;
	public JSONObject data;
	public String dataKey = "data";
	public BaseHttpResp respEntity;

	public JsonResponse() {
	}

	public JsonResponse(String str) {
		parseStr(str);
	}

	public JsonResponse(JSONObject json) {
		parseJSON(json);
	}

	public void parseStr(String str) {
		resp = JSONUtils.parseJSONObjct(str, null);
		if (resp != null) {
			parseJSON(resp);
		} else {
			code = ERR_NOT_JSON;
			desc = "response is not json : " + str;
			Log.e(TAG, desc);
		}
	}
	public void setDataKey(String data) {
		dataKey = data;
	}
	public void setResp(BaseHttpResp resp) {
		respEntity = resp;
	}
	public void parseJSON(JSONObject json) {
		if (json != null) {
			// For example, {"e":{"code":0,"desc":"ok"},"data":{...}} sets code 0 and then parses
			// data, while a reply without "e" gets ERR_NOT_JSON and parseData is skipped.
			JSONObject e = JSONUtils.getJSONObject(json, "e", null);
			parseE(e);
			if (isSuccess())
				parseData(json);
		} else {
			resp = null;
			code = ERR_NULL_JSON;
			desc = "json response is null";
			Log.e(TAG, desc);
		}
	}

	public boolean isSuccess() {
		return code == ERR_SUCCESS;
	}

	public boolean isNoData() {
		return code == ERR_NO_DATA;
	}

	private void parseE(JSONObject json) {
		if (json != null) {
			// A missing code gives ERR_NO_CODE (-3), and a missing desc falls back to the text of
			// the "e" object.
			code = JSONUtils.getInt(json, "code", ERR_NO_CODE);
			desc = JSONUtils.getString(json, "desc", "no desc : " + json.toString());
		} else {
			code = ERR_NOT_JSON;
			desc = "json e is null";
			Log.e(TAG, desc);
		}
	}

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
				if(respEntity != null) {

					respEntity.parseJSON(json);
				}
			}
			
		}
	}
}
