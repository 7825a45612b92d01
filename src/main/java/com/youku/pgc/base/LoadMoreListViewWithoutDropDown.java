/*
 * Each constructor turns pull-to-refresh off right after the parent's constructor has run, so only
 * the bottom load-more is left.
 */
package com.youku.pgc.base;

import android.content.Context;
import android.util.AttributeSet;

/** A LoadMoreListView without the pull-down refresh. */
public class LoadMoreListViewWithoutDropDown extends LoadMoreListView {

	public LoadMoreListViewWithoutDropDown(Context context) {
		super(context);
		setPullRefreshEnable(false);
	}

	public LoadMoreListViewWithoutDropDown(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPullRefreshEnable(false);
	}

	public LoadMoreListViewWithoutDropDown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPullRefreshEnable(false);
	}
}
