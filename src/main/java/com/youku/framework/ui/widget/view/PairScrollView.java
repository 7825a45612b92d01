package com.youku.framework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two views one above the other: the first as tall as its content, the second as tall as
 * this view. A vertical drag first scrolls the first view out (or back in); once it is gone the
 * second view (a list) scrolls itself.
 */
public class PairScrollView extends ViewGroup {
	private final int mTouchSlop;
	private float mLastY;
	private boolean mDragging;

	public PairScrollView(Context context) {
		this(context, null);
	}

	public PairScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		if (getChildCount() > 0) {
			getChildAt(0).measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		if (getChildCount() > 1) {
			getChildAt(1).measure(childWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = 0;
		for (int i = 0; i < getChildCount() && i < 2; i++) {
			View child = getChildAt(i);
			child.layout(0, top, r - l, top + child.getMeasuredHeight());
			top += child.getMeasuredHeight();
		}
		scrollTo(0, Math.min(getScrollY(), getMaxScroll()));
	}

	private int getMaxScroll() {
		return getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
	}

	/** Scrolls the first view out so that the second one fills this view. */
	public void scrollToSecondView() {
		scrollTo(0, getMaxScroll());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mLastY;
			if (Math.abs(dy) > mTouchSlop) {
				boolean up = dy < 0;
				View second = getChildCount() > 1 ? getChildAt(1) : null;
				if (up && getScrollY() < getMaxScroll()) {
					mDragging = true;
				} else if (!up && getScrollY() > 0 && (second == null || !second.canScrollVertically(-1))) {
					mDragging = true;
				}
				mLastY = ev.getY();
			}
			break;
		default:
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (mLastY - ev.getY());
			mLastY = ev.getY();
			scrollTo(0, Math.max(0, Math.min(getMaxScroll(), getScrollY() + dy)));
			return true;
		default:
			mDragging = false;
			return true;
		}
	}
}
