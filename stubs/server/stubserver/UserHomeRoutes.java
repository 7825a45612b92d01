package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in routes of the community server for a user's home page: the user's posts, newest first
 * (/message/list), and the users that a user follows, is followed by, or both (/relation/list),
 * page by page. State: ContentRoutes' tables "messages", "relations" and "users".
 */
public class UserHomeRoutes {

	static void register(StubServer s) {
		s.route("/message/list", c -> {
			String uid = queryUid(c);
			List<JSONObject> posts = new ArrayList<JSONObject>();
			JSONArray msgs = s.table("messages");
			for (int i = 0; i < msgs.length(); i++) {
				JSONObject msg = msgs.getJSONObject(i);
				if (msg.optString("uid").equals(uid) && msg.optInt("status") == 0) {
					posts.add(msg);
				}
			}
			posts.sort((a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time")));
			JSONArray out = new JSONArray();
			for (JSONObject msg : StubServer.page(c, posts, "page_length", 20)) {
				out.put(ContentRoutes.view(s, c, msg, true));
			}
			return out;
		});

		// type: 1 whom the user follows, 2 the user's fans, 3 both (CommunityDefine.ERelationType)
		s.route("/relation/list", c -> {
			String uid = queryUid(c);
			int type = c.intParam("type", 1);
			List<JSONObject> others = new ArrayList<JSONObject>();
			JSONArray rel = s.table("relations");
			for (int i = rel.length() - 1; i >= 0; i--) {
				JSONObject r = rel.getJSONObject(i);
				String other = null;
				if (type != 2 && r.optString("uid").equals(uid)) {
					other = r.optString("friend_uid");
					if (type == 3 && !ContentRoutes.follows(s, other, uid)) {
						other = null;
					}
				} else if (type == 2 && r.optString("friend_uid").equals(uid)) {
					other = r.optString("uid");
				}
				if (other != null) {
					others.add(new JSONObject().put("uid", other).put("create_time", r.optLong("create_time")));
				}
			}
			String viewer = c.uid();
			JSONArray out = new JSONArray();
			for (JSONObject other : StubServer.page(c, others, "page_length", 20)) {
				String ouid = other.getString("uid");
				int mine = viewer == null ? -1 : ContentRoutes.relation(s, viewer, ouid);
				out.put(other.put("type", ContentRoutes.relationType(s, viewer, ouid))
						.put("remark_name", mine < 0 ? "" : rel.getJSONObject(mine).optString("remark_name"))
						.put("user", ContentRoutes.userInfo(s, ouid)));
			}
			return out;
		});
	}

	/** query_uid, else the signed-in user. */
	static String queryUid(StubServer.Call c) throws Exception {
		String uid = c.param("query_uid");
		return uid == null || uid.isEmpty() ? ContentRoutes.signedIn(c) : uid;
	}
}
