/*
 * Subclasses supply findLayoutId for plain data rows. Setting a data source registers this adapter
 * with it, and every count and item read goes through that source; a null source shows no rows. A
 * convert view is reused only if it was inflated from the same layout, which a tag keyed by the
 * layout id records.
 */
package com.youku.pgc.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.LayoutRespObj;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;
import com.youku.pgc.qssk.tpl.ItemBaseView;

/**
 * Shows the rows of a BaseCloudDataSource: each row inflates the layout findLayoutId gives for its
 * item (layout rows and the empty row their own); a row whose root is an ItemBaseView is bound to
 * its item.
 */
public class BaseAdapter extends android.widget.BaseAdapter {

	protected Context mContext;
	/**
	 * May be null, in which case getCount returns 0 and getItem returns null.
	 */
	protected BaseCloudDataSource mDataSource;

	public BaseAdapter(Context context, BaseCloudDataSource dataSource) {
		mContext = context;
		setDataSource(dataSource);
	}

	public void setDataSource(BaseCloudDataSource dataSource) {
		mDataSource = dataSource;
		if (dataSource != null) {
			dataSource.registerAdapter(this);
		}
		// Runs even when the source is null, so the list is cleared.
		notifyDataSetChanged();
	}

	public BaseCloudDataSource getDataSource() {
		return mDataSource;
	}

	@Override
	public int getCount() {
		return mDataSource == null ? 0 : mDataSource.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mDataSource == null ? null : mDataSource.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change whenever rows shift.
		return position;
	}

	/** The layout of a data row; 0 shows nothing. */
	protected int findLayoutId(Object data, int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object data = getItem(position);
		int layout;
		if (data instanceof LayoutRespObj) {
			LayoutRespObj row = (LayoutRespObj) data;
			// A layoutId set on the row takes precedence; otherwise the template table maps the
			// row's locId.
			layout = row.layoutId != 0 ? row.layoutId : TmplDefine.getLayoutId(row.locId);
		} else if (data instanceof EmptyRespObj) {
			layout = TmplDefine.getLayoutId(((EmptyRespObj) data).locId);
		} else {
			layout = findLayoutId(data, position);
		}
		View view = convertView;
		if (layout == 0) {
			// Returns a fresh, empty View each time; nothing is inflated or bound.
			return new View(mContext);
		}
		// A recycled view inflated from another layout lacks this tag and is replaced; setTag with
		// an int key needs a resource id, and a layout id is one.
		if (view == null || view.getTag(layout) == null) {
			view = LayoutInflater.from(mContext).inflate(layout, parent, false);
			view.setTag(layout, Boolean.TRUE);
		}
		// Empty rows are never passed to updateData, even when their root is an ItemBaseView.
		if (data instanceof EmptyRespObj) {
			TextView tips = (TextView) view.findViewById(R.id.txtVwTips);
			// An mStrRes of 0 keeps the tip text that the layout already has.
			if (tips != null && ((EmptyRespObj) data).mStrRes != 0) {
				tips.setText(((EmptyRespObj) data).mStrRes);
			}
		} else if (view instanceof ItemBaseView) {
			((ItemBaseView) view).updateData(data);
		}
		return view;
	}
}
