package com.youku.emoticons.bean;

/**
 * A function of the keyboard's media row (photo, video ...), from R.array.apps_func.
 */
public class MediaBean {
    private int id;
    private String icon;
    private String funcName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
