package com.youku.pgc.cloudapi.base;

/**
 * Callbacks of a cloud API call, on the main thread: onPreGet before sending, OnRespData for each
 * reply (a cached one first, then the server's), then onSuccess or onFailed as the code that
 * OnRespData returns says, then onFinish.
 */
public class BaseListener {

	public void onPreGet() {
	}

	public ErrorCode OnRespData(JsonResponse resp) {
		return resp.mErrorCode;
	}

	public void onSuccess() {
	}

	public void onFailed(ErrorCode code) {
	}

	public void onFinish(ErrorCode code) {
	}
}
