package com.youku.pgc.cloudapi.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A reply of the cloud API: the envelope {"e":{"code":..,"desc":..},"data":..} parsed into
 * mErrorCode (with ErrorCode's text) and, on success, the request's response object mResq.
 */
public class JsonResponse {

	public ErrorCode mErrorCode = ErrorCode.DEFAULT_FAILED;
	public BaseRespObj mResq;
	public BaseReq mReq;
	/** The whole reply. */
	public JSONObject mJsonResponse;
	/** The reply was read from the local cache, not the server. */
	public boolean mIsUsedCacheData;
	/** The data differs from what was delivered before for the same request. */
	public boolean mIsChange = true;

	public JsonResponse() {
	}

	public JsonResponse(BaseReq req, ErrorCode code) {
		mReq = req;
		mErrorCode = code;
	}

	/** Parses the reply text of req. */
	public JsonResponse(BaseReq req, String text) {
		mReq = req;
		try {
			mJsonResponse = new JSONObject(text);
		} catch (Exception e) {
			mErrorCode = new ErrorCode(ErrorCode.PARSE_ERROR, "数据解析错误", text);
			return;
		}
		JSONObject e = mJsonResponse.optJSONObject("e");
		if (e == null || !e.has("code")) {
			mErrorCode = new ErrorCode(ErrorCode.PARSE_ERROR, "数据解析错误", text);
			return;
		}
		int code = e.optInt("code", ErrorCode.ERR_FAILED);
		if (code != ErrorCode.ERR_OK) {
			mErrorCode = new ErrorCode(code, text);
			return;
		}
		try {
			BaseRespObj resq = req.mResq == null ? null : req.mResq.newInstance();
			if (resq != null) {
				resq.resp = this;
				Object data = mJsonResponse.opt("data");
				if (resq instanceof BaseRespArray) {
					((BaseRespArray) resq).parseJSONArray(data instanceof JSONArray ? (JSONArray) data : null);
				} else {
					resq.parseJSON(data instanceof JSONObject ? (JSONObject) data : null);
				}
			}
			mResq = resq;
			mErrorCode = new ErrorCode(code, text);
		} catch (Exception ex) {
			mErrorCode = new ErrorCode(ErrorCode.DATA_ERROR, "数据错误", text);
		}
	}

	public boolean isSuccess() {
		return mErrorCode != null && ErrorCode.isSuccess(mErrorCode);
	}

	/** The "data" part of the reply as text, "" when there is none. */
	public String dataText() {
		return mJsonResponse == null ? "" : String.valueOf(mJsonResponse.opt("data"));
	}
}
