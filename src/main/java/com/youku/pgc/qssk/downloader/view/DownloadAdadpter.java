package com.youku.pgc.qssk.downloader.view;

import android.widget.BaseAdapter;

import com.youku.pgc.qssk.downloader.core.Task;

import java.util.List;

/**
 * Adapter of a download list tab over the manager's task list; the tabs build the rows.
 */
public abstract class DownloadAdadpter extends BaseAdapter {

	List<Task> list;

	public DownloadAdadpter(List<Task> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
