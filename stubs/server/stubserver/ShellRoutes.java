/*
 * register loads shell.json, draws a solid 72x128 PNG and hands it to FileRoutes as
 * /files/splash.png, then installs the routes, which read and append to StubServer's in-memory
 * tables. Each /notice/history or /notice/poll call runs notices(), which scans relations,
 * comments, replies and likes. For every key not yet in "notices" it appends a row, so a repeated
 * call adds rows only for source rows it has not seen. notices() then keeps the rows addressed to
 * the user, not made by that user and not listed in "notices_del", newest create_time first.
 * render() turns each of those rows into the reply shape. The poll compares "since" with "at", the
 * wall-clock milliseconds when the row was appended, not the action's own time.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stand-in routes of the app shell: splash resources (upgrade host), the Discover feed (CMS page),
 * content search, system notices and their count, the user's notices and the poll of the notify
 * service, deleting notices ("notices_del"), and the statistics, crash log and alive reports. A
 * user's notices are made from what other users did in the content tables (follows, comments on
 * the user's posts, replies to the user's comments, likes), each kept in "notices" once seen;
 * system notices live in "notices_sys", splash resources in "splash_resources" (shell.json).
 */
public class ShellRoutes {
	static final int NOTICE_FOLLOW = 1, NOTICE_LIKE = 3, NOTICE_MESSAGELIKE = 4, NOTICE_REPLAYLIKE = 5,
			NOTICE_COMMENT = 6, NOTICE_REPLAY = 7;

	static void register(final StubServer s) {
		try {
			s.load("shell.json");
			BufferedImage img = new BufferedImage(72, 128, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 72; x++) {
				for (int y = 0; y < 128; y++) {
					img.setRGB(x, y, 0xFF8F00);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			FileRoutes.put("/files/splash.png", png.toByteArray());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		s.route("/resource/list", c -> {
			JSONArray out = new JSONArray();
			long ver = 0;
			JSONArray res = s.table("splash_resources");
			for (int i = 0; i < res.length(); i++) {
				JSONObject r = new JSONObject(res.getJSONObject(i).toString());
				ver = Math.max(ver, r.optLong("ctime"));
				if (r.optInt("status") == c.intParam("status", 2) && r.optLong("ctime") > c.longParam("cur_res_ver", 0)) {
					r.put("uri", ContentRoutes.absolute("http://" + c.header("Host"), r.optString("uri")));
					out.put(r);
				}
			}
			return new JSONObject().put("res_ver", ver).put("resources", out);
		});

		s.route("/cms/item/list", c -> {
			List<JSONObject> msgs = messages(s, null);
			List<Object> items = new ArrayList<Object>();
			for (JSONObject msg : msgs) {
				items.add(new JSONObject().put("id", msg.getString("id")).put("name", c.param("name"))
						.put("content", ContentRoutes.view(s, c, msg, true)));
			}
			return new JSONArray(StubServer.page(c, items, "page_length", 20));
		});

		s.route("/search/message", c -> {
			String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim();
			if (keyword.isEmpty()) {
				throw c.fail(ContentRoutes.ERR_PARAMS);
			}
			List<Object> found = new ArrayList<Object>();
			for (JSONObject msg : messages(s, keyword)) {
				found.add(ContentRoutes.view(s, c, msg, true));
			}
			if (found.isEmpty()) {
				throw c.fail(ContentRoutes.ERR_NO_DATA);
			}
			return new JSONArray(StubServer.page(c, found, "page_length", 20));
		});

		s.route("/notice/list_sys", c -> {
			List<Object> list = new ArrayList<Object>();
			JSONArray sys = s.table("notices_sys");
			for (int i = sys.length() - 1; i >= 0; i--) {
				if (!deleted(s, c.uid(), sys.getJSONObject(i).getLong("id"))) {
					list.add(sys.get(i));
				}
			}
			return new JSONArray(StubServer.page(c, list, "page_length", 50));
		});

		s.route("/notice/del", c -> {
			String uid = ContentRoutes.signedIn(c);
			JSONArray ids = new JSONArray(c.param("nid_array") == null ? "[]" : c.param("nid_array"));
			for (int i = 0; i < ids.length(); i++) {
				s.table("notices_del").put(new JSONObject().put("uid", uid).put("id", ids.getLong(i)));
			}
			return null;
		});

		s.route("/notice/count_new_sys", c -> {
			long last = c.longParam("last_nid", Long.MAX_VALUE);
			int total = 0;
			JSONArray sys = s.table("notices_sys");
			for (int i = 0; i < sys.length(); i++) {
				if (sys.getJSONObject(i).getLong("id") > last) {
					total++;
				}
			}
			c.put("total", total);
			return null;
		});

		s.route("/notice/history", c -> {
			String uid = ContentRoutes.signedIn(c);
			int type = c.intParam("type", -1);
			List<Object> list = new ArrayList<Object>();
			for (JSONObject n : notices(s, uid)) {
				int t = n.getInt("type");
				if (type < 0 || t == type || (type == NOTICE_LIKE && (t == NOTICE_MESSAGELIKE || t == NOTICE_REPLAYLIKE))) {
					list.add(render(s, c, n));
				}
			}
			return new JSONArray(StubServer.page(c, list, "page_length", 50));
		});

		s.route("/notice/poll", c -> {
			String uid = ContentRoutes.signedIn(c);
			long since = c.longParam("since", 0);
			JSONArray out = new JSONArray();
			for (JSONObject n : notices(s, uid)) {
				if (n.getLong("at") > since) {
					out.put(render(s, c, n));
				}
			}
			return new JSONObject().put("notices", out).put("letters", ChatRoutes.newMessages(s, uid, since, ChatRoutes.LETTER))
					.put("chats", ChatRoutes.newMessages(s, uid, since, ChatRoutes.GROUP))
					.put("time", System.currentTimeMillis());
		});

		for (final String[] log : new String[][] { { "/log/statis", "statis_logs" }, { "/log/crash", "crash_logs" },
				{ "/upgrade/alive", "alive_reports" } }) {
			s.route(log[0], c -> {
				s.table(log[1]).put(new JSONObject(c.params).put("time", System.currentTimeMillis()));
				return null;
			});
		}
	}

	/** The content items not deleted, newest first; with a keyword only those whose title or text holds it. */
	static List<JSONObject> messages(StubServer s, String keyword) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray msgs = s.table("messages");
		for (int i = 0; i < msgs.length(); i++) {
			JSONObject m = msgs.optJSONObject(i);
			if (m != null && m.optInt("status") == 0 && (keyword == null || m.optString("title").contains(keyword)
					|| m.optString("text").contains(keyword))) {
				list.add(m);
			}
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("create_time"), a.optLong("create_time"));
			}
		});
		return list;
	}

	/** The notices for uid, newest first, after keeping a notice for each new action of another user. */
	static List<JSONObject> notices(StubServer s, String uid) throws Exception {
		JSONArray table = s.table("notices");
		Set<String> known = new HashSet<String>();
		for (int i = 0; i < table.length(); i++) {
			known.add(table.getJSONObject(i).getString("key"));
		}
		JSONArray rel = s.table("relations");
		for (int i = 0; i < rel.length(); i++) {
			JSONObject r = rel.getJSONObject(i);
			add(s, known, "f" + r.getString("uid") + ">" + r.getString("friend_uid") + "@" + r.optLong("create_time"), NOTICE_FOLLOW, r.getString("uid"), r.getString("friend_uid"), r.getString("uid"),
					r.optLong("create_time"), "");
		}
		JSONArray cmts = s.table("comments");
		for (int i = 0; i < cmts.length(); i++) {
			JSONObject cmt = cmts.getJSONObject(i);
			JSONObject msg = ContentRoutes.findMessage(s, cmt.getString("msg_id"));
			if (msg != null && cmt.optInt("status") == 0) {
				add(s, known, "c" + cmt.getString("id"), NOTICE_COMMENT, cmt.getString("uid"), msg.getString("uid"),
						cmt.getString("id"), cmt.optLong("create_time"), cmt.optString("text"));
			}
			JSONArray replies = cmt.optJSONArray("replies");
			for (int j = 0; replies != null && j < replies.length(); j++) {
				JSONObject r = replies.getJSONObject(j);
				add(s, known, "r" + r.getString("id"), NOTICE_REPLAY, r.getString("uid"), cmt.getString("uid"),
						cmt.getString("id") + "/" + r.getString("id"), r.optLong("create_time"), r.optString("text"));
			}
		}
		JSONArray likes = s.table("likes");
		for (int i = 0; i < likes.length(); i++) {
			JSONObject l = likes.getJSONObject(i);
			boolean onMsg = "message".equals(l.optString("kind"));
			JSONObject target = onMsg ? ContentRoutes.findMessage(s, l.getString("oid")) : comment(s, l.getString("oid"));
			if (target != null) {
				add(s, known, "l" + l, onMsg ? NOTICE_MESSAGELIKE : NOTICE_REPLAYLIKE, l.getString("uid"),
						target.getString("uid"), l.getString("oid"), System.currentTimeMillis() / 1000, "");
			}
		}
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (int i = table.length() - 1; i >= 0; i--) {
			JSONObject n = table.getJSONObject(i);
			if (n.getString("tuid").equals(uid) && !n.getString("creator").equals(uid) && !deleted(s, uid, n.getLong("id"))) {
				mine.add(n);
			}
		}
		Collections.sort(mine, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong("create_time"), a.optLong("create_time"));
			}
		});
		return mine;
	}

	/** uid deleted the notice id (a system notice or one of the user's). */
	static boolean deleted(StubServer s, String uid, long id) {
		JSONArray del = s.table("notices_del");
		for (int i = 0; i < del.length(); i++) {
			JSONObject d = del.optJSONObject(i);
			if (d != null && d.optLong("id") == id && d.optString("uid").equals(uid)) {
				return true;
			}
		}
		return false;
	}

	static void add(StubServer s, Set<String> known, String key, int type, String creator, String tuid,
			String targetId, long time, String content) throws Exception {
		if (known.add(key)) {
			s.table("notices").put(new JSONObject().put("key", key).put("id", s.nextId()).put("type", type)
					.put("creator", creator).put("tuid", tuid).put("target_id", targetId).put("create_time", time)
					.put("content", content).put("at", System.currentTimeMillis()));
		}
	}

	static JSONObject comment(StubServer s, String id) {
		JSONArray cmts = s.table("comments");
		for (int i = 0; i < cmts.length(); i++) {
			JSONObject cmt = cmts.optJSONObject(i);
			if (cmt != null && cmt.optString("id").equals(id)) {
				return cmt;
			}
		}
		return null;
	}

	/** A notice as the app reads it: who made it, what it is about and, for comments, the comment. */
	static JSONObject render(StubServer s, StubServer.Call c, JSONObject n) throws Exception {
		JSONObject out = new JSONObject(n.toString());
		String creator = n.getString("creator");
		out.put("appid", "qssk").put("status", 0).put("template_name", "")
				.put("user_info", ContentRoutes.userInfo(s, creator));
		String target = n.getString("target_id");
		switch (n.getInt("type")) {
		case NOTICE_FOLLOW:
			out.put("target_object", new JSONObject().put("uid", creator).put("create_time", n.optLong("create_time"))
					.put("type", ContentRoutes.relationType(s, n.getString("tuid"), creator))
					.put("user", ContentRoutes.userInfo(s, creator)));
			break;
		case NOTICE_COMMENT: {
			JSONObject cmt = comment(s, target);
			JSONObject msg = ContentRoutes.findMessage(s, cmt.getString("msg_id"));
			out.put("target_object", ContentRoutes.view(s, c, msg, true)).put("source_object",
					ContentRoutes.comment(s, c, cmt)).put("contentType", msg.optInt("type"));
			break;
		}
		case NOTICE_REPLAY: {
			JSONObject cmt = comment(s, target.substring(0, target.indexOf('/')));
			String rid = target.substring(target.indexOf('/') + 1);
			JSONArray replies = cmt.getJSONArray("replies");
			for (int i = 0; i < replies.length(); i++) {
				if (replies.getJSONObject(i).getString("id").equals(rid)) {
					out.put("source_object", new JSONObject(replies.getJSONObject(i).toString()).put("cmt_id",
							cmt.getString("id")).put("user_info", ContentRoutes.userInfo(s, creator)));
				}
			}
			out.put("target_object", ContentRoutes.comment(s, c, cmt));
			break;
		}
		case NOTICE_MESSAGELIKE:
			out.put("target_object", ContentRoutes.view(s, c, ContentRoutes.findMessage(s, target), true));
			break;
		case NOTICE_REPLAYLIKE:
			out.put("target_object", ContentRoutes.comment(s, c, comment(s, target)));
			break;
		default:
			break;
		}
		return out;
	}
}
