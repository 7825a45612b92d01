/*
 * Holds the quality-to-video map for one playback and tracks which quality is current.
 * setVideoLists takes the map from a VideoLists, copies its keys into qualitySet and picks a
 * starting quality. changeQuality and getValidQuality then read that shared state to switch to, or
 * fetch, a Video. The preferred key is "超清"; if the map lacks it, the first inserted key is used
 * instead.
 */
package com.belnelia.sdk.opentools.player.entity;

import android.text.TextUtils;

import com.belnelia.sdk.platformtools.Log;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 每次播放时的相关数据的封装，包括音质列表，当前音质，当前视频Info
 */
public class PlayData {

    public String cid;
    public String vid;
    //视频名称
    public String mVideoName;
    /**
     * Preferred quality key, used only when videos actually contains it.
     */
    public String deflautPlayQuality = "超清";
    public String currQuailty;
    public String[] qualitySet;
    /**
     * Same map object that VideoLists.getAll returns, so videos added there later appear here but
     * not in qualitySet.
     */
    public LinkedHashMap videos;
    public Video currVideo;
    private VideoLists videoLists;

    /**
     * 判断有无视频音质
     */
    private boolean hasQualities() {
        if (qualitySet == null || qualitySet.length == 0) {
            Log.e("PlayData", "playdata us invalid");
            return false;
        }
        return true;
    }

    /**
     * 选择默认清晰度
     */
    private void selectDefaultQuality() {
        if (hasQualities()) {
            // Falls back to qualitySet[0], the first key in insertion order; e.g. keys 标清, 高清 with
            // no 超清 select 标清.
            if (!TextUtils.isEmpty(deflautPlayQuality) && videos.containsKey(deflautPlayQuality))
                currQuailty = this.deflautPlayQuality;
            else
                this.currQuailty = qualitySet[0];
            currVideo = (Video) videos.get(currQuailty);
        }
    }

    /**
     * 改变清晰度
     */
    public boolean changeQuality(String quality) {
        if (!hasQualities()) {
            return false;
        }
        // An empty quality leaves the selection unchanged yet still returns true; an unknown
        // quality falls back to the default choice.
        if (!TextUtils.isEmpty(quality)) {
            if (videos.containsKey(quality)) {
                currQuailty = quality;
            } else {
                selectDefaultQuality();
            }
            currVideo = (Video) videos.get(currQuailty);
        }
        return true;
    }

    /**
     * 获得可用的视频
     */
    public Video getValidQuality() {
        if (videos == null)
            return null;
        // Without a usable current quality, tries the default key and then the first inserted key,
        // without changing currQuailty.
        if (TextUtils.isEmpty(currQuailty) || videos == null
                || !videos.containsKey(currQuailty)) {
            if (!TextUtils.isEmpty(deflautPlayQuality)
                    && videos.containsKey(deflautPlayQuality)) {
                return (Video) videos.get(deflautPlayQuality);
            } else {
                Set keys = videos.keySet();
                if (keys.size() == 0)
                    return null;
                return (Video) videos.get(keys.toArray()[0]);
            }
        }
        return (Video) videos.get(currQuailty);
    }

    public VideoLists getVideoList() {
        return videoLists;
    }

    /**
     * 设置音质集
     */
    public void setVideoLists(VideoLists videoLists) {
        // A null argument keeps the previous map and qualitySet.
        if (videoLists != null) {
            this.videoLists = videoLists;
            videos = this.videoLists.getAll();
            qualitySet = (String[]) videos.keySet().toArray(new String[0]);
        }

        // When the map is empty, currQuailty and currVideo keep their previous values.
        if (videos == null || videos.size() == 0) {
            Log.e("PlayData", "setVideoLists videos is null");
            return;
        }
        selectDefaultQuality();
    }
}
