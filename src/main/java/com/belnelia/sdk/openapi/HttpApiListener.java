package com.belnelia.sdk.openapi;

import com.belnelia.sdk.net.JsonResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Parses the reply into resp (resp.jsonResponse and resp's own fields), then calls onApiResp.
 */
public abstract class HttpApiListener<Req extends BaseHttpReq, Resp extends BaseHttpResp> extends BaseHttpListener {
    public final Req req;
    public final Resp resp;

    public HttpApiListener(Req req, Resp resp) {
        this.req = req;
        this.resp = resp;
    }

    public abstract void onApiResp();

    @Override
    public void onSuccess(int statusCode, Map headers, JSONObject response) {
        resp.jsonResponse = new JsonResponse();
        resp.jsonResponse.setResp(resp);
        resp.jsonResponse.parseJSON(response);
        onApiResp();
    }

    @Override
    public void onFailure(int statusCode, Map headers, String response, Throwable throwable) {
        resp.jsonResponse = new JsonResponse(response);
        onApiResp();
    }
}
