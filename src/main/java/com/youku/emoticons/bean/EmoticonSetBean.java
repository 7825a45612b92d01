package com.youku.emoticons.bean;

import java.util.ArrayList;

/**
 * A tab of the emoticon keyboard. type 0 is a downloaded cloud package (sent as a picture);
 * the emoticons of the built-in sets (type 1) are written into text.
 */
public class EmoticonSetBean {
    public int id;
    public int type;
    public String name;
    public int line;
    public int row;
    public String path;
    public String iconUri;
    public String iconName;
    public boolean isShowDelBtn;
    public int itemPadding;
    public int horizontalSpacing;
    public int verticalSpacing;
    public ArrayList<EmoticonBean> emoticonList;

    public EmoticonSetBean() {
    }

    public EmoticonSetBean(String name, int line, int row) {
        this.name = name;
        this.line = line;
        this.row = row;
    }

    public EmoticonSetBean(String name, int line, int row, String iconUri, String iconName, boolean isShowDelBtn,
            int itemPadding, int horizontalSpacing, int verticalSpacing) {
        this(name, line, row);
        this.iconUri = iconUri;
        this.iconName = iconName;
        this.isShowDelBtn = isShowDelBtn;
        this.itemPadding = itemPadding;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /** A property read from emoticons3.xml; the tab icon is relative to the set's path. */
    public void setValue(String tag, String value) {
        if ("name".equals(tag)) {
            name = value;
        } else if ("type".equals(tag)) {
            type = Integer.parseInt(value.trim());
        } else if ("line".equals(tag)) {
            line = Integer.parseInt(value.trim());
        } else if ("row".equals(tag)) {
            row = Integer.parseInt(value.trim());
        } else if ("path".equals(tag)) {
            path = value;
        } else if ("iconUri".equals(tag)) {
            iconUri = (path == null ? "" : path) + value;
        } else if ("iconName".equals(tag)) {
            iconName = value;
        } else if ("isShowDelBtn".equals(tag)) {
            isShowDelBtn = Boolean.parseBoolean(value.trim());
        } else if ("itemPadding".equals(tag)) {
            itemPadding = Integer.parseInt(value.trim());
        } else if ("horizontalSpacing".equals(tag)) {
            horizontalSpacing = Integer.parseInt(value.trim());
        } else if ("verticalSpacing".equals(tag)) {
            verticalSpacing = Integer.parseInt(value.trim());
        }
    }

    public ArrayList<EmoticonBean> getEmoticonList() {
        return emoticonList;
    }

    public void setEmoticonList(ArrayList<EmoticonBean> emoticonList) {
        this.emoticonList = emoticonList;
    }
}
