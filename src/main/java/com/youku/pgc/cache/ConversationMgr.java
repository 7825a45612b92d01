package com.youku.pgc.cache;

import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.user.User;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's conversations by id: those the app has loaded or opened, and those asked
 * for by id, which are fetched from the server on the calling thread. Another user's sign-in
 * starts afresh.
 */
public class ConversationMgr {

	private static final Map<Long, ConversationResps.Conversation> sConvs = new HashMap<Long, ConversationResps.Conversation>();
	private static String sUid = "";

	private static Map<Long, ConversationResps.Conversation> convs() {
		if (!sUid.equals(User.getUserId())) {
			sConvs.clear();
			sUid = User.getUserId();
		}
		return sConvs;
	}

	public static synchronized void put(ConversationResps.Conversation conv) {
		if (conv != null && conv.cid != null) {
			convs().put(conv.cid, conv);
		}
	}

	/** The conversation cid, from the server when not known here; null when the server has none for the user. */
	public static ConversationResps.Conversation get(Long cid) {
		synchronized (ConversationMgr.class) {
			ConversationResps.Conversation conv = convs().get(cid);
			if (conv != null) {
				return conv;
			}
		}
		ConversationReqs.ConvGet req = new ConversationReqs.ConvGet();
		req.cid = cid;
		JsonResponse resp = CloudApi.sendReq(req);
		if (!resp.isSuccess()) {
			return null;
		}
		ConversationResps.Conversation conv = (ConversationResps.Conversation) resp.mResq;
		put(conv);
		return conv;
	}
}
