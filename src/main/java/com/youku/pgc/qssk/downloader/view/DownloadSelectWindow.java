/*
 * Bottom popup listing DownloadData entries so the user can queue them for download. show stores
 * the entries, builds the popup and its list on the first call only, recomputes the offered
 * qualities, and then shows the popup at the bottom of parent. Each row asks the manager whether a
 * task exists for its entry. Tapping a row with no task submits a new Task at the quality that
 * data.findValidQuailty returns for selectQuality. The quality label toggles a QualityWindow whose
 * picks update selectQuality and the label.
 */
package com.youku.pgc.qssk.downloader.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.youku.framework.utils.Log;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.qssk.downloader.Config;
import com.youku.pgc.qssk.downloader.Manager;
import com.youku.pgc.qssk.downloader.core.Task;
import com.youku.pgc.qssk.downloader.modle.DownloadData;
import com.youku.pgc.qssk.downloader.modle.QualityTrans;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DownloadSelectWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

	private static final String TAG = "DownloadSelectWindow";

	PopupWindow popupWindow;
	LayoutInflater layoutInflater;
	View parent;
	View view;
	ListView listView;
	List<DownloadData> list;
	Manager manager;

	Adapter adapter;
	View imgBack, ttVwDownloadCenter;
	TextView ttVwSwitch;

	/**
	 * Starts at the configured default, but findValidQuality overwrites it on each show whenever
	 * any entry offers a quality.
	 */
	int selectQuality = Config.getDefalutDownloadQuality();
	/**
	 * Insertion order is kept, so qualities are listed in the order they are first met across
	 * entries, and a quality offered by several entries appears once.
	 */
	Set<Integer> validQuality = new LinkedHashSet<Integer>();
	Set<String> validQualityStr = new LinkedHashSet<String>();

	QualityWindow qualityWindow;
	Context context;

	public class Adapter extends BaseAdapter {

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
			// Every row reports id 0; onItemClick relies only on the position.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows are fully rewritten below, including the status icon and the click
			// handler.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.view_select_download_item, null);
			}

			TextView ttVwTitle = (TextView) convertView.findViewById(R.id.ttVwTitle);
			ImageView imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
			DownloadData selectData = (DownloadData) getItem(position);
			ttVwTitle.setText(selectData.title);
			Task task = manager.getTaskByTaskid(selectData.id);
			if (task == null) {
				// INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned.
				imgStatus.setVisibility(View.INVISIBLE);
			} else {
				if (task.isComplete()) {
					imgStatus.setVisibility(View.VISIBLE);
					imgStatus.setImageResource(R.drawable.icon_downloaded);
				} else {
					imgStatus.setVisibility(View.VISIBLE);
					imgStatus.setImageResource(R.drawable.icon_downloading);
				}
			}

			// No item click listener is set on listView, so each row forwards its own clicks to
			// onItemClick with a null parent and the position as the id.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DownloadSelectWindow.this.onItemClick(null, v, position, position);
				}
			});
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Guards against positions beyond a list that is null or shorter than expected.
		if ((list == null) || (list.size() <= position)) {
			return;
		}

		DownloadData data = list.get(position);
		Task task = manager.getTaskByTaskid(data.id);
		if (task == null) {
			int quality = data.findValidQuailty(selectQuality);
			// A negative result means the entry offers no usable stream, so a toast is shown and
			// nothing is submitted.
			if (quality < 0) {
				ToastUtils.show("无可下载的视频", Toast.LENGTH_SHORT);
			} else {
				// datas is keyed by the quality value returned above.
				DownloadData.StreamData streamData = data.datas.get(quality);
				Task newTask = new Task(data, quality, streamData,
						Config.MAX_PER_TASK_THREAD);
				newTask.urlFactoryClz = data.urlFactoryClz;
				newTask.lastRrefreshUrlTime = System.currentTimeMillis();
				manager.submit(newTask);
				ToastUtils.show("成功添加至缓存列表", Toast.LENGTH_SHORT);
				// Refreshes the rows so each one re-reads its task status from the manager.
				adapter.notifyDataSetChanged();
			}

		} else {
			// An entry that already has a task is never submitted twice; only a toast reports its
			// state.
			if (task.isComplete()) {
				ToastUtils.show("已缓存", Toast.LENGTH_SHORT);
			} else {
				ToastUtils.show("缓存中", Toast.LENGTH_SHORT);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack: {
			popupWindow.dismiss();
			break;
		}
		case R.id.ttVwDownloadCenter: {
			popupWindow.dismiss();

			boolean hasFind = false;
			try {
				// An entry with no task yet is skipped; the first queued task not yet complete opens
				// the downloading tab.
				for (DownloadData data : list) {
					Task task = manager.getTaskByTaskid(data.id);
					if (task != null && !task.isComplete()) {
						hasFind = true;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Passes 1 when some entry has an unfinished task, otherwise 0. An exception during
			// the scan leaves hasFind as it was at that point.
			DownloadActivity.statMe(context, hasFind ? 1 : 0);
			break;
		}
		case R.id.ttVwSwitch: {
			switchQualityWindow();
			break;
		}
		}
	}

	/**
	 * The menu is created lazily on first use. After that, each call hides it if it is showing or
	 * shows it again with the current selection and valid names.
	 */
	void switchQualityWindow() {
		if (qualityWindow == null) {
			qualityWindow = new QualityWindow();
			qualityWindow.show(parent, QualityTrans.getQualityName(selectQuality),
					validQualityStr, qualityListener);
		} else {
			if (qualityWindow.isShowing()) {
				qualityWindow.dismiss();
			} else {
				qualityWindow.show(parent, QualityTrans.getQualityName(selectQuality),
						validQualityStr, qualityListener);
			}
		}
	}

	public void show(View parent, List<DownloadData> list, int height) {
		this.parent = parent;
		this.list = list;

		// A menu left over from an earlier show is closed and dropped, so the next toggle builds a
		// fresh one with the recomputed options.
		if (qualityWindow != null) {
			qualityWindow.dismiss();
			qualityWindow = null;
		}

		// Construction happens once. context, manager and the popup height come from the first
		// call, and the height passed on later calls is ignored.
		if (popupWindow == null) {
			context = parent.getContext();
			manager = Manager.getInstance(parent.getContext());
			popupWindow = new PopupWindow();
			layoutInflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			view = layoutInflater.inflate(R.layout.view_select_download, null);
			popupWindow.setContentView(view);

			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(height);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setBackgroundDrawable(null);

			listView = (ListView) view.findViewById(R.id.listViewSelect);

			imgBack = view.findViewById(R.id.imgBack);
			ttVwDownloadCenter = view.findViewById(R.id.ttVwDownloadCenter);
			ttVwSwitch = (TextView) view.findViewById(R.id.ttVwSwitch);

			imgBack.setOnClickListener(this);
			ttVwDownloadCenter.setOnClickListener(this);
			ttVwSwitch.setOnClickListener(this);

			adapter = new Adapter();
			listView.setAdapter(adapter);
		}
		// Must run after the block above, because it writes into ttVwSwitch.
		findValidQuality();
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Collects every quality key across entries. It then picks the default if present, otherwise
	 * the first quality collected. For example, if the keys meet in order 3, 1, 2 and the default
	 * is not among them, selectQuality becomes 3. With no keys at all, selectQuality keeps its
	 * previous value.
	 */
	public void findValidQuality() {
		validQuality.clear();
		validQualityStr.clear();
		for (DownloadData data : list) {
			Set<Integer> ks = data.datas.keySet();
			for (int key : ks) {
				selectQuality = key;
				validQuality.add(key);
				validQualityStr.add(QualityTrans.getQualityName(key));
			}
		}

		if (validQuality.contains(Config.DEFAULT_DOWNLOAD_QUALITY)) {
			selectQuality = Config.getDefalutDownloadQuality();
		} else {
			Iterator<Integer> it = validQuality.iterator();
			if (it.hasNext()) {
				selectQuality = it.next();
			}
		}

		ttVwSwitch.setText(QualityTrans.getQualityName(selectQuality));

	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Each menu item's tag carries a quality name, which is mapped back to its index. An unknown
	 * name leaves the selection and label unchanged. The closing switchQualityWindow call
	 * dismisses the menu while it is showing.
	 */
	View.OnClickListener qualityListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "qualityListener " + v.getTag());
			String qualityStr = (String) v.getTag();
			Integer quality = QualityTrans.getQualityIndex(qualityStr);
			if (quality != null) {
				ttVwSwitch.setText(qualityStr);
				selectQuality = quality;
			}

			switchQualityWindow();
		}
	};
}
