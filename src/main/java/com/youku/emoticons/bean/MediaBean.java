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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }
}
