package com.belnelia.sdk.opentools.player.entity;

import android.graphics.Bitmap;

import com.belnelia.sdk.opentools.player.skin.QualityLabels;
import com.youku.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * One playable video in one quality: an online url, or local slice files with their durations.
 */
public class Video {
    /** Display name of the quality, e.g. 标清. */
    public String quality;
    public String url;
    public String[] paths;
    public double[] durs;
    public String thumb;
    public Bitmap thumbBitmap;
    /** Seconds. */
    public double duration;

    public boolean isLocalVideo() {
        return paths != null && durs != null;
    }

    /**
     * Reads one stream entry: quality index, m3u8 play url, poster and duration.
     */
    public Video parseJSON(JSONObject json) {
        quality = QualityLabels.getInstance().getLabel(String.valueOf(JSONUtils.getInt(json, "quality", 0)));
        url = JSONUtils.getString(json, "m3u8", null);
        thumb = JSONUtils.getString(json, "post_url", null);
        duration = JSONUtils.getDouble(json, "duration", 0);
        return this;
    }
}
