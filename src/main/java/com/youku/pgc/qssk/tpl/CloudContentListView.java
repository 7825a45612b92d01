/*
 * Ties a load-more list to a CloudApiDataSource. Each addDataSource hands the source to the
 * adapter, sets the adapter and binds the source to the list; a pull-down then calls the bound
 * source's refresh. Once registered, the delete receiver asks that source to remove the item whose
 * id a content-delete broadcast carries. It must be unregistered with the same context it was
 * registered with.
 */
package com.youku.pgc.qssk.tpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;

import com.youku.framework.ui.widget.view.DropDownListView;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.base.LoadMoreListView;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.datasource.CloudApiDataSource;

/**
 * The list of a cloud request: addDataSource binds a request (or a data source) and its adapter;
 * pulling down refreshes, the bottom loads more; with the content-delete receiver registered a
 * deleted content leaves the list.
 */
public class CloudContentListView extends LoadMoreListView implements DropDownListView.IXListViewListener {

	private BroadcastReceiver mDeleteReceiver;

	public CloudContentListView(Context context) {
		super(context);
		// The list is its own drop-down listener, so a pull-down reaches onRefresh.
		setXListViewListener(this);
	}

	public CloudContentListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setXListViewListener(this);
	}

	public CloudContentListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setXListViewListener(this);
	}

	public CloudApiDataSource addDataSource(BaseReq req, EmptyRespObj empty, BaseAdapter adapter) {
		// Needs no sign-in: the source sends its request even without a signed-in user.
		return addDataSource(req, empty, adapter, false);
	}

	public CloudApiDataSource addDataSource(BaseReq req, EmptyRespObj empty, BaseAdapter adapter, boolean isNeedLogin) {
		CloudApiDataSource dataSource = new CloudApiDataSource(null, req, empty, isNeedLogin);
		addDataSource(dataSource, adapter);
		return dataSource;
	}

	public void addDataSource(CloudApiDataSource dataSource, BaseAdapter adapter) {
		adapter.setDataSource(dataSource);
		setAdapter(adapter);
		bindDataSource(dataSource);
	}

	public void setAutoLoadMoreEnable(boolean enable) {
		mAutoLoadOnBottom = enable;
	}

	@Override
	public void onRefresh() {
		if (mDataSource != null) {
			mDataSource.refresh();
		}
	}

	@Override
	public void onLoadMore() {
	}

	public void registerContentDeleteReceiver(Context context) {
		// A second register call is a no-op, so the receiver is never registered twice.
		if (mDeleteReceiver != null) {
			return;
		}
		mDeleteReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				if (mDataSource != null) {
					mDataSource.removeItemByObjectId(intent.getStringExtra("id"));
				}
			}
		};
		IntentFilter filter = new IntentFilter(Broadcast.CONTENT_DEL);
		// From Android 13 the receiver is marked not exported, so only broadcasts from this app
		// reach it; older releases take no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(mDeleteReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(mDeleteReceiver, filter);
		}
	}

	public void unregisterContentDeleteReceiver(Context context) {
		if (mDeleteReceiver != null) {
			context.unregisterReceiver(mDeleteReceiver);
			// Cleared so that a later register call can add a receiver again.
			mDeleteReceiver = null;
		}
	}
}
