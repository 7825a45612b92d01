/*
 * Shows a shared card and opens its target on tap. showMessage parses the message content into a
 * ShareItem kept in mItem, fills title, description and cover from it, and puts the sender's
 * bubble behind the card. onClick later reads that same mItem, so a tap acts on the message shown
 * last.
 */
package com.youku.pgc.qssk.chat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.activity.ContentDetailActivity;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.utils.ImageDisplayHelper;

/** A shared card (content: a ShareItem); a tap opens what it shows: the user, the content or the subject. */
public class ViewMsgShare extends ViewMsgBase implements View.OnClickListener {
	private View mVwGrpShare;
	private ImageView mImgVwCover;
	private TextView mTxtVwTitle;
	private TextView mTxtVwDesc;
	private ConversationResps.ShareItem mItem;

	public ViewMsgShare(Context context) {
		super(context);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_item_share, this);
		mVwGrpShare = findViewById(R.id.vwGrpShare);
		mImgVwCover = (ImageView) findViewById(R.id.imgVwCover);
		mTxtVwTitle = (TextView) findViewById(R.id.txtVwTitle);
		mTxtVwDesc = (TextView) findViewById(R.id.txtVwDesc);
		mVwGrpShare.setOnClickListener(this);
	}

	@Override
	protected void showMessage(ConversationResps.Message message) {
		mItem = new ConversationResps.ShareItem().parseJSON(ConversationResps.parse(message.content));
		mTxtVwTitle.setText(mItem.title);
		mTxtVwDesc.setText(mItem.desc);
		ImageDisplayHelper.displayImage(mItem.cover, mImgVwCover, ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
		setBubble(mVwGrpShare, message);
	}

	@Override
	public void onClick(View v) {
		// A tap does nothing before any message is shown, when the card carries no target id, or
		// when the view's context is not an Activity that can start the next screen.
		if (mItem == null || mItem.content == null || mItem.content.isEmpty() || !(mmContext instanceof Activity)) {
			return;
		}
		switch (mItem.type) {
		case USER:
			// The user page opens with what the card carries: its content as uid, its title as
			// nick and its cover as avatar.
			CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo();
			user.uid = mItem.content;
			user.nick = mItem.title;
			user.avatar = mItem.cover;
			UserHomeActivity.startMe((Activity) mmContext, user);
			break;
		case MESSAGE:
			ContentDetailActivity.openActivity(mmContext, mItem.content);
			break;
		case SUBJECT:
			try {
				// The content must be a decimal number, such as "42". Anything else throws
				// NumberFormatException, which is swallowed, so the tap does nothing.
				SubjectHomeActivity.startMe((Activity) mmContext, Long.parseLong(mItem.content), true);
			} catch (NumberFormatException e) {
			}
			break;
		}
	}
}
