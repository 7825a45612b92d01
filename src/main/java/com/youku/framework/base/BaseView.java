package com.youku.framework.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that builds itself: each constructor calls inflater(Context), then initView().
 */
public class BaseView extends FrameLayout {
    protected Context mmContext;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mmContext = context;
        inflater(context);
        initView();
    }

    /**
     * Inflates the view's layout into this view.
     */
    public void inflater(Context context) {
    }

    protected void initView() {
    }

    public void updateData(Object data) {
    }
}
