package com.youku.pgc.cache;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's conversations known so far, by cid.
 */
public class ConversationMgr {
    private static final Map<Long, ConversationResps.Conversation> sConversations = new ConcurrentHashMap<Long, ConversationResps.Conversation>();

    public static void put(ConversationResps.Conversation conversation) {
        if (conversation != null && conversation.cid > 0) {
            sConversations.put(conversation.cid, conversation);
        }
    }

    /**
     * The conversation cid; one not known yet is asked from the server on the calling thread.
     * Null when the server does not give it.
     */
    public static ConversationResps.Conversation get(Long cid) {
        ConversationResps.Conversation conversation = sConversations.get(cid);
        if (conversation == null) {
            ConversationReqs.GetConversation req = new ConversationReqs.GetConversation();
            req.cid = cid;
            JsonResponse resp = CloudApi.sendReq(req);
            if (resp.isSuccess() && resp.mResq instanceof ConversationResps.Conversation) {
                conversation = (ConversationResps.Conversation) resp.mResq;
                put(conversation);
            }
        }
        return conversation;
    }
}
