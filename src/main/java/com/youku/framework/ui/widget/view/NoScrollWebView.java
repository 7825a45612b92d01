/*
 * A WebView with the same edge-aware canScrollVertically and the same touch direction and distance
 * helpers as the ScrollView variant. Here the bottom is found from the page's content height
 * scaled to view pixels. getDirection and getDistance share one reference event, and getDistance
 * advances it on each move.
 */
package com.youku.framework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoScrollWebView extends WebView{
	
	enum Direction {
		UP,
		STAY,
		DOWN
	}

	/**
	 * Baseline touch event shared by both helpers; reset to null on actions other than down, move
	 * or up.
	 */
	private MotionEvent mReferenceEvent;

	public NoScrollWebView(Context context) {
		super(context);
	}

	public NoScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Direction getDirection(MotionEvent ev) {
		Direction result;
		if( !( ev.getAction() == MotionEvent.ACTION_DOWN 
		 	|| ev.getAction() == MotionEvent.ACTION_MOVE
		 	|| ev.getAction() == MotionEvent.ACTION_UP ) ) {
			mReferenceEvent = null;
			result = Direction.STAY;
		}else if( mReferenceEvent !=null && ev.getAction() != MotionEvent.ACTION_DOWN ) {
			float dY = (ev.getY() - mReferenceEvent.getY());
			result = dY > 0 ? Direction.DOWN :
					   dY < 0 ? Direction.UP : Direction.STAY;
		}else {
			result = Direction.STAY;
			// Copied with obtain because the framework recycles the incoming event.
			mReferenceEvent = MotionEvent.obtain(ev);
		}
		
		return result;
	}
	
	public float getDistance(MotionEvent ev) {
		float result;
		if( !( ev.getAction() == MotionEvent.ACTION_DOWN 
		 	|| ev.getAction() == MotionEvent.ACTION_MOVE
		 	|| ev.getAction() == MotionEvent.ACTION_UP ) ) {
			mReferenceEvent = null;
			result = 0;
		}else if( mReferenceEvent !=null && ev.getAction() != MotionEvent.ACTION_DOWN ) {
			// Uses screen-relative Y and then moves the baseline forward, so successive moves
			// return step deltas, not totals.
			result = (ev.getRawY() - mReferenceEvent.getRawY());
			mReferenceEvent = MotionEvent.obtain(ev);
		}else {
			result = 0;
			mReferenceEvent = MotionEvent.obtain(ev);
		}
		
		return result;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Scrolling stays allowed unless the view is at the top for a negative direction or at the
		// bottom for a positive one.
		boolean isBotton = (direction > 0 && isReachBottom() ) ? true : false;	
		boolean isTop    = (direction < 0 && isReachTop()) ? true : false;	
		return (isBotton || isTop ) ? false : true;
	}

	public boolean isReachBottom() {
		// The content height is scaled and then truncated to pixels: 1000 at scale 2.0 is 2000;
		// with height 800 and scrollY 1198, remains is 2, which counts as the bottom.
		int remains = (int)(getContentHeight() * getScale()) - (getHeight() + getScrollY());
		return Math.abs(remains) < 5? true : false;
	}

	public boolean isReachTop() {
		return getScrollY() == 0 ? true : false;
	}
}
