package com.youku.framework.utils;

import com.youku.framework.base.Application;

public class DisplayUtil {

    /** dp to px at the screen's density, rounded. */
    public static int dip2px(float dipValue) {
        float scale = Application.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
