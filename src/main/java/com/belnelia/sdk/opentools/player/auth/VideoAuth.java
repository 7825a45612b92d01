/*
 * Starts a video auth request: requestM3u8 puts the video and customer ids into a
 * VideoStreamRequest and sends it through the API object from YKAPIFactory, with an
 * AuthResponseListener turning the reply into calls on the given callback.
 */
package com.belnelia.sdk.opentools.player.auth;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belnelia.sdk.video.VideoStreamRequest;
import com.belnelia.sdk.openapi.YKAPIFactory;

public class VideoAuth {

    static String tag = "VideoAuth";
    static RequestQueue requestQueue = null;

    public VideoAuth() {


    }

    public static void requestM3u8(String vid, String cid, Context context, VideoAuthCallback callback)
    {
        // Built lazily from the first caller's context and then kept in the static field for later
        // calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        VideoStreamRequest request = new VideoStreamRequest();
        request.videoId = vid;
        request.customerId = cid;
        YKAPIFactory.createYkAPI().sendHttpReq(request, new AuthResponseListener(callback));

    }
}
