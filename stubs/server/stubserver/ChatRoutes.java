package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in routes of conversations: letters between two users and the chat rooms of subjects
 * (table "subjects" {id, name, thumb, desc}, seeded from chat.json). Conversations live in the table
 * "conversations" ({cid, type 0 room / 1 letter, subject_id, title, members}), their messages in
 * "conv_messages" ({msgid, cid, uid, type, content, create_time in ms}), ids rising in the order
 * they were sent. A message sent by one member is in the conversation of every other member;
 * newMessages is what the poll of the notify service hands the app.
 */
public class ChatRoutes {
	static final int GROUP = 0, LETTER = 1;
	static final int ERR_PARAMS = -100, ERR_NO_DATA = -102, ERR_NOT_MEMBER = -1301;

	static void register(final StubServer s) {
		try {
			s.load("chat.json");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		s.route("/conversation/letter_open", c -> {
			String uid = UserRoutes.signedIn(s, c).getString("uid");
			String friend = c.param("friend_uid");
			if (friend == null || friend.equals(uid) || UserRoutes.findUser(s, "uid", friend) == null) {
				throw c.fail(ERR_PARAMS);
			}
			JSONObject conv = null;
			for (JSONObject cv : rows(s.table("conversations"))) {
				if (cv.getInt("type") == LETTER && isMember(cv, uid) && isMember(cv, friend)) {
					conv = cv;
				}
			}
			if (conv == null) {
				conv = new JSONObject().put("cid", s.nextId()).put("type", LETTER).put("title", "")
						.put("members", new JSONArray().put(uid).put(friend));
				s.table("conversations").put(conv);
			}
			return view(s, conv, uid);
		});

		s.route("/conversation/subject_open", c -> {
			String uid = UserRoutes.signedIn(s, c).getString("uid");
			String subjectId = c.param("subject_id");
			JSONObject subject = null;
			for (JSONObject m : rows(s.table("subjects"))) {
				if (m.optString("id").equals(subjectId)) {
					subject = m;
				}
			}
			if (subject == null) {
				throw c.fail(ERR_NO_DATA);
			}
			JSONObject conv = null;
			for (JSONObject cv : rows(s.table("conversations"))) {
				if (cv.getInt("type") == GROUP && cv.optString("subject_id").equals(subjectId)) {
					conv = cv;
				}
			}
			if (conv == null) {
				conv = new JSONObject().put("cid", s.nextId()).put("type", GROUP).put("subject_id", Long.parseLong(subjectId))
						.put("title", subject.optString("name")).put("members", new JSONArray());
				s.table("conversations").put(conv);
			}
			if ("1".equals(c.param("join")) && !isMember(conv, uid)) {
				conv.getJSONArray("members").put(uid);
			}
			return view(s, conv, uid);
		});

		s.route("/conversation/get", c -> {
			String uid = UserRoutes.signedIn(s, c).getString("uid");
			return view(s, member(s, c, uid), uid);
		});

		s.route("/conversation/list", c -> {
			String uid = UserRoutes.signedIn(s, c).getString("uid");
			int type = c.intParam("type", -1);
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject cv : rows(s.table("conversations"))) {
				if (isMember(cv, uid) && (type < 0 || cv.getInt("type") == type)) {
					list.add(view(s, cv, uid));
				}
			}
			// the latest talk first
			Collections.sort(list, (a, b) -> Long.compare(lastId(b), lastId(a)));
			return new JSONArray(StubServer.page(c, list, "page_length", 20));
		});

		s.route("/conversation/message/list", c -> {
			String uid = UserRoutes.signedIn(s, c).getString("uid");
			long cid = member(s, c, uid).getLong("cid");
			long since = c.longParam("since_msgid", 0);
			JSONArray out = new JSONArray();
			for (JSONObject m : rows(s.table("conv_messages"))) {
				if (m.getLong("cid") == cid && m.getLong("msgid") > since) {
					out.put(message(s, m));
				}
			}
			return out;
		});

		s.route("/conversation/message/send", c -> {
			String uid = UserRoutes.signedIn(s, c).getString("uid");
			JSONObject conv = member(s, c, uid);
			int type = c.intParam("type", -1);
			String content = c.param("content");
			if (type < 0 || content == null || content.isEmpty()) {
				throw c.fail(ERR_PARAMS);
			}
			JSONObject m = new JSONObject().put("msgid", s.nextId()).put("cid", conv.getLong("cid")).put("uid", uid)
					.put("type", type).put("content", content).put("create_time", System.currentTimeMillis());
			s.table("conv_messages").put(m);
			return message(s, m);
		});
	}

	/**
	 * The messages of type (GROUP or LETTER) conversations that others sent to uid after since
	 * (ms), oldest first.
	 */
	public static JSONArray newMessages(StubServer s, String uid, long since, int type) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject m : rows(s.table("conv_messages"))) {
			JSONObject conv = find(s, m.getLong("cid"));
			if (m.getLong("create_time") > since && !uid.equals(m.getString("uid")) && conv != null
					&& conv.getInt("type") == type && isMember(conv, uid)) {
				out.put(message(s, m));
			}
		}
		return out;
	}

	static List<JSONObject> rows(JSONArray table) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < table.length(); i++) {
			if (table.optJSONObject(i) != null) {
				list.add(table.optJSONObject(i));
			}
		}
		return list;
	}

	static boolean isMember(JSONObject conv, String uid) {
		JSONArray members = conv.optJSONArray("members");
		for (int i = 0; members != null && i < members.length(); i++) {
			if (members.optString(i).equals(uid)) {
				return true;
			}
		}
		return false;
	}

	static JSONObject find(StubServer s, long cid) throws Exception {
		for (JSONObject cv : rows(s.table("conversations"))) {
			if (cv.getLong("cid") == cid) {
				return cv;
			}
		}
		return null;
	}

	/** The conversation "cid" of the request, which uid must be a member of. */
	static JSONObject member(StubServer s, StubServer.Call c, String uid) throws Exception {
		JSONObject conv = find(s, c.longParam("cid", 0));
		if (conv == null) {
			throw c.fail(ERR_NO_DATA);
		}
		if (!isMember(conv, uid)) {
			throw c.fail(ERR_NOT_MEMBER);
		}
		return conv;
	}

	static long lastId(JSONObject view) {
		JSONObject last = view.optJSONObject("last_msg");
		return last != null ? last.optLong("msgid") : view.optLong("cid");
	}

	static JSONObject user(StubServer s, String uid) throws Exception {
		JSONObject u = UserRoutes.findUser(s, "uid", uid);
		JSONObject out = new JSONObject().put("uid", uid);
		if (u != null) {
			out.put("nick", u.optString("nick")).put("avatar", u.optString("avatar"));
		}
		return out;
	}

	static JSONObject message(StubServer s, JSONObject m) throws Exception {
		return new JSONObject(m.toString()).put("user", user(s, m.getString("uid")));
	}

	/** The conversation as uid sees it: a letter is titled with the other user's name. */
	static JSONObject view(StubServer s, JSONObject conv, String uid) throws Exception {
		JSONObject out = new JSONObject().put("cid", conv.getLong("cid")).put("type", conv.getInt("type"))
				.put("title", conv.optString("title")).put("silent", false)
				.put("subject_id", conv.optLong("subject_id"));
		if (conv.getInt("type") == LETTER) {
			JSONArray members = conv.getJSONArray("members");
			String other = members.getString(0).equals(uid) ? members.getString(1) : members.getString(0);
			JSONObject user = user(s, other);
			out.put("user", user).put("title", user.optString("nick"));
		}
		JSONObject last = null;
		for (JSONObject m : rows(s.table("conv_messages"))) {
			if (m.getLong("cid") == conv.getLong("cid")) {
				last = m;
			}
		}
		if (last != null) {
			out.put("last_msg", message(s, last));
		}
		return out;
	}
}
