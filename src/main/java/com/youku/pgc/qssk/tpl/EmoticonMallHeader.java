/*
 * A header view for the emoticon mall that inflates its layout into itself. initView and
 * updateData only call the BaseView versions, so the layout shows as designed with no data bound
 * to it.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;

public class EmoticonMallHeader extends BaseView {
	public EmoticonMallHeader(Context context) {
		super(context);
	}

	public EmoticonMallHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonMallHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void inflater(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.emoticon_mall_header, this);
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
