/*
 * Tab for unfinished tasks held in the manager's Downloadinglist, built on the same base pattern
 * plus start-all and pause-all buttons. Each row shows the sizes, progress, speed or status text,
 * and a pause overlay. A row tap pauses a task that is downloading or starts any other one. Every
 * row tap and every button click refreshes the adapter. Edit mode hides the vmGrpOp2 group that
 * holds the bulk buttons.
 */
package com.youku.pgc.qssk.downloader.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.framework.utils.ContentUtils;
import com.youku.pgc.R;
import com.youku.pgc.qssk.downloader.Manager;
import com.youku.pgc.qssk.downloader.core.EStat;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.qssk.downloader.modle.DownloadContentUtils;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.util.List;

public class DownloadingFragment extends DownloadFragment implements View.OnClickListener {

	private static final String TAG = "DownloadingFragment";
	/**
	 * Hides the base class's manager field; all code in this class uses this one.
	 */
	Manager manager;
	View ttVwAllStart, ttVwAllPause;
	View vmGrpOp2;

	@Override
	protected View inflateView() {
		return layoutInflater.inflate(R.layout.fragment_downloading, null);
	}

	@Override
	protected void initView() {
		listView = (ListView) view.findViewById(R.id.listVwDownloading);
		layoutNone = view.findViewById(R.id.layoutNone);
		layoutData = view.findViewById(R.id.layoutData);
		ttVwAllStart = view.findViewById(R.id.ttVwAllStart);
		ttVwAllPause = view.findViewById(R.id.ttVwAllPause);
		vmGrpOp2 = view.findViewById(R.id.vmGrpOp2);

		ttVwAllStart.setOnClickListener(this);
		ttVwAllPause.setOnClickListener(this);

		manager = Manager.getInstance(getActivity());
		manager.setDownloadEventListener(getClass().getSimpleName(), listener);
		// The adapter reads the manager's list directly, so changes appear after
		// notifyDataSetChanged.
		myAdadpter = new MyAdadpter(manager.Downloadinglist);
		listView.setAdapter(myAdadpter);
		listView.setOnItemClickListener(this);

	}

	public class MyAdadpter extends DownloadAdadpter {

		MyAdadpter(List<Task> list) {
			super(list);
		}

		@Override
		public int getCount() {
			// As in the finished tab, every count query updates the empty and data layouts and the
			// activity's edit button.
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
			TextView ttVwTitle, ttVwNetSpeed, ttVwTotalSize, ttVwDoneSize;
			ProgressBar sbDownload;
			ImageView imgThumb;
			View grpPause;
			CheckBox checkBox;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.view_downloading_item, null);
				holder = new ViewHolder();
				holder.ttVwTitle = (TextView) convertView.findViewById(R.id.ttVwTitle);
				holder.imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
				holder.grpPause = convertView.findViewById(R.id.grpPause);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				holder.ttVwNetSpeed = (TextView) convertView.findViewById(R.id.ttVwNetSpeed);
				holder.sbDownload = (ProgressBar) convertView.findViewById(R.id.sbDownload);
				holder.ttVwTotalSize = (TextView) convertView.findViewById(R.id.ttVwTotalSize);
				holder.ttVwDoneSize = (TextView) convertView.findViewById(R.id.ttVwDoneSize);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Task task = (Task) getItem(position);

			holder.ttVwTitle.setText(task.downloadData.title);
			// When the total size is unknown (0 or less), both the done and the total labels show
			// a placeholder instead of sizes.
			holder.ttVwTotalSize.setText("/"
					+ (task.streamData.fileSize > 0 ? ContentUtils.formatFileSize(
							task.streamData.fileSize, true, true) : " - - "));
			holder.ttVwDoneSize.setText(task.streamData.fileSize > 0 ? ContentUtils.formatFileSize(
					task.done, true, true) : " - - ");
			ImageDisplayHelper.displayImage(task.streamData.thumb, holder.imgThumb,
					ImageDisplayHelper.EImageType.TYPE_VIDEO_128_72);

			// A task that is not downloading shows its progress as the secondary bar with the
			// primary at 0. For example, a paused task at 40 shows secondary 40 and primary 0. A
			// downloading task shows the same value as the primary bar.
			if (task.isDownload() == false) {
				holder.sbDownload.setSecondaryProgress(task.progress);
				holder.sbDownload.setProgress(0);
			} else {
				holder.sbDownload.setSecondaryProgress(0);
				holder.sbDownload.setProgress(task.progress);
			}

			// STAT_ERROR uses textcc3333 and every other state uses text333333, so the color is
			// reset on recycled rows.
			holder.ttVwNetSpeed.setTextColor(getResources()
					.getColor(
							task.stat == EStat.STAT_ERROR ? R.color.textcc3333 : R.color.text333333));

			// A running task shows its speed, or a placeholder text while no speed is reported
			// yet. Every other state takes its text from DownloadContentUtils.getStatText.
			switch (task.stat) {
			case STAT_RUNNING: {
				String speed = task.getNetSpeed();
				if (!TextUtils.isEmpty(speed)) {
					holder.ttVwNetSpeed.setText(speed);
				} else {
					holder.ttVwNetSpeed.setText("准备中...");
				}
				break;
			}
			default: {
				holder.ttVwNetSpeed.setText(DownloadContentUtils.getStatText(task));
				break;
			}
			}

			// The pause overlay is shown only when the task is neither downloading nor waiting.
			holder.grpPause.setVisibility((!task.isDownload() && !task.isWaiting()) ? View.VISIBLE
					: View.GONE);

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
	 * The position indexes Downloadinglist, matching the adapter. isDownload alone decides whether
	 * the tap pauses or starts.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Task task = manager.Downloadinglist.get(position);
		if (task.isDownload()) {
			manager.pauseTask(task.downloadData.id, true);
		} else {
			manager.startTask(task.downloadData.id);
		}
		myAdadpter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ttVwAllStart: {
			manager.startAll();
			break;
		}
		case R.id.ttVwAllPause: {
			manager.pauseAll();
			break;
		}
		}
		
		// Runs for any click handled here, refreshing rows after a bulk start or pause.
		myAdadpter.notifyDataSetChanged();
	}
	
	/**
	 * The base class handles the adapter, the click listener and the selection reset. Only
	 * afterwards is the bulk-operation group hidden in edit mode and shown otherwise.
	 */
	@Override
	public void setEditMode(boolean is) {
		
		super.setEditMode(is);
		vmGrpOp2.setVisibility(is ? View.GONE : View.VISIBLE);
	}

}
