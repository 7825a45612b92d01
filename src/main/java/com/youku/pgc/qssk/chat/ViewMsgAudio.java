package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

import org.json.JSONObject;

/**
 * A voice message: its content is {"url", "duration"} (seconds); a tap plays it.
 */
public class ViewMsgAudio extends ViewMsgBase implements View.OnClickListener {
    private TextView mTxtVwDuration;
    private String mUrl;
    private MediaPlayer mPlayer;

    public ViewMsgAudio(Context context) {
        super(context);
    }

    @Override
    public void inflater(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_msg_audio, this);
        mTxtVwDuration = (TextView) findViewById(R.id.txtVwAudioDuration);
        mTxtVwDuration.setOnClickListener(this);
    }

    @Override
    public void updateData(Object obj) {
        if (obj instanceof ConversationResps.Message) {
            mMessage = (ConversationResps.Message) obj;
            JSONObject json = JSONUtils.parseJSONObjct(mMessage.content, null);
            mUrl = JSONUtils.getString(json, "url", "");
            mTxtVwDuration.setText(String.format("♪ %d\"", JSONUtils.getInt(json, "duration", 0)));
            setBubble(mTxtVwDuration);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mUrl);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
