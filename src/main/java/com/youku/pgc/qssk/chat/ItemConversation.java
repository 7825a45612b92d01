package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cache.ConversationMgr;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.tpl.ItemBaseView;
import com.youku.pgc.qssk.tpl.ViewUserAvatar;

/**
 * A row of a conversation list: the other user's avatar (for a letter), the title and the last
 * message, with the count of its new messages. The conversation shown is known to
 * ConversationMgr from then on.
 */
public class ItemConversation extends ItemBaseView {
	private ViewUserAvatar mAvatar;
	private TextView mTxtVwTitle;
	private TextView mTxtVwContent;
	private TextView mTxtVwNotice;

	public ItemConversation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findView() {
		mAvatar = (ViewUserAvatar) findViewById(R.id.viewUserAvatar);
		mTxtVwTitle = (TextView) findViewById(R.id.txtVwTitle);
		mTxtVwContent = (TextView) findViewById(R.id.txtVwContent);
		mTxtVwNotice = (TextView) findViewById(R.id.txtVwNotice);
	}

	@Override
	protected void updateUIData(Object data) {
		ConversationResps.Conversation conv = (ConversationResps.Conversation) data;
		setTag(conv);
		ConversationMgr.put(conv);
		mAvatar.updateData(conv.user);
		mTxtVwTitle.setText(conv.title);
		mTxtVwContent.setText(conv.last_msg == null ? "" : conv.last_msg.getNotifyText());
		NoticeMgr.noticeBindTextView(conv.toNoticeType(), String.valueOf(conv.cid), mTxtVwNotice);
	}
}
