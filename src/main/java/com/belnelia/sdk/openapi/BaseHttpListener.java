package com.belnelia.sdk.openapi;

import java.util.Map;

import org.json.JSONObject;

/**
 * Receives the reply of sendHttpReq: a JSON body, or the failure with status and body.
 */
public class BaseHttpListener {

    public void onSuccess(int statusCode, Map headers, JSONObject response) {
    }

    public void onFailure(int statusCode, Map headers, String response, Throwable throwable) {
    }
}
