/*
 * ListView with a text header for pull-to-refresh and a text footer for paging.
 * onInterceptTouchEvent records where a touch starts while the list is at its top, and
 * onTouchEvent turns a downward drag past PULL_DISTANCE into startRefresh plus onRefresh; the
 * caller ends it with stopRefresh. The footer's text and visibility come only from updateFooter,
 * driven by the loading, no-more and failed flags. loadMore, reached by a footer tap or by
 * onScroll at the list's end, asks for a page; the caller marks the load with startLoadMore and
 * ends it with stopLoadMore or setNoMoreData.
 */
package com.youku.framework.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.pgc.R;

/**
 * A ListView with a pull-down header that refreshes (isDropDownStyle) and a footer that loads more
 * (isOnBottomStyle), on reaching the bottom by itself when isAutoLoadOnBottom. The footer tells
 * loading, no more data and, after a failed load, retry on tap.
 */
public class DropDownListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public interface OnRetryListener {
		void onRetry();
	}

	/**
	 * Compared with raw touch Y differences, so it is in pixels.
	 */
	private static final int PULL_DISTANCE = 120;

	protected IXListViewListener mListener;
	private OnRetryListener mRetryListener;
	private boolean mDropDownStyle = true;
	private boolean mOnBottomStyle = true;
	protected boolean mAutoLoadOnBottom = true;
	private boolean mPullLoadEnable = true;
	/**
	 * The footer shows only while this, mOnBottomStyle and mPullLoadEnable are all true.
	 */
	private boolean mFooterReady = true;

	private final TextView mHeaderText;
	private boolean mRefreshing;
	/**
	 * -1 means no pull is tracked; a touch that starts with the header scrolled away leaves it so.
	 */
	private float mDownY = -1;

	private final TextView mFooterText;
	private boolean mLoadingMore;
	private boolean mNoMoreData;
	private boolean mLoadFailed;

	public DropDownListView(Context context) {
		this(context, null);
	}

	public DropDownListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public DropDownListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without attrs, all three styles keep their true defaults.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.drop_down_list_attr);
			mDropDownStyle = a.getBoolean(R.styleable.drop_down_list_attr_isDropDownStyle, true);
			mOnBottomStyle = a.getBoolean(R.styleable.drop_down_list_attr_isOnBottomStyle, true);
			mAutoLoadOnBottom = a.getBoolean(R.styleable.drop_down_list_attr_isAutoLoadOnBottom, true);
			a.recycle();
		}
		mHeaderText = newRowText(context);
		mHeaderText.setVisibility(View.GONE);
		// Added as not selectable, so the header row is no list item to click, though it still
		// counts in getHeaderViewsCount.
		addHeaderView(wrap(context, mHeaderText), null, false);
		mFooterText = newRowText(context);
		mFooterText.setText(R.string.drop_down_list_footer_default_text);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a failed load a tap goes to the retry listener when there is one;
				// otherwise it asks for the next page as usual.
				if (mLoadFailed && mRetryListener != null) {
					mLoadFailed = false;
					mRetryListener.onRetry();
				} else {
					loadMore();
				}
			}
		});
		addFooterView(wrap(context, mFooterText), null, false);
		// Sets the footer's first visibility and text from the attributes read above.
		updateFooter();
		setOnScrollListener(this);
	}

	private static TextView newRowText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		return text;
	}

	private static View wrap(Context context, View child) {
		LinearLayout layout = new LinearLayout(context);
		layout.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setOnRetryListener(OnRetryListener listener) {
		mRetryListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		updateFooter();
	}

	public void setPullRefreshEnable(boolean enable) {
		mDropDownStyle = enable;
	}

	/** The footer shows only when ready (e.g. once the list has its data source). */
	public void setIsFooterReady(boolean ready) {
		mFooterReady = ready;
		updateFooter();
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** Shows the header's loading state, as a pull-down does. */
	public void startRefresh() {
		mRefreshing = true;
		mHeaderText.setText(R.string.drop_down_list_header_loading_text);
		mHeaderText.setVisibility(View.VISIBLE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	public void startLoadMore() {
		mLoadingMore = true;
		mLoadFailed = false;
		updateFooter();
	}

	public void stopLoadMore() {
		stopLoadMore(true);
	}

	/** Ends a load; a failed one leaves the footer offering a retry. */
	public void stopLoadMore(boolean success) {
		mLoadingMore = false;
		// A failed stop sets mLoadFailed, which stops onScroll from loading and sends the next
		// footer tap to the retry listener.
		mLoadFailed = !success;
		updateFooter();
	}

	public void setNoMoreData(boolean noMore) {
		mNoMoreData = noMore;
		// Also ends any load in progress, so the footer shows the no-more text.
		mLoadingMore = false;
		updateFooter();
	}

	private void updateFooter() {
		if (mFooterText == null) {
			return;
		}
		boolean show = mOnBottomStyle && mPullLoadEnable && mFooterReady;
		mFooterText.setVisibility(show ? View.VISIBLE : View.GONE);
		// No-more wins over loading, which wins over the default text; a failed load has no text
		// of its own and shows the default.
		mFooterText.setText(mNoMoreData ? R.string.drop_down_list_footer_no_more_text
				: mLoadingMore ? R.string.drop_down_list_footer_loading_text
						: R.string.drop_down_list_footer_default_text);
	}

	/** Asks for the next page, unless one is loading or there is no more. */
	protected void loadMore() {
		// The loading flag is not set here; until the caller calls startLoadMore, each scroll
		// event at the bottom can call this again.
		if (mLoadingMore || mNoMoreData || !mPullLoadEnable || !mOnBottomStyle) {
			return;
		}
		if (mListener != null) {
			mListener.onLoadMore();
		}
		// The subclass hook runs after the listener, whether or not a listener is set.
		onLoadMoreNeeded();
	}

	/** Loads the next page where the list has a source of its own. */
	protected void onLoadMoreNeeded() {
	}

	/** The pull starts where the list first sees the finger, also when a row then takes the touch. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Position 0 is the header, so only a touch that starts with the header on screen can
			// pull.
			mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, drags are ignored and the header keeps its loading text.
		if (mDropDownStyle && !mRefreshing) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The header appears as soon as the finger moves down, and its text flips at
				// PULL_DISTANCE: a 150-pixel drag shows the release text, an 80-pixel one the pull
				// text.
				if (mDownY >= 0 && ev.getY() - mDownY > 0) {
					mHeaderText.setVisibility(View.VISIBLE);
					mHeaderText.setText(ev.getY() - mDownY > PULL_DISTANCE ? R.string.drop_down_list_header_release_text
							: R.string.drop_down_list_header_pull_text);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a release, not a cancel, past the distance refreshes; anything shorter
				// hides the header again.
				if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE && ev.getAction() == MotionEvent.ACTION_UP) {
					startRefresh();
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else if (!mRefreshing) {
					mHeaderText.setVisibility(View.GONE);
				}
				// Reset so the next pull needs a new down event seen by onInterceptTouchEvent.
				mDownY = -1;
				break;
			}
		}
		// The event always goes on to ListView, so scrolling and row taps keep working during a
		// pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last item is on screen and the list holds more than header and footer, so
		// an empty list never loads, and after a failure it waits for a tap. With 1 header, 1
		// footer and 20 rows the total is 22, and first visible 14 plus 8 visible reaches 22 and
		// loads.
		if (mAutoLoadOnBottom && visibleItemCount > 0 && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount && !mLoadFailed) {
			loadMore();
		}
	}
}
