package com.youku.pgc.qssk.activity;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.notice.NoticeReqs;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.adapter.NoticeListVwAdapter;
import com.youku.pgc.qssk.datasource.CloudApiDataSource;
import com.youku.pgc.qssk.tpl.CloudContentListView;

/**
 * A list of notices: the system notices, or the notices of one type made by other users'
 * actions (replies, follows, comments, likes). Opening the list clears its badge.
 */
public class NoticeBaseActivity extends BaseActivity {
	protected CloudContentListView mVmListVw;
	protected TextView tvTitle;
	protected ListVwBaseAdapter adapter;
	protected CloudApiDataSource dataset;

	/** Shows the notices of type under title and clears the badge. */
	protected void initNoticeList(String title, CommunityDefine.ENoticeType type, ENoticeType badge, int emptyRes) {
		setContentView(R.layout.activity_my_favorite);
		NoticeMgr.setNoticeNum(badge, null, 0);
		mVmListVw = (CloudContentListView) findViewById(R.id.listViewTpl);
		tvTitle = (TextView) findViewById(R.id.tvTitleTitle);
		tvTitle.setText(title);
		NoticeReqs.NoticeHistory req = new NoticeReqs.NoticeHistory();
		req.type = type;
		adapter = new NoticeListVwAdapter(this, null);
		dataset = mVmListVw.addDataSource(req, new EmptyRespObj(emptyRes), adapter, true);
		dataset.refresh();
		initMenu();
	}

	/** A long press on a notice offers to delete it. */
	protected void initMenu() {
		registerForContextMenu(mVmListVw);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getMenuInflater().inflate(R.menu.menu_long_click_del, menu);
	}

	/** Deletes the notice on the server, then shows the list again. */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Object data = mVmListVw.getItemAtPosition(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		NoticeReqs.NoticeDel req = new NoticeReqs.NoticeDel();
		if (data instanceof NoticeResps.NoticeHistoryResp) {
			req.nid_array.put(((NoticeResps.NoticeHistoryResp) data).id);
		} else if (data instanceof NoticeResps.NoticeSysResp) {
			req.nid_array.put(((NoticeResps.NoticeSysResp) data).id);
		} else {
			return super.onContextItemSelected(item);
		}
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public void onSuccess() {
				refreshData();
			}
		});
		return true;
	}

	public void refreshData() {
		if (mVmListVw != null) {
			mVmListVw.onRefresh();
		}
	}
}
