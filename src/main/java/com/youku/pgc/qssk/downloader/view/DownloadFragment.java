/*
 * Base fragment for a list of download tasks, where subclasses inflate their layout and assign
 * listView, myAdadpter, layoutNone and layoutData in initView. onCreateView runs inflateView and
 * initView only the first time and returns the same view on later calls. setEditMode shows or
 * hides checkboxes through the adapter. On leaving edit mode it also makes this fragment the
 * list's click handler again and clears every task's selection. The shared listener logs manager
 * events and refreshes the adapter on each one.
 */
package com.youku.pgc.qssk.downloader.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.youku.framework.utils.Log;
import com.youku.pgc.qssk.downloader.Manager;
import com.youku.pgc.qssk.downloader.core.EStat;
import com.youku.pgc.qssk.downloader.core.EventListener;
import com.youku.pgc.qssk.downloader.core.Task;

public abstract class DownloadFragment extends Fragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "DownloadFragment";

	LayoutInflater layoutInflater;
	Manager manager;
	protected View layoutNone;
	protected View layoutData;
	View view;
	protected DownloadAdadpter myAdadpter;
	protected ListView listView;
	protected boolean isEditMode = false;

	abstract protected View inflateView();

	abstract protected void initView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "onCreateView");
		// Must be assigned before inflateView and initView run, because subclasses inflate through
		// it.
		if (view == null) {
			layoutInflater = LayoutInflater.from(container.getContext());
			view = inflateView();
			initView();
		} else {
			// The cached view is removed from the passed container before it is returned, so it is
			// not handed back while still attached there.
			container.removeView(view);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.d(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		Log.d(TAG, "onDestroyView");
		super.onDestroyView();
	}

	/**
	 * The adapter is notified only when the mode actually changes. The listener and selection
	 * reset below still run on every call with false.
	 */
	public void setEditMode(boolean is) {
		if (isEditMode != is) {
			isEditMode = is;
			myAdadpter.notifyDataSetChanged();
		}

		if (!isEditMode) {
			listView.setOnItemClickListener(DownloadFragment.this);
			for (Task task : myAdadpter.list) {
				task.isSelect = false;
			}
		}
	}

	public void setListViewItemClickListener(AdapterView.OnItemClickListener l) {
		listView.setOnItemClickListener(l);
	}

	public void notifyDataSetChanged() {
		myAdadpter.notifyDataSetChanged();
	}

	/**
	 * Subclasses register this listener before they assign myAdadpter, so the null check covers
	 * events that arrive in between. Every event code refreshes the list, not just the three that
	 * are logged.
	 */
	protected EventListener listener = new EventListener() {

		@Override
		public void onEvent(int ret, Integer extInt, Long extLong, String extStr) {
			switch (ret) {
			case RET_PROGRESS: {
				Log.d(TAG, "onEvent progress => " + extInt + " " + extLong);
				break;
			}
			case RET_STAT: {
				Log.d(TAG, "onEvent stat => " + EStat.get(extInt).ordinal());
				break;
			}
			case RET_NETSPEED: {
				Log.d(TAG, "onEvent netspeed => " + extStr);
				break;
			}
			}

			if (myAdadpter != null) {
				myAdadpter.notifyDataSetChanged();
			}

		}

	};

}
