/*
 * Verification codes and authorisation codes sit in static in-memory maps that nothing expires; a
 * code leaves its map only when a sign-in uses it, and sending a new code to a number replaces the
 * old one.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the sign-in service (phone number + verification code, Youku account
 * authorisation, tokens) and the user, and report routes of the API server. A verification code
 * is written to this server's log, so a person trying the app can read it. Users live in the
 * table "users"; the API server knows a user by the token that sign-in handed out.
 */
public class UserRoutes {
	static final int ERR_PARAMS = -100;
	static final int ERR_TOKEN_IS_NULL = -101;
	static final int ERR_TOKEN_NOT_EXISTS_OR_EXPIRED = -110;
	static final int ERR_THRID_PART_TOKEN_GET_FAILED = -111;
	static final int ERROR_SMS_CODE_VERIFY_FAILED = -1002;

	/** Verification codes waiting for their number, authorisation codes for their account. */
	public static final Map<String, String> sSmsCodes = new HashMap<String, String>();
	static final Map<String, String> sAuthCodes = new HashMap<String, String>();
	static final Random sRandom = new Random();

	static void register(final StubServer s) {
		s.route("/passport/check_exist", c -> new JSONObject().put("exists", findUser(s, "mobile", mobile(c)) != null));

		s.route("/passport/sms_code_send", c -> {
			String mobile = mobile(c);
			String code = String.format("%06d", sRandom.nextInt(1000000));
			sSmsCodes.put(mobile, code);
			System.out.println("[stand-in sign-in] verification code for " + mobile + ": " + code);
			return null;
		});

		s.route("/passport/sms_login", c -> {
			String mobile = mobile(c);
			String code = c.param("code");
			if (code == null || !code.equals(sSmsCodes.get(mobile))) {
				throw c.fail(ERROR_SMS_CODE_VERIFY_FAILED);
			}
			sSmsCodes.remove(mobile);
			return login(s, "mobile", mobile, "用户" + mobile.substring(mobile.length() - 4));
		});

		// The authorisation page answers at once with a redirect carrying a code.
		s.route("/v2/oauth2/authorize", c -> {
			String redirect = c.param("redirect_uri");
			if (redirect == null || c.param("client_id") == null || !"code".equals(c.param("response_type"))) {
				throw c.fail(ERR_PARAMS);
			}
			String code = UUID.randomUUID().toString();
			String account = c.param("account");
			sAuthCodes.put(code, account == null ? "youku" : account);
			// Unlike an OAuth 2 authorization server, this one only checks that client_id is
			// present, accepts any redirect_uri, and does not pass back a state parameter sent
			// with the request, so the redirect carries only the code.
			String url = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code;
			String html = "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url + "\"></head>"
					+ "<body><a href=\"" + url + "\">" + url + "</a></body></html>";
			return c.raw(html.getBytes("UTF-8"), "text/html; charset=utf-8");
		});

		s.route("/passport/youku_login", c -> {
			String account = c.param("code") == null ? null : sAuthCodes.remove(c.param("code"));
			if (account == null) {
				throw c.fail(ERR_THRID_PART_TOKEN_GET_FAILED);
			}
			return login(s, "youku", account, "优酷用户" + account);
		});

		// a token that is still known stays valid (no expiry here)
		s.route("/passport/token_refresh", c -> {
			String token = c.header("token");
			String uid = token == null ? null : s.tokens.get(token);
			if (uid == null) {
				throw c.fail(ERR_TOKEN_NOT_EXISTS_OR_EXPIRED);
			}
			return new JSONObject().put("uid", uid).put("token", token);
		});

		s.route("/passport/logout", c -> {
			String token = c.param("token");
			if (token != null) {
				s.tokens.remove(token);
			}
			return null;
		});

		s.route("/user/get", c -> {
			JSONArray uids = new JSONArray(c.param("uid_array") == null ? "[]" : c.param("uid_array"));
			JSONArray out = new JSONArray();
			for (int i = 0; i < uids.length(); i++) {
				JSONObject user = findUser(s, "uid", uids.optString(i));
				if (user != null) {
					out.put(info(s, user));
				}
			}
			return out;
		});

		s.route("/user/update", c -> {
			JSONObject user = signedIn(s, c);
			JSONObject content = new JSONObject(c.param("content") == null ? "{}" : c.param("content"));
			if (content.has("fbsl")) {
				if (!user.has("settings")) {
					user.put("settings", new JSONObject());
				}
				user.getJSONObject("settings").put("forbid_stranger_letter", content.getInt("fbsl"));
			}
			for (String key : new String[] { "nick", "signature", "avatar", "background" }) {
				if (content.has(key)) {
					user.put(key, content.getString(key));
				}
			}
			return info(s, user);
		});

		// the signed-in user's favorites, newest first; a deleted message is left out
		s.route("/favorite/list", c -> {
			String uid = signedIn(s, c).getString("uid");
			java.util.List<JSONObject> rows = new java.util.ArrayList<JSONObject>();
			JSONArray favorites = s.table("favorites");
			for (int i = favorites.length() - 1; i >= 0; i--) {
				JSONObject fav = favorites.getJSONObject(i);
				JSONObject msg = ContentRoutes.findMessage(s, fav.optString("oid"));
				if (uid.equals(fav.optString("uid")) && msg != null && msg.optInt("status") == 0) {
					rows.add(new JSONObject().put("id", fav.optString("id")).put("create_time", fav.optLong("create_time"))
							.put("content", ContentRoutes.view(s, c, msg, true)));
				}
			}
			return new JSONArray(StubServer.page(c, rows, "page_length", 20));
		});

		s.route("/report/post", c -> {
			JSONObject user = signedIn(s, c);
			String oid = c.param("oid");
			int type = c.intParam("type", -1);
			int reason = c.intParam("reason", -1);
			if (oid == null || oid.isEmpty() || type < 0 || type > 2 || reason < 0 || reason > 6) {
				throw c.fail(ERR_PARAMS);
			}
			JSONObject report = new JSONObject().put("id", s.nextId()).put("uid", user.getString("uid"))
					.put("oid", oid).put("type", type).put("sub_type", c.intParam("sub_type", -1))
					.put("reason", reason).put("content", c.param("content") == null ? "" : c.param("content"))
					.put("create_time", System.currentTimeMillis() / 1000);
			s.table("reports").put(report);
			return new JSONObject().put("id", report.getLong("id"));
		});
	}

	static String mobile(StubServer.Call c) throws StubServer.Fault {
		String mobile = c.param("mobile");
		if (mobile == null || !mobile.matches("1\\d{10}")) {
			throw c.fail(ERR_PARAMS);
		}
		return mobile;
	}

	static JSONObject findUser(StubServer s, String key, String value) {
		JSONArray users = s.table("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			if (user != null && value != null && value.equals(user.optString(key, null))) {
				return user;
			}
		}
		return null;
	}

	/** The user signed in by the request's token. */
	static JSONObject signedIn(StubServer s, StubServer.Call c) throws Exception {
		String token = c.header("token");
		String uid = token == null ? null : s.tokens.get(token);
		if (uid == null) {
			throw c.fail(token == null ? ERR_TOKEN_IS_NULL : ERR_TOKEN_NOT_EXISTS_OR_EXPIRED);
		}
		JSONObject user = findUser(s, "uid", uid);
		if (user == null) {
			throw c.fail(ERR_TOKEN_NOT_EXISTS_OR_EXPIRED);
		}
		return user;
	}

	/** Signs in the user whose key is value, registering a new one first when there is none. */
	static JSONObject login(StubServer s, String key, String value, String nick) throws Exception {
		JSONObject user = findUser(s, key, value);
		boolean isNew = user == null;
		if (isNew) {
			user = new JSONObject().put("uid", String.valueOf(s.nextId())).put(key, value).put("nick", nick)
					.put("avatar", "").put("avatar_big", "").put("signature", "").put("background", "")
					.put("status", 0).put("verified", 0)
					.put("settings", new JSONObject().put("forbid_stranger_letter", 0))
					.put("coins", new JSONObject().put("amount", 0))
					.put("growth", new JSONObject().put("continuous", 0))
					.put("stat", new JSONObject().put("follower", 0).put("subscribe", 0).put("friend", 0));
			s.table("users").put(user);
		}
		String uid = user.getString("uid");
		return new JSONObject().put("uid", uid).put("token", issueToken(s, uid)).put("is_new", isNew);
	}

	static String issueToken(StubServer s, String uid) {
		String token = UUID.randomUUID().toString();
		s.tokens.put(token, uid);
		return token;
	}

	/** What the API tells about a user (sign-in keys left out), with counts from "relations". */
	static JSONObject info(StubServer s, JSONObject user) throws Exception {
		JSONObject out = new JSONObject(user.toString());
		out.remove("mobile");
		out.remove("youku");
		String uid = user.getString("uid");
		int follower = 0, subscribe = 0, friend = 0;
		JSONArray rel = s.table("relations");
		for (int i = 0; i < rel.length(); i++) {
			JSONObject r = rel.getJSONObject(i);
			if (uid.equals(r.optString("uid"))) {
				subscribe++;
				if (ContentRoutes.follows(s, r.optString("friend_uid"), uid)) {
					friend++;
				}
			} else if (uid.equals(r.optString("friend_uid"))) {
				follower++;
			}
		}
		out.put("stat", new JSONObject().put("follower", follower).put("subscribe", subscribe).put("friend", friend));
		return out;
	}
}
