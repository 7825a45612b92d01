/*
 * Keeps a self-repeating poll loop on a Handler for as long as the service lives: onCreate posts
 * mPoll, and each run queues the next run before calling poll. Each poll sends one reused
 * NotifyPoll request and turns each item of the reply's three arrays into one package-limited
 * broadcast. A per-user "since" cursor in SharedPreferences moves forward only after a successful
 * reply. mPolling keeps at most one request in flight.
 */
package com.youku.pgc.cloudservice;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityReqs;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.user.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Asks the server every POLL_PERIOD for what reached the signed-in user since the last time
 * (notices, letters, chat messages) and sends each as an app broadcast with its JSON in "data",
 * which NoticeBroadRecvr turns into badge counts and notifications.
 */
public class CloudNotifyService extends Service {
	public static final String SEND_ACTION_NOTICE = "com.youku.pgc.action.SEND_NOTICE";
	public static final String SEND_ACTION_CONVERSATION = "com.youku.pgc.action.SEND_CONVERSATION";
	public static final String SEND_ACTION_LETTER = "com.youku.pgc.action.SEND_LETTER";
	public static final String SEND_ACTION_NOTICE_SYS = "com.youku.pgc.action.SEND_NOTICE_SYS";

	/**
	 * Milliseconds between polls, so 30000 is one poll every 30 seconds.
	 */
	static final int POLL_PERIOD = 30000;
	static final String PREFS = "cloud_notify";

	/** What changed for the user after "since" (server time, ms); the reply carries the new time. */
	public static class NotifyPoll extends CommunityReqs {
		public long since;

		public NotifyPoll() {
			setApi(EApi.NOTICE_POLL);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("since", String.valueOf(since));
		}
	}

	private final Handler mHandler = new Handler();
	/**
	 * Reused by every poll; poll overwrites since before each send, and the callback reads it back
	 * as the fallback cursor.
	 */
	private final NotifyPoll mReq = new NotifyPoll();
	/**
	 * True from the send until onFinish; ticks that arrive meanwhile return at once, so the same
	 * cursor is never sent twice at the same time.
	 */
	private boolean mPolling;

	private final Runnable mPoll = new Runnable() {
		@Override
		public void run() {
			// Rescheduling comes before poll, so the loop keeps running even on ticks where poll
			// returns early (nobody signed in, or a request still pending).
			mHandler.postDelayed(this, POLL_PERIOD);
			poll();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mHandler.post(mPoll);
	}

	@Override
	public void onDestroy() {
		// Removing the pending tick is what stops the loop; without it the Handler would keep
		// calling poll after the service is gone.
		mHandler.removeCallbacks(mPoll);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	void poll() {
		if (mPolling || !User.isUserLogin()) {
			return;
		}
		// The cursor key includes the user id, so each account keeps its own "since".
		final String key = "since_" + User.getUserId();
		final SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		// The cursor never goes back before NoticeMgr's start time; on a user's first poll the
		// stored value is 0, so since becomes that start time.
		mReq.since = Math.max(prefs.getLong(key, 0), NoticeMgr.getStartTime());
		mPolling = true;
		CloudApi.sendReq(mReq, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				// Without a success or a "data" object nothing is broadcast and the cursor stays,
				// so the next tick asks again from the same time.
				JSONObject data = resp.isSuccess() ? resp.mJsonResponse.optJSONObject("data") : null;
				if (data != null) {
					send(data.optJSONArray("notices"), SEND_ACTION_NOTICE);
					send(data.optJSONArray("letters"), SEND_ACTION_LETTER);
					send(data.optJSONArray("chats"), SEND_ACTION_CONVERSATION);
					// The cursor moves to the reply's "time", or stays at the value just sent when
					// the reply has none.
					prefs.edit().putLong(key, data.optLong("time", mReq.since)).apply();
				}
				return resp.mErrorCode;
			}

			@Override
			public void onFinish(ErrorCode code) {
				mPolling = false;
			}
		});
	}

	void send(JSONArray items, String action) {
		// A missing array (optJSONArray gives null) sends nothing; otherwise each element goes out
		// as its own string, one broadcast per item, limited to this app's package.
		for (int i = 0; items != null && i < items.length(); i++) {
			sendBroadcast(new Intent(action).setPackage(getPackageName()).putExtra("data", items.optString(i)));
		}
	}
}
