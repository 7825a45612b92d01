/*
 * Builds a SUBJECT ShareItem from the subject JSON and id and opens ShareChatActivity with it;
 * missing input shows a toast instead.
 */
package com.youku.pgc.qssk.window;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.activity.ShareChatActivity;

import org.json.JSONObject;

/**
 * Shares a subject (a chat room) into a chat: opens ShareChatActivity with the subject.
 */
public class ShareSubjectPopupWindow {
	private final Context mContext;

	public ShareSubjectPopupWindow(Context context) {
		mContext = context;
	}

	public void show(View anchor, JSONObject subject, Long subjectId) {
		// A null subject or id, or a context that is not an Activity, shows a failure toast and
		// opens nothing.
		if (subject == null || subjectId == null || !(mContext instanceof Activity)) {
			ToastUtils.show("分享聊天室失败");
			return;
		}
		ConversationResps.ShareItem item = new ConversationResps.ShareItem();
		item.type = ConversationDefine.EShareType.SUBJECT;
		// The id is sent as decimal text, so 42L becomes "42".
		item.content = String.valueOf(subjectId);
		item.cover = subject.optString("thumb");
		item.title = subject.optString("name");
		item.desc = subject.optString("desc");
		ShareChatActivity.openActivity((Activity) mContext, item.toJSON());
	}
}
