/*
 * Shows a text message: inflate finds the one text view, and showMessage fills it with the decoded
 * content and puts the sender's bubble behind it.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.youku.emoticons.EmoticonsUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

/** A text message; the emoticons written in it as "[name]" show as their pictures. */
public class ViewMsgText extends ViewMsgBase {
	private TextView mTxtVwText;

	public ViewMsgText(Context context) {
		super(context);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_msg_text, this);
		mTxtVwText = (TextView) findViewById(R.id.txtVwText);
	}

	@Override
	protected void showMessage(ConversationResps.Message message) {
		mTxtVwText.setText(EmoticonsUtils.decodeStr(mmContext, mTxtVwText, message.content));
		// The bubble is the text view's own background, so it grows with the text.
		setBubble(mTxtVwText, message);
	}
}
