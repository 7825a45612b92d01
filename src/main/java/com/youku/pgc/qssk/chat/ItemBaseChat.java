/*
 * Base for chat rows that show a message body through one child view per message type, built the
 * first time a type is requested and reused for that type afterwards.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;

import com.youku.framework.base.BaseView;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;

import java.util.Hashtable;
import java.util.Map;

public abstract class ItemBaseChat extends BaseView {

    /**
     * Holds at most one sub view per message type for the life of this row; Hashtable rejects null
     * keys, so a null type throws on lookup.
     */
    private Map<ConversationDefine.EMessageType, BaseView> mSubViews = new Hashtable<ConversationDefine.EMessageType, BaseView>();

    public ItemBaseChat(Context context) {
        super(context);
    }

    /**
     * Returns the cached view for the type or builds one: TEXT, IMAGE, VIDEO, AUDIO, SHARE and
     * EMOJI get their own view class, and any other type gets ViewMsgUnsupport. Repeated calls
     * with the same type return the same instance.
     */
    final protected BaseView getSubView(ConversationDefine.EMessageType eMsgType) {
        BaseView vwSub = null;
        if (mSubViews.containsKey(eMsgType)) {
            vwSub = mSubViews.get(eMsgType);
        } else {
            switch (eMsgType) {
            case TEXT:
                vwSub = new ViewMsgText(mmContext);
                break;
            case IMAGE:
                vwSub = new ViewMsgImage(mmContext);
                break;
            case VIDEO:
                vwSub = new ViewMsgVideo(mmContext);
                break;
            case AUDIO:
                vwSub = new ViewMsgAudio(mmContext);
                break;
            case SHARE:
                vwSub = new ViewMsgShare(mmContext);
                break;
            case EMOJI:
                vwSub = new ViewMsgEmoticon(mmContext);
                break;
            default:
                vwSub = new ViewMsgUnsupport(mmContext);
                break;
            }
            if (vwSub != null)
                mSubViews.put(eMsgType, vwSub);
        }
        return vwSub;
    }
}
