/*
 * Static header row for the emoticon list: it inflates its layout into itself and binds no data,
 * since initView and updateData only defer to BaseView.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;

public class ItemMyEmoticonHeader extends BaseView {

    public ItemMyEmoticonHeader(Context context) {
        super(context);
    }

    public ItemMyEmoticonHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ItemMyEmoticonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void inflater(Context context) {
        // Passing this as the root attaches the inflated views directly to this view.
        LayoutInflater.from(context).inflate(R.layout.item_my_emoticon_header, this);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void updateData(Object data) {
        super.updateData(data);
    }
}
