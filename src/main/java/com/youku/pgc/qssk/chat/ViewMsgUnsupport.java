package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.view.LayoutInflater;

import com.youku.pgc.R;

/**
 * A message of a kind this version does not know.
 */
public class ViewMsgUnsupport extends ViewMsgBase {

    public ViewMsgUnsupport(Context context) {
        super(context);
    }

    @Override
    public void inflater(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_msg_unsuport, this);
    }
}
