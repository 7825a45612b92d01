/*
 * Ties a drop-down list view to one data source. bindDataSource hands the source to the list's
 * adapter, looking past a header wrapper, and listens on the source's dataset to update the
 * refresh, load-more and no-more-data states. Reaching the bottom asks the bound source for its
 * next page. Each listener first checks that its source is still the bound one, so listeners left
 * on a source bound earlier change nothing.
 */
package com.youku.pgc.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.youku.framework.ui.widget.view.DropDownListView;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;
import com.youku.pgc.cloudapi.base.CloudApiDataset;
import com.youku.pgc.cloudapi.base.EApi;

/**
 * A DropDownListView bound to a BaseCloudDataSource: it loads the source's next page at the
 * bottom, shows its loading state in the footer and header, and feeds the source to its adapter.
 */
public class LoadMoreListView extends DropDownListView {

	protected BaseCloudDataSource mDataSource;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void bindDataSource(final BaseCloudDataSource dataSource) {
		mDataSource = dataSource;
		setNoMoreData(false);
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// The adapter's source is set only when it holds a different one, so binding the same
		// source again skips setDataSource.
		if (adapter instanceof BaseAdapter && ((BaseAdapter) adapter).getDataSource() != dataSource) {
			((BaseAdapter) adapter).setDataSource(dataSource);
		}
		dataSource.getDataset().addListener(new CloudApiDataset.DataSourceListener() {
			@Override
			public void onLoadDataFailed(EApi api, CloudApiDataset.DataSourceError error) {
				if (mDataSource != dataSource) {
					return;
				}
				stopRefresh();
				// A request error only ends the load-more state as failed, leaving loading more
				// possible; any other error marks the list as having no more data.
				if (error == CloudApiDataset.DataSourceError.REQUEST_ERROR) {
					stopLoadMore(false);
				} else {
					setNoMoreData(true);
				}
			}

			@Override
			public void onLoadDataSuccess(EApi api) {
				if (mDataSource != dataSource) {
					return;
				}
				stopRefresh();
				stopLoadMore();
				// For example, when hasMore() is false after the last page, the no-more-data state
				// turns on.
				setNoMoreData(!dataSource.getDataset().hasMore());
			}

			@Override
			public void onLoadMore(EApi api) {
				if (mDataSource == dataSource) {
					startLoadMore();
				}
			}
		});
	}

	@Override
	protected void onLoadMoreNeeded() {
		// Nothing loads before bindDataSource has been called.
		if (mDataSource != null) {
			mDataSource.loadData();
		}
	}
}
