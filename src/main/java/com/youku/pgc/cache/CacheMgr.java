package com.youku.pgc.cache;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The local cache: values kept as text under an ECacheList entry (and, for the URL cache, the
 * request's key), in the app's private preferences, so that they outlive the process; each user
 * has a store of their own.
 */
public class CacheMgr {

	static final String NAME = "cache_mgr";
	/** The store in use: the signed-in user's (UserCacheMgr). */
	static String sName = NAME;
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private static SharedPreferences prefs() {
		return sContext == null ? null : sContext.getSharedPreferences(sName, Context.MODE_PRIVATE);
	}

	private static String key(ECacheList list, String key) {
		return key == null ? list.name() : list.name() + "|" + key;
	}

	/** The value of list as a String, JSONObject or JSONArray; null when none. */
	@SuppressWarnings("unchecked")
	public static <T> T get(ECacheList list, Class<T> cls) {
		SharedPreferences p = prefs();
		String text = p == null ? null : p.getString(key(list, null), null);
		if (text == null) {
			return null;
		}
		try {
			if (cls == JSONObject.class) {
				return (T) new JSONObject(text);
			}
			if (cls == JSONArray.class) {
				return (T) new JSONArray(text);
			}
		} catch (Exception e) {
			return null;
		}
		return (T) text;
	}

	public static void put(ECacheList list, Object value) {
		put(list, null, value == null ? null : value.toString());
	}

	public static void put(CacheConfig config, String value) {
		put(config.list, null, value);
	}

	/** The cached text under config and key (the URL cache), null when none. */
	public static String get(CacheConfig config, String key) {
		SharedPreferences p = prefs();
		return p == null ? null : p.getString(key(config.list, key), null);
	}

	public static void put(CacheConfig config, String key, String value) {
		put(config.list, key, value);
	}

	private static void put(ECacheList list, String key, String value) {
		SharedPreferences p = prefs();
		if (p == null) {
			return;
		}
		if (value == null) {
			p.edit().remove(key(list, key)).apply();
		} else {
			p.edit().putString(key(list, key), value).apply();
		}
	}

	public static void delete(ECacheList list) {
		put(list, null, null);
	}

	public static void clearAll() {
		SharedPreferences p = prefs();
		if (p != null) {
			p.edit().clear().apply();
		}
	}
}
