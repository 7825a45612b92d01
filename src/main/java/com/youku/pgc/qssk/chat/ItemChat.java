/*
 * Builds a chat row whose self or other layout is fixed at construction. Each updateData fills the
 * avatar and name, then puts the sub view that getSubView returns for the message type into the
 * content area and binds the message to it.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;

/**
 * A row of the chat: the sender's avatar and name beside the view of the message's kind; the
 * user's own messages stand on the right.
 */
public class ItemChat extends ItemBaseChat {
	private final ViewUserAvatar mAvatar;
	private final TextView mTxtVwName;
	private final ViewGroup mVwGrpContent;

	public ItemChat(Context context, boolean self) {
		super(context);
		LayoutInflater.from(context).inflate(self ? R.layout.view_chat_item_self : R.layout.view_chat_item_other, this);
		mAvatar = (ViewUserAvatar) findViewById(R.id.viewUserAvatar);
		mTxtVwName = (TextView) findViewById(R.id.txtVwName);
		mVwGrpContent = (ViewGroup) findViewById(R.id.vwGrpContent);
	}

	@Override
	public void updateData(Object data) {
		ConversationResps.Message message = (ConversationResps.Message) data;
		mAvatar.updateData(message.user);
		mTxtVwName.setText(message.getNotifyTitle());
		BaseView sub = getSubView(message.type);
		// The content area holds one sub view, swapped only when this type's view is not already
		// there; rebinding a row of the same type just updates the view in place.
		if (sub.getParent() != mVwGrpContent) {
			mVwGrpContent.removeAllViews();
			mVwGrpContent.addView(sub);
		}
		sub.updateData(message);
	}
}
