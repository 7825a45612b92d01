package com.youku.pgc.notice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unread counts per notice type (and optional sub key, such as a conversation id). A type shows
 * its own counts plus those of every type below it in the ENoticeType parent chain; bound
 * TextViews are refreshed whenever a count changes. Counts and the notice start time are kept
 * in SharedPreferences.
 */
public class NoticeMgr {
	static final String PREFS = "notice_mgr";
	static final String START_TIME = "start_time";

	static Context mContext;
	static SharedPreferences mPrefs;
	static final Map<String, Integer> mCounts = new HashMap<String, Integer>();
	static final Map<TextView, Object[]> mBinds = new WeakHashMap<TextView, Object[]>();
	static Handler mHandler;
	static long mStartTime;

	/**
	 * Loads the stored counts, then starts the push receiver and the periodic polling.
	 */
	public static void init(Context context) {
		mContext = context.getApplicationContext();
		mHandler = new Handler(Looper.getMainLooper());
		mPrefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		synchronized (mCounts) {
			mCounts.clear();
			for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
				if (e.getValue() instanceof Integer) {
					mCounts.put(e.getKey(), (Integer) e.getValue());
				}
			}
		}
		mStartTime = mPrefs.getLong(START_TIME, 0);
		if (mStartTime == 0) {
			resetStartTime();
		}
		NoticeBroadRecvr.start(mContext);
		OrderNotice.start();
	}

	/** Notices created before this time (ms) are not new. */
	public static long getStartTime() {
		return mStartTime;
	}

	public static void resetStartTime() {
		mStartTime = System.currentTimeMillis();
		if (mPrefs != null) {
			mPrefs.edit().putLong(START_TIME, mStartTime).apply();
		}
	}

	static String entryKey(ENoticeType type, String key) {
		return type.name() + "|" + (key == null ? "" : key);
	}

	public static void setNoticeNum(ENoticeType type, String key, int num) {
		if (type == null) {
			return;
		}
		String k = entryKey(type, key);
		synchronized (mCounts) {
			if (num > 0) {
				mCounts.put(k, num);
			} else {
				mCounts.remove(k);
			}
		}
		if (mPrefs != null) {
			if (num > 0) {
				mPrefs.edit().putInt(k, num).apply();
			} else {
				mPrefs.edit().remove(k).apply();
			}
		}
		refreshViews();
	}

	public static int incrNoticeNum(ENoticeType type, String key, int delta) {
		int num;
		synchronized (mCounts) {
			Integer old = mCounts.get(entryKey(type, key));
			num = (old == null ? 0 : old) + delta;
		}
		setNoticeNum(type, key, num);
		return num;
	}

	/**
	 * With a key: the count of that one entry. Without: every entry of the type and of the types
	 * below it.
	 */
	public static int getNoticeNum(ENoticeType type, String key) {
		int total = 0;
		synchronized (mCounts) {
			if (key != null) {
				Integer n = mCounts.get(entryKey(type, key));
				return n == null ? 0 : n;
			}
			for (Map.Entry<String, Integer> e : mCounts.entrySet()) {
				String name = e.getKey().substring(0, e.getKey().indexOf('|'));
				for (ENoticeType t = ENoticeType.valueOf(name); t != null; t = t.parent) {
					if (t == type) {
						total += e.getValue();
						break;
					}
				}
			}
		}
		return total;
	}

	public static void noticeBindTextView(ENoticeType type, String key, TextView view) {
		if (type == null || view == null) {
			return;
		}
		synchronized (mBinds) {
			mBinds.put(view, new Object[] { type, key });
		}
		showNum(view, type, key);
	}

	public static void clearAll() {
		synchronized (mCounts) {
			mCounts.clear();
		}
		if (mPrefs != null) {
			mPrefs.edit().clear().putLong(START_TIME, mStartTime).apply();
		}
		refreshViews();
	}

	static void refreshViews() {
		if (mHandler != null && Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					refreshViews();
				}
			});
			return;
		}
		synchronized (mBinds) {
			for (Map.Entry<TextView, Object[]> e : mBinds.entrySet()) {
				showNum(e.getKey(), (ENoticeType) e.getValue()[0], (String) e.getValue()[1]);
			}
		}
	}

	static void showNum(TextView view, ENoticeType type, String key) {
		int num = getNoticeNum(type, key);
		if (num <= 0) {
			view.setVisibility(View.GONE);
			return;
		}
		view.setText(type.isShowNum ? (num > 99 ? "99+" : String.valueOf(num)) : "");
		view.setVisibility(View.VISIBLE);
	}
}
