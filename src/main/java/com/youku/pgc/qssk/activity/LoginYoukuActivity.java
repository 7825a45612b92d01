/*
 * Signs in through a third-party account inside an embedded web view. onCreate loads the
 * authorisation URL with JavaScript enabled. The web view client watches each navigation; on
 * reaching the redirect URI it hands the code query parameter to onAuthorized. onAuthorized trades
 * the code with the sign-in service and records the uid and token on success.
 */
package com.youku.pgc.qssk.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.base.LoginBaseActivity;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.passport.PassportDefine;
import com.youku.pgc.cloudapi.passport.PassportReqs;
import com.youku.pgc.constant.Config;
import com.youku.pgc.qssk.user.User;

/**
 * Signs in with a Youku account: the authorisation page (OAuth2, response_type=code) opens in a
 * web view; when it redirects to YOUKU_REDIRECT_URI with a code, the sign-in service exchanges the
 * code for a token. The authorisation host is the one of the app's server setting.
 */
public class LoginYoukuActivity extends LoginBaseActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_thirdparty_activity);
		((TextView) findViewById(R.id.tvTitleTitle)).setText(R.string.user_login_use_youkutudou);
		findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// This is a prefix match, so the redirect is caught whatever query string follows.
				// Returning true keeps the web view from loading that address itself.
				if (url != null && url.startsWith(Config.YOUKU_REDIRECT_URI)) {
					onAuthorized(Uri.parse(url).getQueryParameter("code"));
					return true;
				}
				return false;
			}
		});
		mWebView.loadUrl(getAuthorizeUrl());
	}

	static String getAuthorizeUrl() {
		Uri uri = Uri.parse(Config.YOUKU_AUTHORIZE_URI);
		// Only the path of the configured authorise URI is kept; its scheme, host and any query
		// string are dropped. Uri.encode percent-encodes the client id and redirect URI, so
		// characters such as ':' '/' and '&' stay inside their own parameter.
		return com.youku.pgc.cloudapi.base.Config.SERVER_URL + uri.getPath() + "?client_id="
				+ Uri.encode(Config.YOUKU_CLIENT_ID) + "&response_type=code&redirect_uri="
				+ Uri.encode(Config.YOUKU_REDIRECT_URI);
	}

	private void onAuthorized(String code) {
		// A redirect without a code shows the token-failure hint and sends no request.
		if (TextUtils.isEmpty(code)) {
			ErrorCode.hint(this, new ErrorCode(ErrorCode.ERR_THRID_PART_TOKEN_GET_FAILED, ""));
			return;
		}
		// The redirect URI is sent along with the code because an OAuth2 code exchange must repeat
		// the redirect URI used when the code was issued.
		CloudApi.sendReq(new PassportReqs.YoukuLogin(code, Config.YOUKU_REDIRECT_URI), new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse jsonResponse) {
				if (jsonResponse.isSuccess() && jsonResponse.mResq instanceof PassportDefine.LoginResp) {
					PassportDefine.LoginResp resp = (PassportDefine.LoginResp) jsonResponse.mResq;
					if (TextUtils.isEmpty(resp.uid) || TextUtils.isEmpty(resp.token)) {
						return ErrorCode.DEFAULT_FAILED;
					}
					User.onLoginSuccess(resp.uid, resp.token);
				}
				return jsonResponse.mErrorCode;
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				ErrorCode.hint(LoginYoukuActivity.this, retCode);
			}
		});
	}
}
