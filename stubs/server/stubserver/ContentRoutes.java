package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in routes of the community server for content items and what users do with them:
 * content by id (counting views, with the asking user's favorite and follow state), comments
 * (list by sort and page, post, reply, like, delete own), likes, favorites, follows and deleting
 * one's own content. State: tables "messages", "comments", "likes", "favorites", "relations",
 * "hot_words" (seeded from content.json) and the users of "users".
 */
public class ContentRoutes {

	static final int ERR_PARAMS = -100;
	static final int ERR_TOKEN_IS_NULL = -101;
	static final int ERR_NO_DATA = -102;
	static final int ERR_NOT_ALLOWED = -117;
	static final int ERR_LIKED = -176;
	static final int ERR_ALREADY_FOLLOWED = -1205;
	static final int ERR_ALREADY_EXISTS = -1201;

	static void register(StubServer s) {
		try {
			s.load("content.json");
			JSONArray files = s.table("content_files");
			for (int i = 0; i < files.length(); i++) {
				JSONObject f = files.getJSONObject(i);
				FileRoutes.put(f.getString("path"), Base64.getDecoder().decode(f.getString("base64")));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		s.route("/message/fe_get_with_view", c -> {
			JSONObject msg = message(s, c);
			JSONObject stat = msg.getJSONObject("stat");
			stat.put("view", stat.optLong("view") + 1);
			return view(s, c, msg, true);
		});
		s.route("/message/get_with_user", c -> view(s, c, message(s, c), true));
		s.route("/message/delete", c -> {
			JSONObject msg = message(s, c);
			if (!msg.getString("uid").equals(signedIn(c))) {
				throw c.fail(ERR_NOT_ALLOWED);
			}
			msg.put("status", 1);
			return null;
		});

		s.route("/comment/list", c -> {
			String msgId = c.param("msg_id");
			List<JSONObject> list = new ArrayList<JSONObject>();
			JSONArray comments = s.table("comments");
			for (int i = 0; i < comments.length(); i++) {
				JSONObject cmt = comments.getJSONObject(i);
				if (cmt.getString("msg_id").equals(msgId) && cmt.optInt("status") == 0) {
					list.add(cmt);
				}
			}
			final int sortBy = c.intParam("sort_by", 0);
			Collections.sort(list, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					long d;
					if (sortBy == 1) {
						d = b.optJSONObject("stat").optLong("like") - a.optJSONObject("stat").optLong("like");
					} else {
						d = a.optLong("create_time") - b.optLong("create_time");
						if (d == 0) {
							d = Long.parseLong(a.optString("id")) - Long.parseLong(b.optString("id"));
						}
						if (sortBy == 0) {
							d = -d;
						}
					}
					return Long.signum(d);
				}
			});
			JSONArray out = new JSONArray();
			for (JSONObject cmt : StubServer.page(c, list, "page_length", 20)) {
				out.put(comment(s, c, cmt));
			}
			return out;
		});
		s.route("/comment/create", c -> {
			String uid = signedIn(c);
			JSONObject msg = message(s, c);
			String text = c.param("text") == null ? "" : c.param("text").trim();
			String photo = c.param("photo");
			if (text.isEmpty() && (photo == null || photo.isEmpty())) {
				throw c.fail(ERR_PARAMS);
			}
			JSONObject cmt = new JSONObject().put("id", String.valueOf(s.nextId())).put("msg_id", msg.getString("id"))
					.put("uid", uid).put("text", text).put("photo", photo == null ? "" : photo)
					.put("create_time", System.currentTimeMillis() / 1000).put("status", 0)
					.put("stat", new JSONObject().put("like", 0)).put("replies", new JSONArray());
			s.table("comments").put(cmt);
			addCount(msg, "comment", 1);
			return comment(s, c, cmt);
		});
		s.route("/comment/reply", c -> {
			String uid = signedIn(c);
			JSONObject cmt = findComment(s, c, c.param("cmt_id"));
			String text = c.param("text") == null ? "" : c.param("text").trim();
			if (text.isEmpty()) {
				throw c.fail(ERR_PARAMS);
			}
			cmt.getJSONArray("replies").put(new JSONObject().put("id", String.valueOf(s.nextId())).put("uid", uid)
					.put("text", text).put("create_time", System.currentTimeMillis() / 1000));
			return comment(s, c, cmt);
		});
		s.route("/comment/like", c -> {
			String uid = signedIn(c);
			JSONObject cmt = findComment(s, c, c.param("cmt_id"));
			if (find(s.table("likes"), uid, cmt.getString("id"), "comment") >= 0) {
				throw c.fail(ERR_LIKED);
			}
			s.table("likes").put(new JSONObject().put("uid", uid).put("oid", cmt.getString("id")).put("kind", "comment"));
			addCount(cmt, "like", 1);
			return comment(s, c, cmt);
		});
		s.route("/comment/delete", c -> {
			String uid = signedIn(c);
			JSONArray ids = new JSONArray(c.param("id_array") == null ? "[]" : c.param("id_array"));
			for (int i = 0; i < ids.length(); i++) {
				JSONObject cmt = findComment(s, c, ids.getString(i));
				if (!cmt.getString("uid").equals(uid)) {
					throw c.fail(ERR_NOT_ALLOWED);
				}
			}
			for (int i = 0; i < ids.length(); i++) {
				JSONObject cmt = findComment(s, c, ids.getString(i));
				cmt.put("status", 1);
				addCount(findMessage(s, cmt.getString("msg_id")), "comment", -1);
			}
			return null;
		});

		s.route("/like/create", c -> {
			String uid = signedIn(c);
			JSONObject msg = message(s, c, c.param("oid"));
			if (find(s.table("likes"), uid, msg.getString("id"), "message") >= 0) {
				throw c.fail(ERR_LIKED);
			}
			s.table("likes").put(new JSONObject().put("uid", uid).put("oid", msg.getString("id")).put("kind", "message"));
			addCount(msg, "like", 1);
			return null;
		});
		s.route("/like/cancel", c -> {
			String uid = signedIn(c);
			JSONObject msg = message(s, c, c.param("oid"));
			int i = find(s.table("likes"), uid, msg.getString("id"), "message");
			if (i < 0) {
				throw c.fail(ERR_NO_DATA);
			}
			s.table("likes").remove(i);
			addCount(msg, "like", -1);
			return null;
		});

		s.route("/favorite/create", c -> {
			String uid = signedIn(c);
			JSONObject msg = message(s, c, c.param("oid"));
			if (find(s.table("favorites"), uid, msg.getString("id"), null) >= 0) {
				throw c.fail(ERR_ALREADY_EXISTS);
			}
			s.table("favorites").put(new JSONObject().put("id", String.valueOf(s.nextId())).put("uid", uid)
					.put("oid", msg.getString("id")).put("create_time", System.currentTimeMillis() / 1000));
			return null;
		});
		s.route("/favorite/cancel", c -> {
			String uid = signedIn(c);
			int i = find(s.table("favorites"), uid, c.param("oid"), null);
			if (i < 0) {
				throw c.fail(ERR_NO_DATA);
			}
			s.table("favorites").remove(i);
			return null;
		});

		s.route("/relation/create", c -> {
			String uid = signedIn(c);
			JSONArray friends = new JSONArray(c.param("friend_uid_array") == null ? "[]" : c.param("friend_uid_array"));
			JSONArray out = new JSONArray();
			for (int i = 0; i < friends.length(); i++) {
				String friend = friends.getString(i);
				if (friend.equals(uid) || user(s, friend) == null) {
					out.put(new JSONObject().put("uid", friend).put("success", false).put("description", "无法关注"));
					continue;
				}
				if (follows(s, uid, friend)) {
					throw c.fail(ERR_ALREADY_FOLLOWED);
				}
				s.table("relations").put(new JSONObject().put("uid", uid).put("friend_uid", friend).put("remark_name", "")
						.put("create_time", System.currentTimeMillis() / 1000));
				out.put(new JSONObject().put("uid", friend).put("success", true).put("description", "")
						.put("type", relationType(s, uid, friend)));
			}
			return out;
		});
		s.route("/relation/destroy", c -> {
			String uid = signedIn(c);
			JSONArray friends = new JSONArray(c.param("friend_uid_array") == null ? "[]" : c.param("friend_uid_array"));
			JSONArray out = new JSONArray();
			for (int i = 0; i < friends.length(); i++) {
				String friend = friends.getString(i);
				int at = relation(s, uid, friend);
				if (at >= 0) {
					s.table("relations").remove(at);
				}
				out.put(new JSONObject().put("uid", friend).put("success", at >= 0).put("description", "")
						.put("type", relationType(s, uid, friend)));
			}
			return out;
		});
		s.route("/relation/show", c -> {
			String uid = c.uid();
			JSONArray friends = new JSONArray(c.param("friend_uid_array") == null ? "[]" : c.param("friend_uid_array"));
			JSONArray out = new JSONArray();
			for (int i = 0; i < friends.length(); i++) {
				out.put(new JSONObject().put("uid", friends.getString(i)).put("type", relationType(s, uid, friends.getString(i))));
			}
			return out;
		});
		s.route("/relation/update", c -> {
			int at = relation(s, signedIn(c), c.param("friend_uid"));
			if (at < 0) {
				throw c.fail(ERR_NO_DATA);
			}
			s.table("relations").getJSONObject(at).put("remark_name", c.param("remark_name") == null ? "" : c.param("remark_name"));
			return null;
		});
		s.route("/relation/has_newer", c -> {
			String uid = signedIn(c);
			long last = c.longParam("last_msgid", 0);
			long newest = 0;
			JSONArray msgs = s.table("messages");
			for (int i = 0; i < msgs.length(); i++) {
				JSONObject msg = msgs.getJSONObject(i);
				long id = Long.parseLong(msg.getString("id"));
				if (msg.optInt("status") == 0 && follows(s, uid, msg.getString("uid")) && id > last && id > newest) {
					newest = id;
				}
			}
			return newest == 0 ? "" : String.valueOf(newest);
		});

		s.route("/search/hot_words", c -> {
			JSONArray words = s.table("hot_words");
			JSONArray out = new JSONArray();
			for (int i = 0; i < words.length() && i < c.intParam("count", 15); i++) {
				out.put(words.get(i));
			}
			return out;
		});
	}

	static String signedIn(StubServer.Call c) throws Exception {
		String uid = c.uid();
		if (uid == null || uid.isEmpty()) {
			throw c.fail(ERR_TOKEN_IS_NULL);
		}
		return uid;
	}

	static JSONObject message(StubServer s, StubServer.Call c) throws Exception {
		return message(s, c, c.param("msg_id"));
	}

	static JSONObject message(StubServer s, StubServer.Call c, String id) throws Exception {
		JSONObject msg = findMessage(s, id);
		if (msg == null) {
			throw c.fail(ERR_NO_DATA);
		}
		return msg;
	}

	static JSONObject findMessage(StubServer s, String id) {
		JSONArray msgs = s.table("messages");
		for (int i = 0; i < msgs.length(); i++) {
			JSONObject msg = msgs.optJSONObject(i);
			if (msg != null && msg.optString("id").equals(id)) {
				return msg;
			}
		}
		return null;
	}

	static JSONObject findComment(StubServer s, StubServer.Call c, String id) throws Exception {
		JSONArray comments = s.table("comments");
		for (int i = 0; i < comments.length(); i++) {
			JSONObject cmt = comments.getJSONObject(i);
			if (cmt.getString("id").equals(id) && cmt.optInt("status") == 0) {
				return cmt;
			}
		}
		throw c.fail(ERR_NO_DATA);
	}

	/** A content item as the app reads it: author, absolute urls, the forwarded item, and the asking user's state. */
	static JSONObject view(StubServer s, StubServer.Call c, JSONObject msg, boolean withSource) throws Exception {
		JSONObject out = new JSONObject(msg.toString());
		out.put("user", userInfo(s, msg.getString("uid")));
		String host = "http://" + c.header("Host");
		for (String key : new String[] { "thumbs", "content_urls" }) {
			JSONArray urls = out.optJSONArray(key);
			for (int i = 0; urls != null && i < urls.length(); i++) {
				urls.put(i, absolute(host, urls.getString(i)));
			}
		}
		if (out.has("cover")) {
			out.put("cover", absolute(host, out.getString("cover")));
		}
		JSONObject src = withSource && out.optBoolean("is_transmit") ? findMessage(s, out.optString("src_msgid")) : null;
		if (src != null) {
			out.put("src_msg", view(s, c, src, false));
		}
		String uid = c.uid();
		out.put("favorite", uid != null && find(s.table("favorites"), uid, msg.getString("id"), null) >= 0);
		out.put("subscribe", uid != null && follows(s, uid, msg.getString("uid")));
		return out;
	}

	/** A comment as the app reads it: authors of it and its replies, and whether the asking user liked it. */
	static JSONObject comment(StubServer s, StubServer.Call c, JSONObject cmt) throws Exception {
		JSONObject out = new JSONObject(cmt.toString());
		out.put("user_info", userInfo(s, cmt.getString("uid")));
		String photo = out.optString("photo");
		if (!photo.isEmpty()) {
			out.put("photo", absolute("http://" + c.header("Host"), photo));
		}
		JSONArray replies = out.getJSONArray("replies");
		for (int i = 0; i < replies.length(); i++) {
			JSONObject r = replies.getJSONObject(i);
			r.put("user_info", userInfo(s, r.getString("uid")));
		}
		String uid = c.uid();
		out.put("liked", uid != null && find(s.table("likes"), uid, cmt.getString("id"), "comment") >= 0);
		return out;
	}

	static String absolute(String host, String url) {
		return url.startsWith("/") ? host + url : url;
	}

	static JSONObject user(StubServer s, String uid) {
		JSONArray users = s.table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.optJSONObject(i);
			if (u != null && uid.equals(u.optString("uid"))) {
				return u;
			}
		}
		return null;
	}

	static JSONObject userInfo(StubServer s, String uid) throws Exception {
		JSONObject u = user(s, uid);
		JSONObject info = new JSONObject().put("uid", uid);
		if (u != null) {
			for (String key : new String[] { "nick", "avatar", "avatar_big", "verified", "status" }) {
				info.put(key, u.opt(key));
			}
		}
		return info;
	}

	static void addCount(JSONObject obj, String key, int delta) throws Exception {
		JSONObject stat = obj.optJSONObject("stat");
		if (stat == null) {
			stat = new JSONObject();
			obj.put("stat", stat);
		}
		stat.put(key, Math.max(0, stat.optLong(key) + delta));
	}

	/** Index of the row of uid and oid (and kind, when given) in table, else -1. */
	static int find(JSONArray table, String uid, String oid, String kind) {
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.optJSONObject(i);
			if (row != null && row.optString("uid").equals(uid) && row.optString("oid").equals(oid)
					&& (kind == null || kind.equals(row.optString("kind")))) {
				return i;
			}
		}
		return -1;
	}

	static int relation(StubServer s, String uid, String friend) {
		JSONArray rel = s.table("relations");
		for (int i = 0; i < rel.length(); i++) {
			JSONObject r = rel.optJSONObject(i);
			if (r != null && r.optString("uid").equals(uid) && r.optString("friend_uid").equals(friend)) {
				return i;
			}
		}
		return -1;
	}

	static boolean follows(StubServer s, String uid, String friend) {
		return relation(s, uid, friend) >= 0;
	}

	/** CommunityDefine.ERelationType's ordinal: none, follow, followed, both. */
	static int relationType(StubServer s, String uid, String friend) {
		boolean follow = uid != null && follows(s, uid, friend);
		boolean followed = uid != null && follows(s, friend, uid);
		return follow ? (followed ? 3 : 1) : (followed ? 2 : 0);
	}
}
