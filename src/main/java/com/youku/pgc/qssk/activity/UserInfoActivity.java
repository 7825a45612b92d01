/*
 * Lets the user edit the nick and signature, prefilled from User. save trims and checks the input,
 * writes only the changed fields to the database and LocalData, then posts USER_INFO_CHANGE to the
 * cloud data service and a UserInfoChangeEvent on the bus before closing.
 */
package com.youku.pgc.qssk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudservice.CloudDataService;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.constant.Config;
import com.youku.pgc.events.UserInfoChangeEvent;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.user.User;

import de.greenrobot.event.EventBus;

/**
 * Edits the signed-in user's nick and signature. They are stored as changed (the ...Sync setters)
 * and USER_INFO_CHANGE makes the data service send them through User.updateUserInfo.
 */
public class UserInfoActivity extends BaseActivity {

	private EditText mEdtNick;
	private EditText mEdtSign;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_activity);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.user_info_title);
		mEdtNick = (EditText) findViewById(R.id.edtTxtNick);
		mEdtSign = (EditText) findViewById(R.id.edtTxtSign);
		mEdtNick.setText(User.getUserName());
		mEdtSign.setText(User.getUserSignature());
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String nick = mEdtNick.getText().toString().trim();
		String sign = mEdtSign.getText().toString().trim();
		// A nick that is empty after trimming is refused with a toast and nothing is saved; an
		// empty signature is accepted.
		if (TextUtils.isEmpty(nick)) {
			ToastUtils.show(getString(R.string.user_no_nickname));
			return;
		}
		// An over-long signature is cut, not refused: only its first TXT_CON_SIGN_LENGTH
		// characters are kept.
		if (sign.length() > Config.TXT_CON_SIGN_LENGTH) {
			sign = sign.substring(0, Config.TXT_CON_SIGN_LENGTH);
		}
		// Comparing with the current value skips the write for an unchanged field, but the
		// broadcast and event below are sent even when neither field changed.
		if (!nick.equals(User.getUserName())) {
			UserDatabaseApi.setUserNameSync(nick);
			LocalData.userInfo.nick = nick;
		}
		if (!sign.equals(User.getUserSignature())) {
			UserDatabaseApi.setUserSignatureSync(sign);
			LocalData.userInfo.signature = sign;
		}
		CloudDataService.postServiceAction(new Intent(Broadcast.USER_INFO_CHANGE));
		EventBus.getDefault().post(new UserInfoChangeEvent());
		finish();
	}
}
