package com.youku.pgc.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.constant.Broadcast;

/**
 * Base of the sign-in screens: keeps the intent that opened the screen, to be handed on to the
 * next sign-in step, and closes the screen once a user has signed in, which returns to where
 * sign-in was asked for.
 */
public class LoginBaseActivity extends BaseActivity {

	protected Intent mComingIntent;

	private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mComingIntent = new Intent(getIntent());
		IntentFilter filter = new IntentFilter(Broadcast.USER_LOGIN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mLoginReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mLoginReceiver);
		super.onDestroy();
	}

	public void showTips(String tips) {
		ToastUtils.show(tips);
	}
}
