/*
 * A ScrollView that reports it cannot scroll vertically once it sits at its top or bottom edge. It
 * also offers helpers that turn a touch stream into a vertical direction or a per-event distance.
 * Both helpers measure against the shared mReferenceEvent. getDistance moves that baseline on
 * every move, so using both on the same stream changes what getDirection compares with.
 */
package com.youku.framework.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView {

	enum Direction {
		UP,
		STAY,
		DOWN
	}
	/**
	 * Copy of an earlier touch event used as the baseline; cleared on any action other than down,
	 * move or up.
	 */
	private MotionEvent mReferenceEvent;

	public NoScrollView(Context context) {
		super(context);
	}

	public NoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	public Direction getDirection(MotionEvent ev) {
		Direction result;
		// Other actions, such as cancel, clear the baseline and report STAY.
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
			// A copy is taken because the framework reuses MotionEvent objects after dispatch.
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
			// Raw screen Y keeps the view's own scrolling out of the result. Because the baseline
			// advances each time, this is the step since the previous event: raw 300 then 290
			// gives -10.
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
		// Returns false only when already at the edge in the asked direction; a direction of 0
		// always returns true.
		boolean isBotton = (direction > 0 && isReachBottom() ) ? true : false;	
		boolean isTop    = (direction < 0 && isReachTop()) ? true : false;	
		return (isBotton || isTop ) ? false : true;
	}

	public boolean isReachBottom() {
		// The space left below the visible window counts as the bottom within 5 px: range 2000,
		// height 800 and scrollY 1197 leave 3, so the result is true.
		int remains = computeVerticalScrollRange() - (getHeight() + getScrollY());
		return Math.abs(remains) < 5? true : false;
	}

	public boolean isReachTop() {
		return getScrollY() == 0 ? true : false;
	}
}
