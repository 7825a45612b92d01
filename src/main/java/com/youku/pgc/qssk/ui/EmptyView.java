package com.youku.pgc.qssk.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.framework.base.BaseView;

/**
 * Stands where a content view would be when there is no content to show.
 */
public class EmptyView extends BaseView {

	public EmptyView(Context context) {
		super(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
