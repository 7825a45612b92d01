/*
 * Converts the reply to a video auth request into a playable list or an error for a
 * VideoAuthCallback. onSuccess wraps the JSON in a JsonResponse, reads the "ts" array of its data
 * into a VideoLists and the "player_info" object into a PlayerInfo, then attaches the info to the
 * list and passes it to onAuthComplete. A missing data object, a missing or empty "ts" array, or a
 * network failure each end in onError with a short message instead.
 */
package com.belnelia.sdk.opentools.player.auth;

import com.belnelia.sdk.net.JsonResponse;
import com.belnelia.sdk.openapi.BaseHttpListener;
import com.belnelia.sdk.opentools.player.entity.PlayerInfo;
import com.belnelia.sdk.opentools.player.entity.VideoLists;
import com.belnelia.sdk.platformtools.Log;
import com.youku.framework.utils.JSONUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class AuthResponseListener extends BaseHttpListener {
    /**
     * May be null; every use is guarded, so a null callback simply drops the outcome.
     */
    final VideoAuthCallback callback;
    AuthResponseListener(VideoAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Map headers, JSONObject response) {
        Log.i(VideoAuth.tag, "onResponse" + response.toString());
        JsonResponse jsonResponse = new JsonResponse(response);
        if (jsonResponse.data == null) {
            if (callback != null) {
                callback.onError("json response data is null");
            }
            return;
        }

        // The null default makes a missing "ts" key fall into the same error branch as an empty
        // array.
        JSONArray array = JSONUtils.getJSONArray(jsonResponse.data, "ts", null);
         if (array != null && array.length() != 0) {
            VideoLists m3u8 = new VideoLists().parseJSON(array);
            JSONObject playerInfo = JSONUtils.getJSONObject(jsonResponse.data, "player_info", null);
            // The PlayerInfo is built even when "player_info" is absent, so the branch below can
            // still set its logo fields.
            PlayerInfo info = new PlayerInfo().parseJSON(playerInfo);
            // Without player_info a fixed logo is shown top-right.
            if (playerInfo == null) {
                info.logo_url = "http://key.cloud-video.example/cloudvideo/kservice-route/get.json?ns=uvod-res.cloud-video.example&fid=05a600675664f4e96a613994f2631a5a.JPEG";
                info.position = 1;
            }
            m3u8.setPlayerInfo(info);
            if (callback != null) {
                callback.onAuthComplete(m3u8);
            }
        } else {
             if (callback != null) {
                 callback.onError("json response ts is null");
             }
            return;
        }

    }

    @Override
    public void onFailure(int statusCode, Map headers, String response, Throwable throwable) {
        Log.i(VideoAuth.tag, "onErrorResponse" + response);
        if (callback != null) {
            callback.onError("network error " + response);
        }

    }
}
