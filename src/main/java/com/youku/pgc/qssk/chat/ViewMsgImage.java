/*
 * Shows a picture message. inflate finds the picture view and the GIF tag. Each showMessage loads
 * the content url into the picture, sets the tag and points the picture's bubble arrow at the
 * sender's side.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.youku.framework.ui.widget.shader.BubbleShader;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.view.ChatGifImageView;
import com.youku.pgc.utils.ImageDisplayHelper;

/** A picture message (content: the picture's url); a GIF is marked as one. */
public class ViewMsgImage extends ViewMsgBase {
	private ChatGifImageView mImgVwImage;
	private View mGifTag;

	public ViewMsgImage(Context context) {
		super(context);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_msg_image, this);
		mImgVwImage = (ChatGifImageView) findViewById(R.id.imgVwImage);
		mGifTag = findViewById(R.id.gifTag);
	}

	@Override
	protected void showMessage(ConversationResps.Message message) {
		ImageDisplayHelper.displayImage(message.content, mImgVwImage, ImageDisplayHelper.EImageType.TYPE_PHOTO_160);
		// The test ignores case, so "x.GIF" shows the tag just as "x.gif" does. Any other ending
		// hides it, which also resets a reused view.
		mGifTag.setVisibility(message.content.toLowerCase().endsWith(".gif") ? View.VISIBLE : View.GONE);
		mImgVwImage.setArrowPosition(message.isSelf() ? BubbleShader.ArrowPosition.RIGHT : BubbleShader.ArrowPosition.LEFT);
	}
}
