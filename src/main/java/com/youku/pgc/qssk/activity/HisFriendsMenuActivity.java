/*
 * Lists another user's follows and fans on two radio tabs, both loaded for the uid taken from the
 * user_info extra. onCreate quits when that uid is missing. Otherwise it registers the listeners
 * and checks the starting tab, which triggers onCheckedChanged to build the request and load the
 * list.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.tpl.CloudContentListView;

/**
 * Another user's follows (tab 0) and fans (tab 1). Extras: "selected_tab", and "user_info" holding
 * that user's uid. A tap on a row opens the user of the row.
 */
public class HisFriendsMenuActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener {

	private String mUid;
	private CloudContentListView mVmListVw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.his_friends_tab_activity);
		mUid = getIntent().getStringExtra("user_info");
		// finish() only schedules closing, so the return keeps the rest of onCreate from running
		// without a uid. In that case no list or listener is set up.
		if (TextUtils.isEmpty(mUid)) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.tvTitleTitle)).setText("TA的关注与粉丝");
		mVmListVw = (CloudContentListView) findViewById(R.id.listViewTpl);
		mVmListVw.setOnItemClickListener(this);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.radioGroup);
		tabs.setOnCheckedChangeListener(this);
		// Only 1 selects fans; 0, a missing extra or any other number selects follows.
		tabs.check(getIntent().getIntExtra("selected_tab", 0) == 1 ? R.id.rbFans : R.id.rbFollows);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RelationReqs.RelationList req = new RelationReqs.RelationList();
		req.query_uid = mUid;
		// The fans tab asks for users who follow this uid; any other id asks for users this uid
		// follows. The empty-list text below is chosen by the same test.
		req.type = checkedId == R.id.rbFans ? CommunityDefine.ERelationType.RELATION_FOLLOWED
				: CommunityDefine.ERelationType.RELATION_FOLLOW;
		mVmListVw.addDataSource(req, new EmptyRespObj(checkedId == R.id.rbFans ? R.string.his_fans_empty
				: R.string.his_follows_empty), new ListVwBaseAdapter(this, null) {
			@Override
			protected int findLayoutId(Object data, int position) {
				return data instanceof CommunityResps.RelationUser ? R.layout.relation_item_user_tpl : 0;
			}
		}).refresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CommunityResps.RelationUser) {
			UserHomeActivity.startMe(this, ((CommunityResps.RelationUser) item).user);
		}
	}
}
