/*
 * Reads one comment and its replies from JSON into public fields, keeping the JSON itself, which
 * toJsonObject hands back unchanged. Missing keys give empty strings, zero, false or an empty
 * user.
 */
package com.youku.pgc.cloudapi.cloudcommunity;

import com.youku.framework.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a content item. JSON: id, msg_id, user_info{...}, text, photo (a media comment's
 * picture), create_time (seconds), stat{like, reply}, liked (by the current user), replies[{id,
 * user_info{...}, text, create_time}].
 */
public class CommentDto {

	public static class ReplyDto {
		public String replyId;
		public CommunityUserDto user;
		public String text;
		public long create_time;
	}

	public String commentId;
	public String msgId;
	public CommunityUserDto user;
	public String text;
	public String photo;
	public long create_time;
	public int likeCount;
	public boolean liked;
	public List<ReplyDto> replies = new ArrayList<ReplyDto>();

	private JSONObject mJson;

	public static CommentDto getInstance(JSONObject json) {
		CommentDto dto = new CommentDto();
		// A null comment is read as an empty object, so every field takes its default.
		dto.mJson = json == null ? new JSONObject() : json;
		dto.commentId = JSONUtils.getString(dto.mJson, "id", "");
		dto.msgId = JSONUtils.getString(dto.mJson, "msg_id", "");
		dto.user = CommunityUserDto.getInstance(JSONUtils.getJSONObject(dto.mJson, "user_info", null));
		dto.text = JSONUtils.getString(dto.mJson, "text", "");
		dto.photo = JSONUtils.getString(dto.mJson, "photo", "");
		dto.create_time = JSONUtils.getLong(dto.mJson, "create_time", 0);
		// Only the like count is read from stat; the reply count is not kept.
		dto.likeCount = JSONUtils.getInt(JSONUtils.getJSONObject(dto.mJson, "stat", new JSONObject()), "like", 0);
		dto.liked = JSONUtils.getBoolean(dto.mJson, "liked", false);
		JSONArray replies = dto.mJson.optJSONArray("replies");
		// A missing replies array leaves the list empty, and entries that are not objects are
		// skipped.
		for (int i = 0; replies != null && i < replies.length(); i++) {
			JSONObject r = replies.optJSONObject(i);
			if (r == null) {
				continue;
			}
			ReplyDto reply = new ReplyDto();
			reply.replyId = JSONUtils.getString(r, "id", "");
			reply.user = CommunityUserDto.getInstance(JSONUtils.getJSONObject(r, "user_info", null));
			reply.text = JSONUtils.getString(r, "text", "");
			reply.create_time = JSONUtils.getLong(r, "create_time", 0);
			dto.replies.add(reply);
		}
		return dto;
	}

	public JSONObject toJsonObject() {
		// The kept object itself is returned, not a copy, and it does not reflect changes made to
		// the fields.
		return mJson;
	}
}
