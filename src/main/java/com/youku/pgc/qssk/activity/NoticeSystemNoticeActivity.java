/*
 * Shows the user's system notices. On create it resets the unread system-notice count to zero,
 * then binds a NoticeListSys request and a NoticeListVwAdapter to the list view and starts a load.
 * Every onResume reloads the list through onRefresh. The fields mVmListVw, tvTitle, adapter and
 * dataset are inherited.
 */
package com.youku.pgc.qssk.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.community.notice.NoticeReqs;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.adapter.NoticeListVwAdapter;
import com.youku.pgc.qssk.tpl.CloudContentListView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class NoticeSystemNoticeActivity extends NoticeBaseActivity implements OnClickListener {

	private static final  String TAG = "NoticeSystemNoticeActivity";
	NoticeReqs.NoticeListSys noticeListSys;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_favorite);
		
		// Opening this screen sets the system-notice count to zero.
		NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ME_MSG_SYSTEM, null, 0);  //cancel system notice count
		
		initView();
		initLisener();
		initAdapter();
		// Called after initAdapter, once the list and data source exist.
		initMenu(); 
	}
	
	private void initView() {

		mVmListVw = (CloudContentListView)findViewById(R.id.listViewTpl);
		 tvTitle = (TextView)findViewById(R.id.tvTitleTitle);
	        if(tvTitle != null){
	        	tvTitle.setText("系统通知");
	        	
	        }
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}
		 
	private void initLisener() {		 
 	}
	
	@Override	
	public void refreshData() {	
		if (mVmListVw == null) {
			return;
		}
		mVmListVw.onRefresh();
	}

	private void initAdapter() {
		noticeListSys = new NoticeReqs.NoticeListSys();
		adapter = new NoticeListVwAdapter(this, null);
		// The dataset handle is kept in the inherited field for later use.
		dataset = mVmListVw.addDataSource(noticeListSys, new EmptyRespObj(R.string.order_empty_notice_system), adapter, false);
		dataset.refresh(); 		
	}
			
	@Override
	public void onClick(View v) {		 
		switch (v.getId()) {		 
		default:
			break;				
		}
	}	
}
