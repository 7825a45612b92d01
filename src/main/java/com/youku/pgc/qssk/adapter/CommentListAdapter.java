package com.youku.pgc.qssk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youku.pgc.base.BaseAdapter;
import com.youku.pgc.cloudapi.base.BaseCloudDataSource;
import com.youku.pgc.cloudapi.community.comment.CommentResps;
import com.youku.pgc.qssk.view.comment.BaseCommentListView;
import com.youku.pgc.qssk.view.comment.BaseItemView;

/**
 * The rows of a comment list: a BaseItemView per comment, which replies through the list view
 * that owns the input bar; the loading and empty rows as BaseAdapter shows them.
 */
public class CommentListAdapter extends BaseAdapter {
	private final BaseCommentListView mListView;

	public CommentListAdapter(Context context, BaseCloudDataSource dataSource, BaseCommentListView listView) {
		super(context, dataSource);
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object data = getItem(position);
		if (!(data instanceof CommentResps.CommentItem)) {
			return super.getView(position, convertView instanceof BaseItemView ? null : convertView, parent);
		}
		BaseItemView row = convertView instanceof BaseItemView ? (BaseItemView) convertView : new BaseItemView(mContext);
		row.setCommentListView(mListView);
		row.updateData(data);
		return row;
	}
}
