/*
 * Reads the code, desc and data of a reply envelope once, when constructed; a null reply or
 * missing "e" gives code -1 and desc "", and data stays whatever JSON value it is, or null.
 */
package com.youku.pgc.cloudapi.cloudcommunity;

import org.json.JSONObject;

/** Reads the envelope {"e":{"code":..,"desc":..},"data":..} of a raw reply. */
public class SimpleJsonResponse {

	private final int mErrorCode;
	private final String mDesc;
	private final Object mData;

	public SimpleJsonResponse(JSONObject json) {
		JSONObject e = json == null ? null : json.optJSONObject("e");
		mErrorCode = e == null ? -1 : e.optInt("code", -1);
		mDesc = e == null ? "" : e.optString("desc", "");
		mData = json == null ? null : json.opt("data");
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getDesc() {
		return mDesc;
	}

	public Object getData() {
		return mData;
	}
}
