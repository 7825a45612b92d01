/*
 * Settings screen that shows locally stored user preferences as toggle buttons and writes each tap
 * back through User. onCreate registers the logout receiver and builds the UI. Every onResume
 * re-fetches the user's settings from the server, so the stranger-message switch follows the
 * server value. Only the stranger-message toggle is also sent to the server: it is flipped locally
 * first and restored if the request fails. The receivers registered in onCreate are unregistered
 * in onDestroy.
 */
package com.youku.pgc.qssk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.user.UserReqs;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserDefine;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Listens for USER_LOGOUT only; when it fires, it resets the button text and leaves the
	 * screen.
	 */
	private UserLoginReceiver mUserLoginReceiver;
	private RadioButton mImgNoWifiPlay;
	private RadioButton mImgNoWifiDownload;
	private RadioButton mImgAutoPlayVideo;
	private RadioButton mImgNewMsgNotice;
	private RadioButton mImgAcceptStrangerMsg;
	private RelativeLayout mLayoutAboutApp;
	private TextView mTvTitle;
	private Button mBtnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Opening settings clears the pending settings notice count to zero.
		NoticeMgr.setNoticeNum(ENoticeType.ENOTICE_ME_SETTING, null, 0);
		mUserLoginReceiver = new UserLoginReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Broadcast.USER_LOGOUT);
		registerReceiver(mUserLoginReceiver, intentFilter);
		registerFinishReceiver();
		initUI();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so a value changed elsewhere is picked up when
		// returning here.
		requestUserSetting();
	}
	
	private void requestUserSetting(){
		UserReqs.UserGet req = new UserReqs.UserGet();
		req.uid_array.add(User.getUserId());
		req.level = CommunityDefine.EUserInfoType.USERINFO_NONE;
		// Each check below returns the response's error code without touching the UI: a failed
		// response, a non-array payload, an empty array, a wrong element type or null settings.
		// Only the first element of the array is read.
		CloudApi.sendReq(req, new BaseListener(){

			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (!resp.isSuccess()) {
					return resp.mErrorCode;
				}

				if (!(resp.mResq instanceof BaseRespArray)) {
					return resp.mErrorCode;
				}

				BaseRespArray array = (BaseRespArray) resp.mResq;
				if (array.values().size() < 1) {
					return resp.mErrorCode;
				}
				if(!(array.values().get(0) instanceof CommunityDefine.UserInfo)){
					return resp.mErrorCode;
				}
				CommunityDefine.UserInfo  info = (CommunityDefine.UserInfo) array.values().get(0);
				if(info.settings == null){
					return resp.mErrorCode;
				}
				
				// The server stores the inverse flag, so forbid_stranger_letter 0 gives checked
				// true and any other value gives false. The local copy is updated too, so later
				// taps toggle from the server state.
				boolean enable = info.settings.forbid_stranger_letter==0;
				mImgAcceptStrangerMsg.setChecked(enable);
				User.setAcceptStrangerMsgEnable(enable);
				return resp.mErrorCode;
			}
			
		});
	}

	private void initUI() {
		mBtnLogin = (Button) findViewById(R.id.btnMySelfLogin);
		// The button label reflects the login state at creation; the logout receiver relabels it
		// later.
		mBtnLogin.setText(User.isUserLogin() ? R.string.mySelfTab_btnRetunLoginOut : R.string.mySelfTab_btnRetunLoginIn);
		mBtnLogin.setOnClickListener(this);

		mTvTitle = (TextView) findViewById(R.id.tvTitleTitle);
		mTvTitle.setText("设置");
		
		mImgNoWifiPlay =  (RadioButton) findViewById(R.id.imgNoWifiPlay);
		mImgNoWifiDownload = (RadioButton) findViewById(R.id.imgNoWifiDownload);
		mImgNewMsgNotice = (RadioButton) findViewById(R.id.imgNewMsgNotice);
		mImgAcceptStrangerMsg = (RadioButton) findViewById(R.id.imgAcceptStrangerMsg);
		mImgAutoPlayVideo = (RadioButton) findViewById(R.id.imgAutoPlayVideo);
		mLayoutAboutApp = (RelativeLayout) findViewById(R.id.layoutAboutApp);

		// Checked means the stored flag equals DISABLE's ordinal; onClick keeps the same mapping.
		mImgNoWifiPlay.setChecked(UserDefine.ENoWifiPlayFlag.DISABLE.ordinal() == User.getNoWifiPlayFlag());
		mImgNoWifiPlay.setOnClickListener(this);

		mImgNoWifiDownload
				.setChecked(UserDefine.ENoWifiDownloadFlag.DISABLE.ordinal() == User.getNoWifiDownloadFlag());
		mImgNoWifiDownload.setOnClickListener(this);

		mImgAutoPlayVideo.setChecked(User.getAutoPlayVideoEnable());
		mImgAutoPlayVideo.setOnClickListener(this);
		
		mImgNewMsgNotice.setChecked(User.getNewMsgNoticeEnable());
		mImgNewMsgNotice.setOnClickListener(this);
		
		mImgAcceptStrangerMsg.setChecked(User.getAcceptStrangerMsgEnable());
		mImgAcceptStrangerMsg.setOnClickListener(this);

		mLayoutAboutApp.setOnClickListener(this);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnMySelfLogin:
			if (User.isUserLogin()) {
				// Logging out keeps this screen open here; logging in starts the login flow and
				// closes settings.
				User.doUserLogout(this);
			} else {
				User.doUserLogin();
				this.back();
			}
			break;
		case R.id.imgNoWifiPlay:
			// check is true when the stored flag is not DISABLE, so the tap stores DISABLE and
			// shows the button checked. For example, stored ENABLE becomes DISABLE with the button
			// checked, and a second tap returns to ENABLE unchecked.
			boolean check = UserDefine.ENoWifiPlayFlag.DISABLE.ordinal() == User.getNoWifiPlayFlag()
					? false
					: true;
			if (check) {
				User.setNoWifiPlayFlag(UserDefine.ENoWifiPlayFlag.DISABLE.ordinal());
			} else {
				User.setNoWifiPlayFlag(UserDefine.ENoWifiPlayFlag.ENABLE.ordinal());
			}
			mImgNoWifiPlay.setChecked(check);
			break;
		case R.id.imgNoWifiDownload:
			// Same inverted mapping as the no-WiFi play switch, applied to the download flag.
			check = UserDefine.ENoWifiDownloadFlag.DISABLE.ordinal() == User.getNoWifiDownloadFlag()
					? false
					: true;
			if (check) {
				User.setNoWifiDownloadFlag(UserDefine.ENoWifiDownloadFlag.DISABLE.ordinal());
			} else {
				User.setNoWifiDownloadFlag(UserDefine.ENoWifiDownloadFlag.ENABLE.ordinal());
			}
			mImgNoWifiDownload.setChecked(check);

			break;
		case R.id.imgAutoPlayVideo:
			check = User.getAutoPlayVideoEnable();
			User.setAutoPlayVideoEnable(!check);
			mImgAutoPlayVideo.setChecked(!check);
			break;
		case R.id.imgNewMsgNotice:
			check = User.getNewMsgNoticeEnable();
			User.setNewMsgNoticeEnable(!check);
			mImgNewMsgNotice.setChecked(!check);
			break;
		case R.id.imgAcceptStrangerMsg:
			// acceptEnable holds the state before the tap; it is final so the failure callback can
			// restore it.
			final boolean acceptEnable = User.getAcceptStrangerMsgEnable();
			User.setAcceptStrangerMsgEnable(!acceptEnable);
			mImgAcceptStrangerMsg.setChecked(!acceptEnable);
			UserReqs.UserUpdate updateReq = new UserReqs.UserUpdate();
			updateReq.content = new UserReqs.UserUpdateContent();
			// fbsl is the forbid flag for the new state. If the user was accepting (true), the new
			// state forbids, so 1 is sent; if the user was not accepting, 0 is sent.
			updateReq.content.fbsl = acceptEnable?1:0;
			CloudApi.sendReq(updateReq, new BaseListener(){
				@Override
				public void onSuccess() {
					super.onSuccess();
				}

				@Override
				public void onFailed(ErrorCode retCode) {
					super.onFailed(retCode);
					// roll back the local switch when the server update fails
					User.setAcceptStrangerMsgEnable(acceptEnable);
					mImgAcceptStrangerMsg.setChecked(acceptEnable);
				}
			});
			break;
		case R.id.layoutAboutApp:
			Intent chooseIntent = new Intent();
			chooseIntent.setClass(this, AboutAppActivity.class);
			startActivity(chooseIntent);
			break;
		default:
			break;

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// mFinishReceiver is null only if onCreate did not reach registerFinishReceiver.
		if (mFinishReceiver != null)
			unregisterReceiver(mFinishReceiver);
		unregisterReceiver(mUserLoginReceiver);
	}

	class UserLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the logged-out label before closing, since the login state changed while the
			// screen was open.
			mBtnLogin.setText(R.string.mySelfTab_btnRetunLoginIn);
			SettingActivity.this.back();
		}
	}

	BroadcastReceiver mFinishReceiver;

	private void registerFinishReceiver() {
		mFinishReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};
		registerReceiver(mFinishReceiver, new IntentFilter(Broadcast.USER_LOGOUT));
		registerReceiver(mFinishReceiver, new IntentFilter(Broadcast.USER_LOGIN));
	}

}
