package com.youku.pgc.qssk.activity;

import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.notice.NoticeReps;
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
		NoticeReps.NoticeHistory req = new NoticeReps.NoticeHistory();
		req.type = type;
		adapter = new NoticeListVwAdapter(this, null);
		dataset = mVmListVw.addDataSource(req, new EmptyRespObj(emptyRes), adapter, true);
		dataset.refresh();
		initMenu();
	}

	protected void initMenu() {
	}

	public void refreshData() {
		if (mVmListVw != null) {
			mVmListVw.onRefresh();
		}
	}
}
