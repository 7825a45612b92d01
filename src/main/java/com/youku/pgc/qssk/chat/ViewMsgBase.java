package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.View;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

/**
 * The body of one chat message; each kind of message has its own.
 */
public class ViewMsgBase extends BaseView {
    protected ConversationResps.Message mMessage;

    public ViewMsgBase(Context context) {
        super(context);
    }

    /** A bubble pointing at its sender: the user's own on the right, others' on the left. */
    protected void setBubble(View view) {
        view.setBackgroundResource(mMessage.isSelf() ? R.drawable.chatto_bg_normal : R.drawable.bg_chat_media_left);
    }
}
