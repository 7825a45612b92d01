package com.youku.pgc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.qssk.activity.ContentDetailActivity;

/**
 * Helpers for showing content: count formatting and the way to a content's detail screen.
 */
public class ContentTextUtils {
	static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}

	/** 0 for none, the number below ten thousand, else in units of 万 with one decimal. */
	public static String formatStatNumber(Integer num) {
		if (num == null || num < 0) {
			return "0";
		}
		if (num < 10000) {
			return String.valueOf(num);
		}
		return String.format("%.1f万", num / 10000f);
	}

	/** The detail screen of data, carrying its JSON (and extras if given). */
	public static Intent makeIntentFromResp(Activity activity, CommunityResps.Message data, Bundle extras) {
		if (activity == null || data == null) {
			return null;
		}
		Intent intent = ContentDetailActivity.getIntent(activity, data.toJSON());
		if (extras != null) {
			intent.putExtras(extras);
		}
		return intent;
	}

	public static void jumpDetail(Activity activity, CommunityResps.Message data) {
		Intent intent = makeIntentFromResp(activity, data, null);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	public static void jumpDetail(Activity activity, Long id) {
		if (activity != null && id != null) {
			ContentDetailActivity.openActivity(activity, String.valueOf(id));
		}
	}
}
