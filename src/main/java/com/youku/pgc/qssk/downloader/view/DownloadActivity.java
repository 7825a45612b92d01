/*
 * Hosts two tabs, finished and in-progress downloads, each backed by a fragment, above a storage
 * bar refreshed on every download event from Manager. The edit button puts the current tab's
 * fragment into edit mode and hands it itemClickListener. Item clicks and select-all keep
 * Task.isSelect and selectList (task ids) in step, and delete-all passes selectList to
 * Manager.deleteTasks, then leaves edit mode by clicking cancel. fragments, tabtitles and
 * getTaskList share tab indexes, so they must stay in the same order.
 */
package com.youku.pgc.qssk.downloader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.youku.framework.utils.ContentUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.StorageUtils;
import com.youku.pgc.R;
import com.youku.pgc.qssk.downloader.Manager;
import com.youku.pgc.qssk.downloader.core.EventListener;
import com.youku.pgc.qssk.downloader.core.Task;

import java.util.LinkedList;
import java.util.List;

public class DownloadActivity extends FragmentActivity implements View.OnClickListener{

	private static final String TAG = "DownloadActivity";
	FragmentTabHost tabHost;
	Manager manager;
	TextView ttVwInfo;
	ProgressBar prgBarStorage;
	/**
	 * Index i here is the tab index also used by tabtitles, getFragment and getTaskList.
	 */
	Class[] fragments = { DownloadedFragment.class, DownloadingFragment.class };
	public static final String EXTRA_INDEX="index";
	String[] tabtitles = { "下载完成", "正在下载" };
	/**
	 * Each Manager event re-reads storage and refreshes the info line and the bar.
	 */
	protected EventListener listener = new EventListener() {

		@Override
		public void onEvent(int ret, Integer extInt, Long extLong, String extStr) {
			Log.d(TAG,"DownloadActivity onEvent");
			onStorage();
		}
	};
	View ttVwEdit,vwGrpInfo,vwGrpOp,ttVwCancle,ttVwDelAll;
	TextView ttVwSelect;
	boolean isEdit = false;
	/**
	 * Holds the ids of the tasks chosen in edit mode, kept in step with each Task.isSelect and
	 * passed to Manager.deleteTasks.
	 */
	List<String> selectList = new LinkedList<String>(); 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download);
		this.initView();
		// Selects the tab named by the launching intent, which is possible only after initView has
		// created the tabs.
		parseIntent(getIntent());
	}

	private void initView() {
		ttVwEdit = this.findViewById(R.id.ttVwEdit);
		ttVwCancle = this.findViewById(R.id.ttVwCancle);
		ttVwDelAll = this.findViewById(R.id.ttVwDelAll);
		vwGrpInfo = this.findViewById(R.id.vwGrpInfo);
		vwGrpOp = this.findViewById(R.id.vwGrpOp);
		ttVwSelect = (TextView)this.findViewById(R.id.ttVwSelect);
		ttVwInfo = (TextView)this.findViewById(R.id.ttVwInfo);
		prgBarStorage = (ProgressBar)this.findViewById(R.id.prgBarStorage);
		
		ttVwEdit.setOnClickListener(this);
		ttVwCancle.setOnClickListener(this);
		ttVwSelect.setOnClickListener(this);
		ttVwDelAll.setOnClickListener(this);
		
		
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		manager = Manager.getInstance(this);
		// The listener is registered with the class's simple name as its key.
		manager.setDownloadEventListener(getClass().getSimpleName(), listener);// 监听下载数量变化事件刷新UI
		
		int len = fragments.length;
		for (int i = 0; i < len; i++) {
			TabHost.TabSpec spec = tabHost.newTabSpec(tabtitles[i]).setIndicator(
					getTabView(i));
			this.tabHost.addTab(spec, fragments[i], null);
		}
		this.tabHost.getTabWidget().setDividerDrawable(null);
		// Fills the storage line once, before any download event arrives.
		this.onStorage();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public View getTabView(int index) {
		ViewGroup tab = (ViewGroup) View.inflate(this, R.layout.view_tab_item,
				null);
		TextView ttVw = (TextView) tab.findViewById(R.id.tabtitle);
		ttVw.setText(tabtitles[index]);
		return tab;
	}

	protected void onStorage() {
		StorageUtils.StorageCard sc = StorageUtils.size(this,Environment.getExternalStorageDirectory().getPath());
		String downloaded = "无缓存";
		if(manager.done>0l){
			downloaded = "已缓存"+ContentUtils.formatFileSize(manager.done,true,true);
		}
		ttVwInfo.setText(String.format("%s,  剩余%s可用",downloaded,sc.availableSizeStr));
		
		// Gives the share of done bytes in done plus free space, on a 0-100 scale; for example,
		// 300 MB done and 700 MB free gives 30. Multiplying by 100 first, in long arithmetic,
		// keeps the integer division from truncating to 0.
		prgBarStorage.setProgress((int)(100l*manager.done/(sc.availableSize+manager.done)));
		Log.d(TAG,"handleMessage progress "+manager.done);
	}
	@Override
    protected void onNewIntent(Intent intent) {  //打开过之后
        super.onNewIntent(intent);
        Log.d(TAG,"onNewIntent ");
        parseIntent(intent);
    }
	private void parseIntent(Intent intent) {
		Log.d(TAG,"parseIntent "+intent);
		if(intent==null){
			this.tabHost.setCurrentTab(0);
		}else{
			// A missing extra defaults to tab 0, the finished list.
			this.tabHost.setCurrentTab(intent.getIntExtra(EXTRA_INDEX, 0));
		}
		
	}
	public void setEditEnable(boolean enbale ){
		this.ttVwEdit.setEnabled(enbale);
	}
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ttVwEdit){
			// Edit mode is entered only if the current tab's fragment is found; otherwise the
			// click does nothing.
			Fragment fragment = this.getFragment( this.tabHost.getCurrentTab());
			if(fragment!=null){
				if(fragment instanceof DownloadFragment){
					((DownloadFragment)fragment).setEditMode(true);
					((DownloadFragment)fragment).setListViewItemClickListener(itemClickListener);
				}
				v.setVisibility(View.GONE);
				this.ttVwCancle.setVisibility(View.VISIBLE);
				this.tabHost.getTabWidget().setVisibility(View.GONE);
				vwGrpOp.setVisibility(View.VISIBLE);
				isEdit = true;
			}
		}else if(id == R.id.ttVwCancle){
			isEdit = false;
			Fragment fragment = this.getFragment( this.tabHost.getCurrentTab());
			
			if(fragment!=null){
				if(fragment instanceof DownloadFragment){
					((DownloadFragment)fragment).setEditMode(false);
				}
				this.tabHost.getTabWidget().setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
				ttVwEdit.setVisibility(View.VISIBLE);
				vwGrpOp.setVisibility(View.GONE);
				// Resets the selection list and the select-all label, and disables delete until
				// something is selected again.
				selectList.clear();
				ttVwSelect.setText("全选");
				ttVwDelAll.setEnabled(false);
			}
		}else if(id == R.id.ttVwDelAll){
			// Deletes by id and empties the list before refreshing the fragment. callOnClick on
			// cancel then reuses the cancel branch to leave edit mode.
			manager.deleteTasks(selectList);
			selectList.clear();
			Fragment fragment = this.getFragment( this.tabHost.getCurrentTab());

			if(fragment!=null){
				if(fragment instanceof DownloadFragment){
					((DownloadFragment)fragment).notifyDataSetChanged();
				}
				ttVwCancle.callOnClick();
				isEdit = false;
			}
		}else if(id == R.id.ttVwSelect){
			List<Task> list =getTaskList(this.tabHost.getCurrentTab());
			if(list!=null){
				// Select-all toggles on counts. With fewer selected than listed, every unselected
				// task is marked and its id added; otherwise every listed id is unmarked and the
				// list cleared. For example, with 2 of 5 selected, the other 3 become selected.
				if(selectList.size()<list.size()){
					for(Task t : list){
						if(!t.isSelect){
							t.isSelect = true;
							selectList.add(t.downloadData.id);
						}
					}
				}else if(selectList.size()>=list.size()){
					for(String taskid : selectList){
						// Tasks are looked up by id through Manager to clear their flags.
						Task task = manager.getTaskByTaskid(taskid);
						task.isSelect = false;
					}
					selectList.clear();
				}
				Fragment fragment = this.getFragment( this.tabHost.getCurrentTab());

				if(fragment!=null){
					if(fragment instanceof DownloadFragment){
						((DownloadFragment)fragment).notifyDataSetChanged();
					}
					// The label switches text once every task is selected, and delete stays
					// enabled while any task is.
					ttVwSelect.setText(selectList.size()<list.size()?"全选":"取消全选");
					ttVwDelAll.setEnabled(selectList.size()>0);
				}
			}
		}
	}
	/**
	 * Matches by exact class among the fragments held by the support manager, and returns null if
	 * that tab's fragment has not been added.
	 */
	private Fragment getFragment(int index) {
		List<Fragment> list = this.getSupportFragmentManager().getFragments();
		for(Fragment fragment : list){
			if(fragment.getClass()==fragments[index]){
				return fragment;
			}
		}
		return null;
	}
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d(TAG,"onItemClick = "+position);
			List<Task> list =getTaskList(DownloadActivity.this.tabHost.getCurrentTab());
			// Position is used directly as the index into the tab's Manager list, so the list
			// view's order must match that list.
			if(list!=null && list.size()>position ){
				Task t = list.get(position);
				t.isSelect = !t.isSelect;
				CheckBox checkBox = ((CheckBox)view.findViewById(R.id.checkBox));
				checkBox.setChecked(t.isSelect);
				if(t.isSelect){
					selectList.add(t.downloadData.id);
				}else{
					// Removes the entry equal to this id string, since remove(Object) on a
					// List<String> matches by value.
					selectList.remove(t.downloadData.id);
				}
				ttVwSelect.setText(selectList.size()<list.size()?"全选":"取消全选");
				ttVwDelAll.setEnabled(selectList.size()>0);
				
			}else{
				Log.e(TAG,"onItemClick list is null"+DownloadActivity.this.tabHost.getCurrentTab());
			}
		}
	};
	private List<Task> getTaskList(int index) {
		// Returns the Manager list fields themselves, so select-all and item clicks work on the
		// same Task objects Manager holds.
		if(fragments[index]==DownloadingFragment.class){
			return manager.Downloadinglist;
		}else if(fragments[index]==DownloadedFragment.class){
			return manager.Downloadedlist;
		}
		return null;
	}
	/**
	 * Opens the activity on the given tab: 0 for finished downloads, 1 for those in progress.
	 */
	public static void statMe(final Context from,int index){
		Intent intent = new Intent(from, DownloadActivity.class);
		intent.putExtra(DownloadActivity.EXTRA_INDEX, index);
		from.startActivity(intent);
	}
}
