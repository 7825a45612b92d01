package com.youku.pgc.cache;

import android.content.Context;

import com.youku.pgc.qssk.user.User;

/** Points the cache at the store of the user signed in now (run at start, login and logout). */
public class UserCacheMgr {

	public static void init(Context context) {
		CacheMgr.setContext(context);
		CacheMgr.sName = CacheMgr.NAME + "_" + User.getUserId();
	}
}
