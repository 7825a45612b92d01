package com.youku.framework.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /** Sets the visibility only when it changes. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Whether the touch falls inside the view, both on screen. */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= loc[0] && x < loc[0] + view.getWidth() && y >= loc[1] && y < loc[1] + view.getHeight();
    }

    /**
     * The number of lines the whole text takes at the view's width, beyond any maxLines limit
     * (0 before the view is laid out).
     */
    public static int getTextViewLines(TextView textView) {
        int width = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (width <= 0) {
            return textView.getLineCount();
        }
        return new StaticLayout(textView.getText(), textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding()).getLineCount();
    }
}
