/*
 * Builds and posts system notifications for notices, letters and chats. Each make*Intents method
 * returns a back stack that starts with a fresh main screen, and notification wraps that stack in
 * one PendingIntent. The notification is posted under data.notifyTag with an id taken from the
 * notice type's ordinal.
 */
package com.youku.pgc.notice;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.youku.framework.controller.ActivityManager;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;
import com.youku.pgc.qssk.activity.MainMenuActivity;
import com.youku.pgc.qssk.activity.MyLetterActivity;
import com.youku.pgc.qssk.activity.MyMessageActivity3;
import com.youku.pgc.qssk.activity.NoticeFollowMeActivity;
import com.youku.pgc.qssk.activity.NoticeReplyMeActivity;
import com.youku.pgc.qssk.activity.NoticeSystemNoticeActivity;
import com.youku.pgc.qssk.chat.ChatActivity;

/**
 * System notifications for notices, letters and chats, and the back stacks they open.
 */
public class Utils {
	static final String CHANNEL = "notice";

	/**
	 * Compares against the class name of ActivityManager's last activity; gives false when there
	 * is none.
	 */
	public static boolean isTopActivity(String className) {
		Activity activity = ActivityManager.getInstance().getLastActivity();
		return activity != null && activity.getClass().getName().equals(className);
	}

	/**
	 * Posts (or replaces) the notification of data.notifyTag and data.type; a tap starts intents
	 * as one back stack.
	 */
	public static void notification(Context context, NotifyData data, Intent[] intents) {
		if (context == null || data == null || intents == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8.0 a notification needs a channel. Creating a channel with an id that
		// already exists is allowed and keeps the existing channel, so this runs on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// The type's ordinal is both the notification id and the PendingIntent request code. With
		// the same tag, a newer notification of one type replaces the older one, and
		// FLAG_UPDATE_CURRENT only rewrites the PendingIntent of that same type. A null type
		// shares id 0 with the type whose ordinal is 0.
		int id = data.type == null ? 0 : data.type.ordinal();
		builder.setSmallIcon(R.drawable.qssk_app_icon)
				.setContentTitle(data.title)
				.setContentText(data.text)
				.setSubText(data.action)
				.setNumber(data.number)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivities(context, id, intents,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// notify replaces any shown notification with the same tag and id instead of adding a
		// second one.
		nm.notify(data.notifyTag, id, builder.build());
	}

	static Intent main(Context context) {
		// CLEAR_TASK together with NEW_TASK empties the app's existing task, so the tapped stack
		// starts from a new main screen. getActivities also needs NEW_TASK on the first intent.
		return new Intent(context, MainMenuActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	}

	/** The main screen, the messages menu, then the given screen. */
	static Intent[] makeIntents(Context context, Intent last) {
		// Back from the last screen goes to MyMessageActivity3, then to the main screen.
		return new Intent[] { main(context), new Intent(context, MyMessageActivity3.class), last };
	}

	public static Intent[] makeReplyMeIntents(Context context, NoticeResps.NoticeHistoryResp notice) {
		return makeIntents(context, new Intent(context, NoticeReplyMeActivity.class));
	}

	public static Intent[] makeFollowMeIntents(Context context, NoticeResps.NoticeHistoryResp notice) {
		return makeIntents(context, new Intent(context, NoticeFollowMeActivity.class));
	}

	public static Intent[] makeSystemNoticeIntents(Context context, NoticeResps.NoticeHistoryResp notice) {
		return makeIntents(context, new Intent(context, NoticeSystemNoticeActivity.class));
	}

	public static Intent[] makeLetterIntents(Context context, ConversationResps.Message msg) {
		return makeIntents(context, new Intent(context, MyLetterActivity.class));
	}

	public static Intent[] makeConversationIntents(Context context, ConversationResps.Message msg) {
		// Chats skip the messages menu; the conversation id is passed as a long under
		// EXTRA_IN_CID, so msg must not be null.
		return new Intent[] { main(context), new Intent(context, ChatActivity.class).putExtra(ChatActivity.EXTRA_IN_CID, (long) msg.cid) };
	}
}
