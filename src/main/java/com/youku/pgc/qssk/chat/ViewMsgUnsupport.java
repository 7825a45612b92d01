package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.LayoutInflater;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

/** A message of a kind this version cannot show: a line that says so. */
public class ViewMsgUnsupport extends ViewMsgBase {

	public ViewMsgUnsupport(Context context) {
		super(context);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_msg_unsuport, this);
	}

	@Override
	protected void showMessage(ConversationResps.Message message) {
		setBubble(findViewById(R.id.txtVwText), message);
	}
}
