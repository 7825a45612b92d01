/*
 * Fills a player settings record, including a logo image address and its link target, from a JSON
 * object.
 */
package com.belnelia.sdk.opentools.player.entity;

import com.youku.framework.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 播放器相关设置数据
 */
public class PlayerInfo {
    public int id;

    public String uid;
    public String appid;
    public int status;
    public int position;
    public int create_time;
    public String name;
    public String style;
    public String logo_url;            //logo地址
    public String target_url;          //logo跳转地址

    /**
     * Missing keys get the 0 or null passed to each lookup, and a null object leaves every field
     * as it was. Returns this, so a new instance can be built and parsed in one expression.
     */
    public PlayerInfo parseJSON(JSONObject object) {
        if (object != null) {
            this.id = JSONUtils.getInt(object, "id", 0);
            this.position = JSONUtils.getInt(object, "position", 0);
            this.status = JSONUtils.getInt(object, "status", 0);
            this.create_time = JSONUtils.getInt(object, "create_time", 0);
            this.uid = JSONUtils.getString(object, "uid", null);
            this.appid = JSONUtils.getString(object, "appid", null);
            this.name = JSONUtils.getString(object, "name", null);
            this.style = JSONUtils.getString(object, "style", null);
            this.logo_url = JSONUtils.getString(object, "logo_url", null);
            this.target_url = JSONUtils.getString(object, "target_url", null);
        }
        return this;
    }
}
