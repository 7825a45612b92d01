/*
 * Base for popup widgets: the constructor gets a layout inflater, then calls initView and
 * setupListeners in that order.
 */
package com.belnelia.sdk.opentools.player.skin.widget;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseWidget {

    protected Context context;

    protected LayoutInflater inflater;

    public BaseWidget(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // These run before subclass field initializers, so a subclass field assigned here must not
        // also have an initializer, or the initializer would reset it afterward.
        initView();
        setupListeners();
    }

    protected abstract void initView();

    protected abstract void setupListeners();

}
