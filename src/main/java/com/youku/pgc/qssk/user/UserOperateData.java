package com.youku.pgc.qssk.user;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the signed-in user did to content on this device (likes), kept per user.
 */
public class UserOperateData {
	private static final String PREFS_LIKE = "user_like_";

	private static SharedPreferences prefs() {
		return User.getContext().getSharedPreferences(PREFS_LIKE + User.getUserId(), Context.MODE_PRIVATE);
	}

	public static boolean isLiked(String id) {
		return id != null && prefs().getBoolean(id, false);
	}

	public static void setLike(String id, boolean like) {
		if (id != null) {
			prefs().edit().putBoolean(id, like).apply();
		}
	}
}
