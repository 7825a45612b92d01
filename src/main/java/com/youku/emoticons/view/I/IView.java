package com.youku.emoticons.view.I;

import com.youku.emoticons.bean.EmoticonBean;

/**
 * Told when an emoticon of a grid is tapped.
 */
public interface IView {
    void onItemClick(EmoticonBean bean);

    void onPageChangeTo(int page);
}
