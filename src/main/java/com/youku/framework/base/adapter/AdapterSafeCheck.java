package com.youku.framework.base.adapter;

import android.widget.Adapter;

/**
 * Checks an adapter's answers against its own count, so that a wrong position or view type fails
 * at once with a clear message.
 */
public class AdapterSafeCheck {

    public static void checkGetItem(Adapter adapter, int position) {
        if (position < 0 || position >= adapter.getCount()) {
            throw new IndexOutOfBoundsException("getItem(" + position + ") of "
                    + adapter.getClass().getName() + " with count " + adapter.getCount());
        }
    }

    public static void checkGetItemViewType(Adapter adapter, int position, int type) {
        checkGetItem(adapter, position);
        if (type < 0 || type >= adapter.getViewTypeCount()) {
            throw new IllegalStateException("view type " + type + " at " + position + " of "
                    + adapter.getClass().getName() + " with type count " + adapter.getViewTypeCount());
        }
    }
}
