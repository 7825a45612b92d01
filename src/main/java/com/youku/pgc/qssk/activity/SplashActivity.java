/*
 * Asks the server for splash resources when created. It then shows the one picked by
 * getShowResource for that resource's delay; when there is none or the request fails, it waits
 * Config.SPLASH_DELAY_TIME before opening the main screen. Both the timer and a tap on the picture
 * end in leave, which a flag makes act once, so whichever comes second does nothing. Pending
 * timers are dropped in onDestroy so none fires after the screen is gone.
 */
package com.youku.pgc.qssk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.splash.SplashDefine;
import com.youku.pgc.cloudapi.splash.SplashReqs;
import com.youku.pgc.cloudapi.splash.SplashResps;
import com.youku.pgc.constant.Config;
import com.youku.pgc.utils.ImageDisplayHelper;

/**
 * The launcher: shows a published splash resource for its delay (a tap opens its target above
 * the main screen), or goes straight on to the main screen after Config.SPLASH_DELAY_TIME.
 */
public class SplashActivity extends BaseActivity {

	private final Handler mHandler = new Handler();
	private ImageView mImgVwSplash;
	private SplashDefine.Resource mResource;
	/**
	 * Set by the first leave call; later calls from the timer or a second tap return early, so the
	 * main screen is not started twice.
	 */
	private boolean mLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		mImgVwSplash = (ImageView) findViewById(R.id.imgVwSplash);
		CloudApi.sendReq(new SplashReqs.ListResource(), new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				// The resource is only stored here, and showing it is left to onSuccess; a
				// successful response of another type leaves mResource null, which onSuccess
				// handles like no splash at all.
				if (resp.isSuccess() && resp.mResq instanceof SplashResps.ListResource) {
					mResource = ((SplashResps.ListResource) resp.mResq).getShowResource();
				}
				return resp.mErrorCode;
			}

			@Override
			public void onSuccess() {
				if (mResource != null) {
					showResource(mResource);
				} else {
					leaveDelayed(null, Config.SPLASH_DELAY_TIME);
				}
			}

			@Override
			public void onFailed(ErrorCode retCode) {
				leaveDelayed(null, Config.SPLASH_DELAY_TIME);
			}
		});
	}

	private void showResource(final SplashDefine.Resource resource) {
		mImgVwSplash.setVisibility(View.VISIBLE);
		ImageDisplayHelper.displayImage(resource.uri, mImgVwSplash, ImageDisplayHelper.EImageType.TYPE_BANNER);
		mImgVwSplash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leave(resource);
			}
		});
		// The timer passes null, so letting the delay run out opens only the main screen; only a
		// tap passes the resource and opens its target.
		leaveDelayed(null, resource.delay);
	}

	private void leaveDelayed(final SplashDefine.Resource resource, long delay) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				leave(resource);
			}
		}, delay);
	}

	/** Opens the main screen, with the resource's target above it when one is given. */
	private void leave(SplashDefine.Resource resource) {
		if (mLeft || isFinishing()) {
			return;
		}
		mLeft = true;
		Intent main = new Intent(this, MainMenuActivity.class);
		// With no resource, or when startNewActivity returns false, the main screen is started by
		// itself; otherwise the main intent is handed to startNewActivity together with the
		// target.
		if (resource == null || !SplashDefine.startNewActivity(this, resource, new Intent[] { main })) {
			startActivity(main);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending leave so that a timer never starts the main screen after this activity
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
