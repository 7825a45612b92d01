/*
 * Tab listing finished tasks held in the manager's Downloadedlist. initView binds the views,
 * registers the base listener under this class's simple name, and attaches an adapter that reads
 * that list directly. Each count query toggles between the empty layout and the list and tells the
 * host activity whether editing is possible. Tapping a row builds one file path and one duration
 * per slice and hands them to VodplayerActivity.
 */
package com.youku.pgc.qssk.downloader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.framework.utils.ContentUtils;
import com.youku.framework.utils.Log;
import com.youku.pgc.R;
import com.youku.pgc.qssk.downloader.Manager;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.List;

public class DownloadedFragment extends DownloadFragment {

	private static final String TAG = "DownloadedFragment";

	@Override
	protected View inflateView() {
		return layoutInflater.inflate(R.layout.fragment_downloaded, null);
	}

	@Override
	protected void initView() {
		listView = (ListView) view.findViewById(R.id.listVwDownloaded);
		layoutNone = view.findViewById(R.id.layoutNone);
		// The list itself is the data layout, so it is hidden whenever the list is empty.
		layoutData = listView;

		manager = Manager.getInstance(getActivity());
		// The key is the class name, so this tab and the downloading tab register separately with
		// the manager.
		manager.setDownloadEventListener(getClass().getSimpleName(), listener);
		myAdadpter = new MyAdadpter(manager.Downloadedlist);
		listView.setAdapter(myAdadpter);
		listView.setOnItemClickListener(this);
	}

	public class MyAdadpter extends DownloadAdadpter {

		MyAdadpter(List<Task> list) {
			super(list);
		}

		/**
		 * This runs every time the list asks for its size, so visibility and the activity's edit
		 * button follow the data after each refresh. The host must be a DownloadActivity, or the
		 * cast fails.
		 */
		@Override
		public int getCount() {
			int count = super.getCount();
			if (count > 0) {
				layoutData.setVisibility(View.VISIBLE);
				layoutNone.setVisibility(View.GONE);
				((DownloadActivity) getActivity()).setEditEnable(true);
			} else {
				layoutData.setVisibility(View.GONE);
				layoutNone.setVisibility(View.VISIBLE);
				((DownloadActivity) getActivity()).setEditEnable(false);
			}

			return count;
		}

		public class ViewHolder {
			TextView ttVwTitle, ttVwTotalSize;
			ImageView imgThumb;
			CheckBox checkBox;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// The holder stored in the tag saves repeated view lookups on recycled rows.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.view_downloaded_item, null);
				holder = new ViewHolder();
				holder.ttVwTitle = (TextView) convertView.findViewById(R.id.ttVwTitle);
				holder.ttVwTotalSize = (TextView) convertView.findViewById(R.id.ttVwTotalSize);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				holder.imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Task task = (Task) getItem(position);
			holder.ttVwTitle.setText(task.downloadData.title);
			ImageDisplayHelper.displayImage(task.streamData.thumb, holder.imgThumb,
					ImageDisplayHelper.EImageType.TYPE_VIDEO_128_72);
			holder.ttVwTotalSize.setText(ContentUtils.formatFileSize(task.streamData.fileSize, true,
					true));

			// The checkbox mirrors task.isSelect only in edit mode; the base setEditMode clears
			// those flags when edit mode ends.
			if (isEditMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setChecked(task.isSelect);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}

			return convertView;
		}
	}

	/**
	 * The position indexes Downloadedlist directly, the same list the adapter shows.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Task task = manager.Downloadedlist.get(position);

		Log.d(TAG, "onItemClick " + position);
		// Slices are numbered from 1 in getSaveFilePath. For example, sliceNum 3 gives the paths
		// of slices 1, 2 and 3 at indexes 0 to 2.
		String[] paths = new String[task.streamData.sliceNum];
		double[] durs = new double[task.streamData.sliceNum];
		for (int i = 0; i < task.streamData.sliceNum; i++) {
			paths[i] = task.downloadData.getSaveFilePath(i + 1);
			// A missing duration leaves 0.0 at that index while its path is still passed.
			try {
				durs[i] = task.streamData.durs.get(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		VodplayerActivity.startMe(getActivity(), paths, durs, task.downloadData.title);

	}
}
