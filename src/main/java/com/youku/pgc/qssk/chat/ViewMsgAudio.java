/*
 * Shows a voice message's duration in a bubble and plays its url through a MediaPlayer. The player
 * is created on a tap and released on the next tap, on completion or on any error. Binding another
 * message first stops playback, so a recycled row never keeps playing the previous clip.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

import org.json.JSONObject;

/** A voice message (content: {"url", "duration" in seconds}); a tap plays it, another tap stops it. */
public class ViewMsgAudio extends ViewMsgBase implements View.OnClickListener {
	private View mVwAudioPlayer;
	private TextView mTxtVwAudioDuration;
	private String mUrl;
	private MediaPlayer mPlayer;

	public ViewMsgAudio(Context context) {
		super(context);
	}

	@Override
	public void inflater(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_chat_msg_audio, this);
		mVwAudioPlayer = findViewById(R.id.vwAudioPlayer);
		mTxtVwAudioDuration = (TextView) findViewById(R.id.txtVwAudioDuration);
		mVwAudioPlayer.setOnClickListener(this);
	}

	@Override
	protected void showMessage(ConversationResps.Message message) {
		stop();
		JSONObject json = ConversationResps.parse(message.content);
		// Content that does not parse gives an empty object, so the url is null, taps do nothing,
		// and the duration shows as 0".
		json = json == null ? new JSONObject() : json;
		mUrl = json.optString("url", null);
		// Seconds followed by a double-quote mark: 12 shows as 12".
		mTxtVwAudioDuration.setText(json.optInt("duration") + "\"");
		setBubble(mVwAudioPlayer, message);
	}

	@Override
	public void onClick(View v) {
		// A tap while a player exists only stops it.
		if (mPlayer != null) {
			stop();
			return;
		}
		if (mUrl == null) {
			return;
		}
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(mUrl);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			// prepare is synchronous, so the tap handler waits here until the stream is ready.
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			// Any failure in setup or start releases the player, so the next tap starts afresh.
			stop();
		}
	}

	private void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
