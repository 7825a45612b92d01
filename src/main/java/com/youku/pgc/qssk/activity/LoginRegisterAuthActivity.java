/*
 * Drives the verification-code step of phone sign-in. onCreate requests a code at once. The retry
 * button stays disabled while a request is pending and while the countdown runs, and is re-enabled
 * when the send fails or the countdown ends. doLogin checks the typed code, blocks a second submit
 * and sends the number with the code. A response carrying a uid and token signs the user in and
 * stores the number.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.youku.framework.utils.KeyboardUtils;
import com.youku.pgc.R;
import com.youku.pgc.base.LoginBaseActivity;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.passport.PassportDefine;
import com.youku.pgc.cloudapi.passport.PassportReqs;
import com.youku.pgc.constant.Config;
import com.youku.pgc.qssk.database.UserDatabaseApi;
import com.youku.pgc.qssk.user.User;

/**
 * Second step of signing in by phone: the sign-in service sends a verification code to the number
 * given in "mobile", the user types it, and the number is signed in (registered when new).
 */
public class LoginRegisterAuthActivity extends LoginBaseActivity {

	private String mMobile;
	private EditText mEditTxtCode;
	private Button mBtnRetry;
	/**
	 * Holds the running countdown so onDestroy can cancel it; otherwise ticks would keep writing
	 * to the button of a destroyed screen.
	 */
	private CountDownTimer mTimer;
	/**
	 * Set when a sign-in request goes out and cleared only in onFailed, so taps during a request,
	 * or after a success, are ignored.
	 */
	private boolean mIsLogining = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register_auth_activity);
		mMobile = getIntent().getStringExtra("mobile");
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.title_activity_login_register_auth);
		((TextView) findViewById(R.id.txtSmsMobile)).setText(mMobile);
		mEditTxtCode = (EditText) findViewById(R.id.edtTxtSmsCode);
		mBtnRetry = (Button) findViewById(R.id.btnSmsRetry);
		findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		mBtnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestSmsCode();
			}
		});
		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		requestSmsCode();
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	private void requestSmsCode() {
		// Disabled before sending so repeated taps cannot queue several code requests.
		mBtnRetry.setEnabled(false);
		CloudApi.sendReq(new PassportReqs.SmsCodeSend(mMobile), new BaseListener() {
			@Override
			public void onSuccess() {
				startCountDown();
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				mBtnRetry.setEnabled(true);
				mBtnRetry.setText(R.string.qssk_verify_code_retry);
				ErrorCode.hint(LoginRegisterAuthActivity.this, retCode);
			}
		});
	}

	private void startCountDown() {
		// The L makes the product a long. A tick each second shows the whole seconds left,
		// truncated: with 59,400 ms left the button shows 59.
		mTimer = new CountDownTimer(Config.SMSCODE_COUNTDOWN_SECONDS * 1000L, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mBtnRetry.setText(getString(R.string.qssk_verify_code_left, (int) (millisUntilFinished / 1000)));
			}

			@Override
			public void onFinish() {
				mBtnRetry.setEnabled(true);
				mBtnRetry.setText(R.string.qssk_verify_code_retry);
			}
		}.start();
	}

	private void doLogin() {
		String code = mEditTxtCode.getText().toString().trim();
		// The trimmed code must be exactly SMS_CODE_LENGTH characters. This check comes before the
		// busy check, so a bad code still gets the hint while a request is pending.
		if (TextUtils.isEmpty(code) || code.length() != Config.SMS_CODE_LENGTH) {
			showTips(getString(R.string.require_sms_code));
			return;
		}
		if (mIsLogining) {
			return;
		}
		mIsLogining = true;
		KeyboardUtils.hideSoftKeyBoard(this);
		CloudApi.sendReq(new PassportReqs.SmsLogin(mMobile, code), new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse jsonResponse) {
				if (jsonResponse.isSuccess() && jsonResponse.mResq instanceof PassportDefine.LoginResp) {
					PassportDefine.LoginResp resp = (PassportDefine.LoginResp) jsonResponse.mResq;
					// A success without a uid or token is turned into a failure code instead of
					// signing in with partial data.
					if (TextUtils.isEmpty(resp.uid) || TextUtils.isEmpty(resp.token)) {
						return ErrorCode.DEFAULT_FAILED;
					}
					User.onLoginSuccess(resp.uid, resp.token);
					UserDatabaseApi.setUserMobile(mMobile);
				}
				// In every other case the response's own error code is passed on.
				return jsonResponse.mErrorCode;
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				mIsLogining = false;
				ErrorCode.hint(LoginRegisterAuthActivity.this, retCode);
			}
		});
	}
}
