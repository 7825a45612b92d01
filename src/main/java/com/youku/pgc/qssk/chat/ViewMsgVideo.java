/*
 * Shows a video message as a cover with its length. showMessage reads the content JSON, keeps the
 * url in mUrl and fills in cover and duration. A tap on the cover hands mUrl to whatever app plays
 * video.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.ui.widget.shader.BubbleShader;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.view.ChatGifImageView;
import com.youku.pgc.utils.ImageDisplayHelper;

import org.json.JSONObject;

/** A video message (content: {"url", "cover", "duration" in seconds}); a tap plays the video. */
public class ViewMsgVideo extends ViewMsgBase implements View.OnClickListener {
	private ChatGifImageView mImgVwCover;
	private TextView mTxtVwDuration;
	private String mUrl;

	public ViewMsgVideo(Context context) {
		super(context);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_msg_video, this);
		mImgVwCover = (ChatGifImageView) findViewById(R.id.imgVwCover);
		mTxtVwDuration = (TextView) findViewById(R.id.txtVwDuration);
		mImgVwCover.setOnClickListener(this);
	}

	@Override
	protected void showMessage(ConversationResps.Message message) {
		JSONObject json = ConversationResps.parse(message.content);
		// Content that does not parse becomes an empty object, so the reads below fall back to
		// defaults: no url, and duration 0, shown as "0:00".
		json = json == null ? new JSONObject() : json;
		mUrl = json.optString("url", null);
		int duration = json.optInt("duration");
		// This shows minutes and zero-padded seconds: a duration of 125 gives 2 and 5, shown as
		// "2:05".
		mTxtVwDuration.setText(String.format("%d:%02d", duration / 60, duration % 60));
		ImageDisplayHelper.displayImage(json.optString("cover"), mImgVwCover, ImageDisplayHelper.EImageType.TYPE_VIDEO_160_90);
		mImgVwCover.setArrowPosition(message.isSelf() ? BubbleShader.ArrowPosition.RIGHT : BubbleShader.ArrowPosition.LEFT);
	}

	@Override
	public void onClick(View v) {
		// Without a url, as after unparsable content, the tap is ignored.
		if (mUrl != null) {
			mmContext.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(mUrl), "video/*"));
		}
	}
}
