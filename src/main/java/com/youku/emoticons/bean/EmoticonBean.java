package com.youku.emoticons.bean;

/**
 * One emoticon: its image, the text it stands for, and for a cloud package the emoji's JSON.
 */
public class EmoticonBean {
    public long eventType;
    public String iconUri;
    public String content;
    /** The cloud emoji as JSON, sent as the content of an emoticon message. */
    public String msgUri;
    public EmoticonSetBean beanSet;

    public EmoticonBean() {
    }

    public EmoticonBean(long eventType, String iconUri, String content, String msgUri) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
        this.msgUri = msgUri;
    }

    /** A property read from emoticons3.xml; the icon file is relative to the set's path. */
    public void setValue(String tag, String value, String setPath) {
        if ("eventType".equals(tag)) {
            eventType = Long.parseLong(value.trim());
        } else if ("iconUri".equals(tag)) {
            iconUri = (setPath == null ? "" : setPath) + value;
        } else if ("content".equals(tag)) {
            content = value;
        }
    }
}
