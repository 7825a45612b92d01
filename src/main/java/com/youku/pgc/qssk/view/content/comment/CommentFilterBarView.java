/*
 * Comment-list header built in code: a count label that takes the spare width, followed by one
 * clickable label per entry of ITEMS, each tagged with its index. The selection is a single index
 * held in mSelected. setItemSelect recolours the labels, and a click on a different label selects
 * it and reports the old and new index to the listener. Calling setItemSelect directly does not
 * notify the listener.
 */
package com.youku.pgc.qssk.view.content.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of a comment list: the comment count and the three sort modes (newest, most liked,
 * oldest); the selected mode is highlighted.
 */
public class CommentFilterBarView extends LinearLayout implements View.OnClickListener {

	public interface OnItemSelectChangeListener {
		void onItemSelectChanged(int oldItem, int newItem);
	}

	private static final String[] ITEMS = { "最新", "最热", "最早" };

	private final TextView mTxtVwCount;
	/**
	 * Parallel to ITEMS: index i is both the label's position and its tag.
	 */
	private final TextView[] mItems = new TextView[ITEMS.length];
	private int mSelected = 0;
	private OnItemSelectChangeListener mListener;

	public CommentFilterBarView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		setBackgroundColor(0xFFF5F5F5);

		mTxtVwCount = new TextView(context);
		mTxtVwCount.setTextColor(0xFF333333);
		addView(mTxtVwCount, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		for (int i = 0; i < ITEMS.length; i++) {
			TextView item = new TextView(context);
			item.setText(ITEMS[i]);
			item.setPadding(pad, 0, 0, 0);
			item.setTag(i);
			item.setOnClickListener(this);
			mItems[i] = item;
			addView(item);
		}
		setCommentCount(0);
		setItemSelect(0);
	}

	public void setOnItemSelectChangeListener(OnItemSelectChangeListener listener) {
		mListener = listener;
	}

	public void setCommentCount(int count) {
		// Negative counts are shown as 0.
		mTxtVwCount.setText("评论 " + Math.max(count, 0));
	}

	public void setItemSelect(int item) {
		mSelected = item;
		for (int i = 0; i < mItems.length; i++) {
			// An index outside the array highlights no label, but it is still stored in mSelected.
			mItems[i].setTextColor(i == item ? 0xFFE8502F : 0xFF888888);
			mItems[i].setSelected(i == item);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in the constructor holds the label's index as an Integer, which this cast
		// unboxes.
		int item = (Integer) v.getTag();
		// A click on the already selected label does nothing, so the listener only sees real
		// changes; for example, moving from the first label to the third reports (0, 2).
		if (item != mSelected) {
			int old = mSelected;
			setItemSelect(item);
			if (mListener != null) {
				mListener.onItemSelectChanged(old, item);
			}
		}
	}
}
