/*
 * Holds the action strings that the app's senders and receivers must agree on, plus one helper
 * that sends CONTENT_DEL only to the app's own package.
 */
package com.youku.pgc.constant;

import android.app.Activity;
import android.content.Intent;

/** Actions of the app's own broadcasts (and of the Intents posted on the EventBus). */
public class Broadcast {

	public static final String USER_LOGIN = "com.youku.pgc.USER_LOGIN";
	public static final String USER_LOGOUT = "com.youku.pgc.USER_LOGOUT";
	public static final String USER_INFO_CHANGE = "com.youku.pgc.USER_INFO_CHANGE";
	public static final String USER_INFO_SYNC = "com.youku.pgc.USER_INFO_SYNC";
	public static final String USER_INFO_UPLOAD = "com.youku.pgc.USER_INFO_UPLOAD";
	public static final String CONV_LIST_FINISH = "com.youku.pgc.CONV_LIST_FINISH";
	public static final String LETTER_LIST_FINISH = "com.youku.pgc.LETTER_LIST_FINISH";
	public static final String RELATION_CHANGE = "com.youku.pgc.RELATION_CHANGE";
	public static final String COMMENT_CHANGE = "com.youku.pgc.COMMENT_CHANGE";
	public static final String LAYOUT_CHANGE = "com.youku.pgc.LAYOUT_CHANGE";
	public static final String USER_PUBLISH_COMMENT = "com.youku.pgc.USER_PUBLISH_COMMENT";
	/** A content (message, comment) was deleted; extra "id" is its id. */
	public static final String CONTENT_DEL = "com.youku.pgc.CONTENT_DEL";

	/**
	 * setPackage limits delivery to receivers inside this app. The id travels as the "id" extra,
	 * which receivers of CONTENT_DEL read to find what was deleted; a null id is passed through as
	 * is.
	 */
	public static void sendContentDelBroad(Activity activity, String id) {
		Intent intent = new Intent(CONTENT_DEL);
		intent.setPackage(activity.getPackageName());
		intent.putExtra("id", id);
		activity.sendBroadcast(intent);
	}
}
