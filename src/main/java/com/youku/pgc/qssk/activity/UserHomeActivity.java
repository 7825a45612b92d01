/*
 * Shows the list of posts published by one user: either the signed-in user or another user passed
 * as JSON in the BASE_USER extra. onCreate parses that extra and decides isMe, then builds the
 * views, the list data source and the login receiver in that order, because initView, updateTitle
 * and initAdapter all read isMe and userBaseInfo. For another user, a header view loads profile
 * details, and the top menu offers remark, report and share actions whose positions depend on
 * whether the current user follows them. Remark edits are sent to the server and, on success,
 * written to RelationMgr and announced on EventBus.
 */
package com.youku.pgc.qssk.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.cloudapi.community.message.MessageReqs;
import com.youku.pgc.cloudapi.community.relation.RelationReqs;
import com.youku.pgc.cloudapi.passport.PassportDefine;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.adapter.PublishedListVwAdapter;
import com.youku.pgc.qssk.datasource.PublishedDataSource;
import com.youku.pgc.qssk.tpl.CloudContentListView;
import com.youku.pgc.qssk.tpl.ItemListHeadOtherHome;
import com.youku.pgc.qssk.tpl.ViewMenu;
import com.youku.pgc.qssk.ui.AlertDialogObj;
import com.youku.pgc.qssk.user.User;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 用户主页
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UserHomeActivity extends BaseActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private static final String TAG = "UserHomeActivity";

	public final static String BASE_USER = "base_user";
	// ==== view =====
	private CloudContentListView mVmListVw;
	private ViewMenu mVmMenu;
	private TextView mTtVwTitle;

	// ==== data
	MessageReqs.MessageList messageList;
	/**
	 * Filled from the intent extra or, when there is none, from the signed-in user; uid is
	 * non-empty once onCreate gets past its check.
	 */
	CommunityDefine.UserBaseInfo userBaseInfo = new CommunityDefine.UserBaseInfo();
	// 如果true，表示查看是自己发的帖子
	boolean isMe = false;
	
	ItemListHeadOtherHome head;

	/**
	 * Captured at construction so onCreate can log how long setup took.
	 */
	long start = System.currentTimeMillis();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_home);
		Intent it = getIntent();
		if (it != null && it.hasExtra(BASE_USER)) {
			String strBUser = it.getStringExtra(BASE_USER);
			userBaseInfo.parseJSON(JSONUtils.parseJSONObjct(strBUser, new JSONObject()));
			// A missing or empty uid closes the screen before any view or receiver is set up,
			// which is why onDestroy checks mVmListVw.
			if(TextUtils.isEmpty(userBaseInfo.uid)){
				finish();
				return;
			}
			if (userBaseInfo.uid.equals(User.getUserId())) {
				isMe = true;
			}
		}else{
			Log.i(TAG, "no uid");
			// Without an extra, the screen shows the signed-in user's own posts and clears the
			// pending publish notice count.
			isMe = true;
			userBaseInfo.uid = User.getUserId();
			userBaseInfo.nick = User.getUserName();
			userBaseInfo.avatar = User.getUserAvatarUrl();
			NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ME_PUBLISH,null,0);
		}
		
		initView();
		initListener();
		initAdapter();
		registerReceiver();
		Log.d(TAG, "onCreate use time " + (System.currentTimeMillis() - start) + " ms");
	}
	
	private void initView() {
		mTtVwTitle = (TextView) findViewById(R.id.tvTitleTitle);
		mVmListVw = (CloudContentListView) findViewById(R.id.listViewTpl);
		mVmMenu = (ViewMenu) findViewById(R.id.vWMenu);
		// For the user's own posts the title is fixed and the menu hidden; updateTitle leaves the
		// title and menu listener alone, since it only sets them when isMe is false.
		if (isMe) {
			mTtVwTitle.setText("我的发布");
			mVmMenu.setVisibility(View.INVISIBLE);
		}
		// A blocked account hides the list and shows the tips layout instead; status is null when
		// the extra did not carry it.
		if(userBaseInfo.status!=null && userBaseInfo.status==PassportDefine.EUserStatus.BLOCKED.ordinal()){
			mVmListVw.setVisibility(View.GONE);
			findViewById(R.id.layoutTips).setVisibility(View.VISIBLE);
		}
		updateTitle();
	}
	
	private void updateTitle(){
		if (!isMe) {
			mTtVwTitle.setText(userBaseInfo.getShowNick());
			mVmMenu.setListener(this);
		}
		// isFollow and the menu arrays come from the cached relation, so the menu item order
		// changes with follow state, and onItemClick depends on that order.
		CommunityResps.RelationUser relationUser =RelationMgr.getByUid(userBaseInfo.uid);
		if(relationUser!=null && relationUser.isFollow()) {
			isFollow = true;
			mVmMenu.setMenuIconList(R.array.user_home_menu_icon);
			mVmMenu.setMenuTextList(R.array.user_home_menu_str);
		}else {
			isFollow = false;
			mVmMenu.setMenuIconList(R.array.user_home_menu_icon2);
			mVmMenu.setMenuTextList(R.array.user_home_menu_str2);
		}
	}
	
	private void initListener() {
	}
	
	@Override
	protected void onResume() {
		// Follow state may have changed while another screen was on top, so the header re-reads it
		// on each resume.
		if(head!=null && !isMe)
			head.refreshFollowStatus();
		super.onResume();
	}
	
	public void refreshData(){
		
		if(mVmListVw!=null)
			mVmListVw.onRefresh();
	}

	private void initAdapter() {
		messageList = new MessageReqs.MessageList();
		// The own-posts data source is built with true and no query_uid. For other users, the
		// query is limited to their uid and a header is added above the list.
		if (isMe) {
			PublishedDataSource dataset = new PublishedDataSource(null, messageList,
					new EmptyRespObj(R.string.order_empty_notice_publish),true);
			mVmListVw.addDataSource(dataset, new PublishedListVwAdapter(this,
					null));
			dataset.refresh();
		} else {
			messageList.query_uid = userBaseInfo.uid;
			head = new ItemListHeadOtherHome(this);
			mVmListVw.addHeaderView(head);
			head.updateData(userBaseInfo);
			// When the header reloads profile data, the title and menu are recomputed and a
			// relation change event is posted.
			head.setDataRefreshListener(new ItemListHeadOtherHome.DataRefreshListener() {
				
				@Override
				public void onDataFresh() {
					updateTitle();
					notifyChange();
				}
			});
			PublishedDataSource dataset = new PublishedDataSource(null, messageList,
					new EmptyRespObj(R.string.order_empty_notice_ta_publish), false);
			mVmListVw.addDataSource(dataset, new PublishedListVwAdapter(this,
					null));
			dataset.refresh();
		}
		mVmListVw.registerContentDeleteReceiver(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			default:
				break;
		}

	}

	// ==== start activity ======

	public static void startMe(Activity at, CommunityDefine.UserBaseInfo user) {
		if (at == null || user == null || user.toJSON() == null)
			return;
		// Opening one's own home goes to the main menu's "me" tab instead of this activity;
		// makeIntent below skips this check.
		if (user.uid.equals(User.getUserId())) {
			Intent it = new Intent(at, MainMenuActivity.class);
			it.putExtra(MainMenuActivity.SELECTED_TAB, MainMenuActivity.TAB_ME);
			at.startActivity(it);
		} else {
			Intent it = new Intent(at, UserHomeActivity.class);
			it.putExtra(BASE_USER, user.toJSON().toString());
			at.startActivity(it);
		}
	}
	
	public static Intent makeIntent(Activity at, CommunityDefine.UserBaseInfo user) {
		if (at == null || user == null || user.toJSON() == null)
			return null;
			Intent it = new Intent(at, UserHomeActivity.class);
			it.putExtra(BASE_USER, user.toJSON().toString());
			return it;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers are registered only when onCreate went past the uid check.
		if (mVmListVw != null) {
			mVmListVw.unregisterContentDeleteReceiver(this);
			unregisterReceiver(loginBroadcastReceiver);
		}
	}

//===================修改remark=======================	
	
	public boolean isFollow = false;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With the followed menu, position 0 edits the remark, 1 reports and 2 shares. Without it,
		// 0 reports and 1 shares. head is only created for other users, and the menu's listener is
		// only set for them.
		switch (position) {
		case 0:
			if(!isFollow){
				ReportActivity.openActivity(this,userBaseInfo.uid,CommunityDefine.EReportType.REPORT_USER,CommunityDefine.EReportSubType.REPORT_USER_NICK);
			}else{
				updateRemarkDialog();
				
			}
			break;
		case 1:
			if (!isFollow) {
				shareToRoom(head.getDetailUserInfo());
			} else {
				ReportActivity.openActivity(this, userBaseInfo.uid,
						CommunityDefine.EReportType.REPORT_USER,
						CommunityDefine.EReportSubType.REPORT_USER_NICK);
			}
			break;
		case 2:
			shareToRoom(head.getDetailUserInfo());
			break;
		default:
			break;
		}
	}
	
	private void shareToRoom(CommunityDefine.UserInfo userinfo){
		ConversationResps.ShareItem item = new ConversationResps.ShareItem();
		item.type = ConversationDefine.EShareType.USER;
		// The share item carries the user's uid as its content and the profile fields for display.
		item.content = userinfo.uid;
		item.cover = userinfo.avatar;
		item.title = userinfo.nick;
		item.desc = userinfo.signature;
		ShareChatActivity.openActivity(this, item.toJSON());
	}
	
	private void updateRemarkDialog(){
		final CommunityResps.RelationUser relationUser = RelationMgr.getByUid(userBaseInfo.uid);
		// The dialog is only shown for a followed user, and this is checked again from the cache
		// rather than relying on isFollow.
		if(relationUser==null || !relationUser.isFollow())
			return;
		
		final AlertDialogObj alertObj = new AlertDialogObj();
		alertObj.Init(this);
		alertObj.mContent.setVisibility(View.GONE);
		alertObj.mEditlayout.setVisibility(View.VISIBLE);
		
		alertObj.mTitle.setText("提示");
		alertObj.mContent.setText("修改备注");
		
		// The edit box starts with the current display nick, with the cursor at its end.
		alertObj.mEdit.setText(relationUser.getNick());
		alertObj.mEdit.requestFocus();
		alertObj.mEdit.setSelection(relationUser.getNick().length());
		
		alertObj.mOkBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertObj.mAlertDialog.dismiss();
				// Surrounding spaces are trimmed before the value is compared with the stored
				// remark.
				final String newRemark = alertObj.mEdit.getText().toString().trim();
				updateRemark(newRemark);
			}
		});
		alertObj.mCancleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertObj.mAlertDialog.dismiss();
			}
		});
	}
	
	private void updateRemark(final String newRemark) {
		final CommunityResps.RelationUser relationUser = RelationMgr.getByUid(userBaseInfo.uid);
		// The relation is read again from the cache; an unchanged remark sends no request.
		if(newRemark.equals(relationUser.remark_name))
			return;
		RelationReqs.Update req = new RelationReqs.Update();
		req.friend_uid = relationUser.uid;
		req.remark_name = newRemark;
		CloudApi.sendReq(req, new BaseListener() {

			@Override
			public void onSuccess() {
				super.onSuccess();
				// On success the cached relation object is updated and re-added to RelationMgr,
				// and the title is reset from getNick before the change event is posted.
				relationUser.remark_name = newRemark;
				mTtVwTitle.setText(relationUser.getNick());
				RelationMgr.add(relationUser);
				notifyChange();
				if(head!=null && userBaseInfo!=null)
					head.updateData(userBaseInfo);
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				super.onFailed(retCode);
				ToastUtils.show("修改失败");
			}
		});
	}
	
	private void notifyChange(){
		// Posted as an Intent on EventBus rather than as a system broadcast, so only EventBus
		// subscribers receive it.
		EventBus.getDefault().post(new Intent(Broadcast.RELATION_CHANGE));
	}
	
	
	public BroadcastReceiver loginBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores any action other than USER_LOGIN; after a login, the header re-checks follow
			// status for other users.
			if(intent==null || !intent.getAction().equals(Broadcast.USER_LOGIN))
				return;
			if(head!=null && !isMe)
				head.refreshFollowStatus();
		}
	};
	
	private void registerReceiver() {
		IntentFilter loginIntentFilter = new IntentFilter();
		loginIntentFilter.addAction(Broadcast.USER_LOGIN);
		registerReceiver(loginBroadcastReceiver, loginIntentFilter);
	}

}
