/*
 * Wraps a comment reply: CommentItem parses its JSON into a CommentDto and writes it back from
 * that DTO, falling back to the base JSON when no DTO was parsed.
 */
package com.youku.pgc.cloudapi.community.comment;

import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.cloudcommunity.CommentDto;

import org.json.JSONObject;

public class CommentResps {

	/** A comment row of a list; its object id is the comment's id. */
	public static class CommentItem extends BaseRespObj {
		public CommentDto commentDto;

		@Override
		public CommentItem parseJSON(JSONObject json) {
			super.parseJSON(json);
			commentDto = CommentDto.getInstance(json);
			return this;
		}

		@Override
		public JSONObject toJSON() {
			return commentDto == null ? super.toJSON() : commentDto.toJsonObject();
		}

		@Override
		public boolean isValid() {
			// A row counts as valid only with a non-empty comment id, the same id getObjectId
			// returns.
			return commentDto != null && commentDto.commentId != null && commentDto.commentId.length() > 0;
		}

		public String getObjectId() {
			return commentDto == null ? null : commentDto.commentId;
		}
	}
}
