package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the conversations of the community server: letters between two users and the chat
 * rooms of subjects, their messages in the order they were sent, and the new messages the notice
 * poll hands out. Conversations live in "conversations" (members: the uids in it), messages in
 * "chat_messages".
 */
public class ChatRoutes {
    static final int ERR_PARAMS = -100;
    static final int ERR_UID_NOT_EXIST = -134;
    static final int ERR_CONV_NOT_EXIST = -142;
    static final int ERR_NOT_IN_CONV = -144;
    static final int LETTER = 0, GROUP = 1;

    static void register(final StubServer s) {
        s.route("/conversation/open_letter", c -> {
            String me = UserRoutes.signedIn(s, c).getString("uid");
            String friend = c.param("friend_uid");
            if (friend == null || friend.equals(me) || UserRoutes.findUser(s, "uid", friend) == null) {
                throw c.fail(ERR_UID_NOT_EXIST);
            }
            JSONArray convs = s.table("conversations");
            for (int i = 0; i < convs.length(); i++) {
                JSONObject conv = convs.getJSONObject(i);
                if (conv.getInt("type") == LETTER && isMember(conv, me) && isMember(conv, friend)) {
                    return view(s, conv, me);
                }
            }
            JSONObject conv = new JSONObject().put("cid", s.nextId()).put("type", LETTER).put("title", "")
                    .put("members", new JSONArray().put(me).put(friend));
            convs.put(conv);
            return view(s, conv, me);
        });

        s.route("/conversation/open_subject", c -> {
            String me = UserRoutes.signedIn(s, c).getString("uid");
            long subject = c.longParam("subject_id", 0);
            if (subject <= 0) {
                throw c.fail(ERR_PARAMS);
            }
            JSONObject conv = null;
            JSONArray convs = s.table("conversations");
            for (int i = 0; i < convs.length(); i++) {
                if (convs.getJSONObject(i).optLong("subject_id") == subject) {
                    conv = convs.getJSONObject(i);
                }
            }
            if (conv == null) {
                conv = new JSONObject().put("cid", s.nextId()).put("type", GROUP).put("subject_id", subject)
                        .put("title", "话题" + subject).put("members", new JSONArray());
                convs.put(conv);
            }
            if ("1".equals(c.param("join")) && !isMember(conv, me)) {
                conv.getJSONArray("members").put(me);
            }
            return view(s, conv, me);
        });

        s.route("/conversation/get", c -> {
            String me = UserRoutes.signedIn(s, c).getString("uid");
            return view(s, member(s, c, me), me);
        });

        s.route("/conversation/list", c -> {
            String me = UserRoutes.signedIn(s, c).getString("uid");
            int type = c.intParam("type", LETTER);
            JSONArray out = new JSONArray();
            JSONArray msgs = s.table("chat_messages");
            // newest activity first: walk the messages from the newest
            for (int i = msgs.length() - 1; i >= 0; i--) {
                JSONObject conv = find(s, msgs.getJSONObject(i).getLong("cid"));
                if (conv.getInt("type") == type && isMember(conv, me) && !contains(out, conv.getLong("cid"))) {
                    out.put(view(s, conv, me));
                }
            }
            JSONArray convs = s.table("conversations");
            for (int i = convs.length() - 1; i >= 0; i--) {
                JSONObject conv = convs.getJSONObject(i);
                if (conv.getInt("type") == type && isMember(conv, me) && !contains(out, conv.getLong("cid"))) {
                    out.put(view(s, conv, me));
                }
            }
            return out;
        });

        s.route("/conversation/messages", c -> {
            String me = UserRoutes.signedIn(s, c).getString("uid");
            long cid = member(s, c, me).getLong("cid");
            long since = c.longParam("since_id", 0);
            JSONArray out = new JSONArray();
            JSONArray msgs = s.table("chat_messages");
            for (int i = 0; i < msgs.length(); i++) {
                JSONObject msg = msgs.getJSONObject(i);
                if (msg.getLong("cid") == cid && msg.getLong("id") > since) {
                    out.put(message(s, msg));
                }
            }
            return out;
        });

        s.route("/conversation/send", c -> {
            String me = UserRoutes.signedIn(s, c).getString("uid");
            long cid = member(s, c, me).getLong("cid");
            String content = c.param("content");
            if (content == null || content.isEmpty()) {
                throw c.fail(ERR_PARAMS);
            }
            JSONObject msg = new JSONObject().put("id", s.nextId()).put("cid", cid).put("uid", me)
                    .put("type", c.intParam("type", 0)).put("content", content)
                    .put("create_time", System.currentTimeMillis() / 1000).put("at", System.currentTimeMillis());
            s.table("chat_messages").put(msg);
            return message(s, msg);
        });
    }

    /** What the notice poll hands out: messages others sent after since (ms) to uid's conversations of type. */
    static JSONArray newMessages(StubServer s, String uid, long since, int type) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray msgs = s.table("chat_messages");
        for (int i = 0; i < msgs.length(); i++) {
            JSONObject msg = msgs.getJSONObject(i);
            JSONObject conv = find(s, msg.getLong("cid"));
            if (msg.getLong("at") > since && !uid.equals(msg.getString("uid")) && conv.getInt("type") == type
                    && isMember(conv, uid)) {
                out.put(message(s, msg));
            }
        }
        return out;
    }

    static JSONObject find(StubServer s, long cid) throws Exception {
        JSONArray convs = s.table("conversations");
        for (int i = 0; i < convs.length(); i++) {
            if (convs.getJSONObject(i).getLong("cid") == cid) {
                return convs.getJSONObject(i);
            }
        }
        return null;
    }

    /** The conversation "cid" of the request, which the user must be in. */
    static JSONObject member(StubServer s, StubServer.Call c, String uid) throws Exception {
        JSONObject conv = find(s, c.longParam("cid", 0));
        if (conv == null) {
            throw c.fail(ERR_CONV_NOT_EXIST);
        }
        if (!isMember(conv, uid)) {
            throw c.fail(ERR_NOT_IN_CONV);
        }
        return conv;
    }

    static boolean isMember(JSONObject conv, String uid) {
        JSONArray members = conv.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            if (uid.equals(members.optString(i))) {
                return true;
            }
        }
        return false;
    }

    static boolean contains(JSONArray views, long cid) {
        for (int i = 0; i < views.length(); i++) {
            if (views.optJSONObject(i).optLong("cid") == cid) {
                return true;
            }
        }
        return false;
    }

    static JSONObject user(StubServer s, String uid) throws Exception {
        JSONObject user = UserRoutes.findUser(s, "uid", uid);
        JSONObject out = new JSONObject().put("uid", uid);
        if (user != null) {
            out.put("nick", user.optString("nick")).put("avatar", user.optString("avatar"));
        }
        return out;
    }

    static JSONObject message(StubServer s, JSONObject msg) throws Exception {
        return new JSONObject(msg.toString()).put("user_info", user(s, msg.getString("uid")));
    }

    /** The conversation as the user sees it: a letter is titled with, and shows, the other user. */
    static JSONObject view(StubServer s, JSONObject conv, String me) throws Exception {
        JSONObject out = new JSONObject(conv.toString());
        out.remove("members");
        if (conv.getInt("type") == LETTER) {
            JSONArray members = conv.getJSONArray("members");
            String other = me.equals(members.getString(0)) ? members.getString(1) : members.getString(0);
            JSONObject info = user(s, other);
            out.put("user_info", info).put("title", info.optString("nick"));
        }
        JSONArray msgs = s.table("chat_messages");
        for (int i = msgs.length() - 1; i >= 0; i--) {
            if (msgs.getJSONObject(i).getLong("cid") == conv.getLong("cid")) {
                out.put("last_message", message(s, msgs.getJSONObject(i)));
                break;
            }
        }
        return out;
    }
}
