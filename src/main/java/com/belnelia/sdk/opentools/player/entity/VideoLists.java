/*
 * Collects Video entries parsed from a JSON array into an insertion-ordered map keyed by each
 * video's quality, alongside per-list playback flags and player settings.
 */
package com.belnelia.sdk.opentools.player.entity;

import com.youku.framework.utils.JSONUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存音质列表
 */
public class VideoLists {
    /**
     * getAll hands this out without copying, so PlayData reads and shares this same map.
     */
    private LinkedHashMap videos = new LinkedHashMap();

    public PlayerInfo playerInfo;

    public String VideoName;

    public boolean isAutoLoadThumb = true;

    public boolean isAutoPlay = false;

    public boolean isOnlyWifiPlay = true;

    public void addVideo(Video video) {
        // A repeated quality replaces the earlier Video but keeps that entry's original position
        // in iteration order.
        this.videos.put(video.quality, video);
    }

    public void clearAll() {
        this.videos.clear();
    }

    public LinkedHashMap getAll() {
        return this.videos;
    }

    /**
     * Appends to the entries already present, so call clearAll first to replace them. Indexes for
     * which the lookup returns null are skipped.
     */
    public VideoLists parseJSON(JSONArray array) {

        if (array == null || array.length() == 0)
            return this;

        int count = array.length();
        for (int index = 0; index < count; index++) {
            JSONObject jsonObject = JSONUtils.getArrayJSONObject(array, index, null);
            if (jsonObject != null) {

                Video video = new Video();
                video = video.parseJSON(jsonObject);
                this.addVideo(video);
            }
        }
        return this;
    }

    public void setPlayerInfo(PlayerInfo info) {
        this.playerInfo = info;
    }
}
