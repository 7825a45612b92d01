package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.View;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

/**
 * The body of a chat message; each kind of message has its own view, which shows the message that
 * updateData hands it.
 */
public class ViewMsgBase extends BaseView {
	protected ConversationResps.Message mMessage;

	public ViewMsgBase(Context context) {
		super(context);
	}

	@Override
	public void updateData(Object obj) {
		if (obj instanceof ConversationResps.Message) {
			mMessage = (ConversationResps.Message) obj;
			showMessage(mMessage);
		}
	}

	protected void showMessage(ConversationResps.Message message) {
	}

	/** Puts the bubble of the message's side behind v. */
	protected void setBubble(View v, ConversationResps.Message message) {
		v.setBackgroundResource(message.isSelf() ? R.drawable.chatto_bg : R.drawable.bg_chat_media_left);
	}
}
