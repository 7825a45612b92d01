/*
 * Wraps android.util.Log, prefixing every tag with belnelia:: and writing a message only when the
 * global level is at or below the method's own threshold; otherwise it returns NO_RESULT. level
 * starts at LEVEL_NONE, so nothing is written until setLevel lowers it. Example: after
 * setLevel(LEVEL_INFO), e, w and i write, while d and v return -1.
 */
package com.belnelia.sdk.platformtools;

public class Log {

	protected Log() {
	}

	private static final String PRE_TAG = "belnelia::";
	private static int level = Log.LEVEL_NONE;
	public final static int NO_RESULT = -1;
	public final static int LEVEL_VERBOSE = 0;
	public final static int LEVEL_DEBUG = 1;
	public final static int LEVEL_INFO = 2;
	public final static int LEVEL_WARNING = 3;
	public final static int LEVEL_ERROR = 4;
	public final static int LEVEL_NONE = 5;

	/**
	 * Any int is accepted: values above LEVEL_NONE also silence everything, and values below
	 * LEVEL_VERBOSE enable all. The change itself is always logged, bypassing the level check.
	 */
	public static void setLevel(int newLevel){
		level = newLevel;
		android.util.Log.w(PRE_TAG+"Log", "new log level: " + level);
	}

	public static int getLevel() {
		return level;
	}

	public static int e(String tag, String msg) {
		return level <= LEVEL_ERROR ? android.util.Log.e(PRE_TAG + tag, msg) : NO_RESULT;
	}

	public static int w(String tag, String msg) {
		return level <= LEVEL_WARNING ? android.util.Log.w(PRE_TAG + tag, msg) : NO_RESULT;
	}

	public static int i(String tag, String msg) {
		return level <= LEVEL_INFO ? android.util.Log.i(PRE_TAG + tag, msg) : NO_RESULT;
	}

	public static int d(String tag, String msg) {
		return level <= LEVEL_DEBUG ? android.util.Log.d(PRE_TAG + tag, msg) : NO_RESULT;
	}

	public static int v(String tag, String msg) {
		return level <= LEVEL_VERBOSE ? android.util.Log.v(PRE_TAG + tag, msg) : NO_RESULT;
	}

	public static int e(String tag, String msg, Throwable e) {
		return level <= LEVEL_ERROR ? android.util.Log.e(PRE_TAG + tag, msg, e) : NO_RESULT;
	}

	public static int w(String tag, String msg, Throwable e) {
		return level <= LEVEL_WARNING ? android.util.Log.w(PRE_TAG + tag, msg, e) : NO_RESULT;
	}

	public static int i(String tag, String msg, Throwable e) {
		return level <= LEVEL_INFO ? android.util.Log.i(PRE_TAG + tag, msg, e) : NO_RESULT;
	}

	public static int d(String tag, String msg, Throwable e) {
		return level <= LEVEL_DEBUG ? android.util.Log.d(PRE_TAG + tag, msg, e) : NO_RESULT;
	}

	/**
	 * Returns NO_RESULT whether or not the message was written.
	 */
	public static int v(String tag, String msg, Throwable e) {
		if (level <= LEVEL_VERBOSE) {
			android.util.Log.v(PRE_TAG + tag, msg, e);
		}
		return NO_RESULT;
	}

	/**
	 * Gated at the warning threshold, like w.
	 */
	public static int wtf(String tag, String msg) {
		if (level <= LEVEL_WARNING) {
			android.util.Log.wtf(PRE_TAG + tag, msg);
		}
		return NO_RESULT;
	}

	public static int wtf(String tag, String msg, Throwable e) {
		return level <= LEVEL_WARNING ? android.util.Log.wtf(PRE_TAG + tag, msg, e) : NO_RESULT;
	}

}
