package com.belnelia.sdk.openapi;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.belnelia.sdk.platformtools.BelneLiaSign;
import com.android.volley.ext.JSONObjectRequest;
import com.android.volley.ext.JSONObjectResult;
import com.youku.pgc.cloudapi.base.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Entry of the SDK's open API: initSDK keeps the client id and secret, createYkAPI gives the
 * client that signs and sends BaseHttpReq requests over Volley.
 */
public class YKAPIFactory {
    private static Context context;
    private static String clientId;
    private static String clientSecret;
    private static YkAPI api;

    public static void initSDK(Context ctx, String id, String secret) {
        context = ctx.getApplicationContext();
        clientId = id;
        clientSecret = secret;
    }

    public static String getClientId() {
        return clientId;
    }

    /**
     * Absolute URL of an API path on the server of the app's host setting.
     */
    public static String getApiUrl(String path) {
        return Config.SERVER_URL + path;
    }

    public static synchronized YkAPI createYkAPI() {
        if (api == null) {
            api = new YkAPI();
        }
        return api;
    }

    public static class YkAPI {
        private final RequestQueue uiQueue = Volley.newRequestQueue(context);
        private final RequestQueue bgQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                new ExecutorDelivery(Executors.newSingleThreadExecutor()));

        YkAPI() {
            bgQueue.start();
        }

        /**
         * Signs the request's parameters and sends them; the listener gets the JSON reply or the
         * failure, on the main thread when the request asks for it.
         */
        public void sendHttpReq(BaseHttpReq req, final BaseHttpListener listener) {
            if (!req.checkArgs()) {
                listener.onFailure(0, null, "invalid args", null);
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            for (Object o : req.toMap().entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (e.getValue() != null) params.put(e.getKey().toString(), e.getValue().toString());
            }
            BelneLiaSign.sign(req.action, params, clientId, clientSecret);
            JSONObjectRequest request = new JSONObjectRequest(req.isPost() ? Request.Method.POST : Request.Method.GET,
                    req.getUrl(), params, new Response.Listener<JSONObjectResult>() {
                @Override
                public void onResponse(JSONObjectResult result) {
                    listener.onSuccess(result.netResp.statusCode, result.netResp.headers, result.jsonResp);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetworkResponse resp = error.networkResponse;
                    listener.onFailure(resp == null ? 0 : resp.statusCode, resp == null ? null : resp.headers,
                            resp == null ? null : new String(resp.data), error);
                }
            });
            request.setShouldCache(false);
            (req.isCallBackOnUIThread() ? uiQueue : bgQueue).add(request);
        }
    }
}
