package com.youku.framework.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The process-wide HTTP request queue, set up once when the application starts.
 */
public class HttpUtils {
    private static RequestQueue sRequestQueue;

    public static synchronized void init(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }
}
