package com.belnelia.sdk.openapi;

import com.belnelia.sdk.net.JsonResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Typed reply of an open API call; HttpApiListener fills jsonResponse and hands the reply over.
 */
public class BaseHttpResp {
    public JsonResponse jsonResponse;

    public void parseJSON(JSONObject json) {
    }

    public void parseArray(JSONArray array) {
    }
}
