package com.youku.pgc.qssk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.framework.base.datasource.BaseDataSource;
import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;

/**
 * A list adapter whose rows are the layouts findLayoutId names; the click listener, when given,
 * is set on every data row; initNoticeUI binds the notice badges in each row as it is made.
 */
public abstract class ListVwBaseAdapter extends BaseAdapter {

	protected View.OnClickListener mOnClickListener;

	public ListVwBaseAdapter(Context context, View.OnClickListener l) {
		this(context, null, l);
	}

	public ListVwBaseAdapter(Context context, BaseDataSource dataSource, View.OnClickListener l) {
		super(context, (BaseCloudDataSource) dataSource);
		mOnClickListener = l;
	}

	@Override
	protected abstract int findLayoutId(Object data, int position);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		if (mOnClickListener != null) {
			view.setOnClickListener(mOnClickListener);
		}
		if (view instanceof ViewGroup) {
			initNoticeUI((ViewGroup) view);
		}
		return view;
	}

	protected void initNoticeUI(ViewGroup parent) {
	}
}
