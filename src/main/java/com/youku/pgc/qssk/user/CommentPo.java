/*
 * Record of one sent comment, converted to and from a JSON string with the keys id, last_text and
 * create_time. parse returns null when the text is not a JSON object, and missing keys become
 * empty strings and 0.
 */
package com.youku.pgc.qssk.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last comment the user sent: what it was on, its text and when.
 */
public class CommentPo {
	public String id;
	public String last_text;
	public long create_time;

	public static CommentPo createCommentPo(String id, String text, long time) {
		CommentPo po = new CommentPo();
		po.id = id;
		po.last_text = text;
		po.create_time = time;
		return po;
	}

	public static CommentPo parse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// optString and optLong do not throw, so only malformed JSON reaches the catch.
			return createCommentPo(obj.optString("id"), obj.optString("last_text"), obj.optLong("create_time"));
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("last_text", last_text);
			// put drops a key whose value is null, so a null id or text parses back as an empty
			// string.
			obj.put("create_time", create_time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
