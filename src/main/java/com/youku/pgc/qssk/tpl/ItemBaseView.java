package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The root of a list row: findView() looks up its views once inflated, updateData(Object) binds
 * the row's item through updateUIData.
 */
public abstract class ItemBaseView extends LinearLayout implements View.OnClickListener {

	protected Context mmContext;

	public ItemBaseView(Context context) {
		super(context);
		mmContext = context;
	}

	public ItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mmContext = context;
	}

	public ItemBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mmContext = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findView();
	}

	protected abstract void findView();

	protected abstract void updateUIData(Object data);

	public void updateData(Object data) {
		updateUIData(data);
	}

	@Override
	public void onClick(View v) {
	}
}
