/*
 * Lists the signed-in user's relations on three radio tabs: friends, follows and fans. Each tab is
 * loaded from the relation service for the user's own uid. onCreate makes the activity both the
 * tab listener and the row click listener, then checks the starting tab; that check change is what
 * loads the first list. Every tab change builds a new request and adapter, each with its own
 * empty-list text.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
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
import com.youku.pgc.qssk.user.User;

/**
 * The signed-in user's friends (tab 0), follows (tab 1) and fans (tab 2), from "selected_tab". A
 * tap on a row opens the user of the row.
 */
public class FriendsMenuActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * Indexed by the selected_tab extra, so the order of ids here decides which number opens which
	 * tab.
	 */
	private static final int[] TABS = { R.id.rbFriends, R.id.rbFollows, R.id.rbFans };
	private CloudContentListView mVmListVw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_tab_activity);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.relation_friends);
		mVmListVw = (CloudContentListView) findViewById(R.id.listViewTpl);
		mVmListVw.setOnItemClickListener(this);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.radioGroup);
		// Set before the check below so that the initial check reaches onCheckedChanged and loads
		// a list.
		tabs.setOnCheckedChangeListener(this);
		int tab = getIntent().getIntExtra("selected_tab", 0);
		// Out-of-range values fall back to friends: 2 opens fans, while 3 or -1 open friends.
		tabs.check(TABS[tab >= 0 && tab < TABS.length ? tab : 0]);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RelationReqs.RelationList req = new RelationReqs.RelationList();
		req.query_uid = User.getUserId();
		int empty;
		if (checkedId == R.id.rbFans) {
			req.type = CommunityDefine.ERelationType.RELATION_FOLLOWED;
			empty = R.string.my_fans_empty;
		} else if (checkedId == R.id.rbFollows) {
			req.type = CommunityDefine.ERelationType.RELATION_FOLLOW;
			empty = R.string.my_follows_empty;
		} else {
			req.type = CommunityDefine.ERelationType.RELATION_BOTH;
			empty = R.string.my_friends_empty;
		}
		mVmListVw.addDataSource(req, new EmptyRespObj(empty), new ListVwBaseAdapter(this, null) {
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
