package com.youku.emoticons.utils;

import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a keyboard shows: its emoticon sets and its media functions.
 */
public class EmoticonsKeyboardBuilder {
    public ArrayList<EmoticonSetBean> mEmoticonSetBeanList;
    public List<MediaBean> mMediaBeanList = new ArrayList<MediaBean>();
}
