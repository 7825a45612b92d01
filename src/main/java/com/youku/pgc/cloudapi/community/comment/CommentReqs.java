/*
 * Builds the comment requests of the community API: a content item's comments page by page,
 * posting a comment, replying to a comment, liking one, and deleting comments. Each class sets its
 * endpoint in the constructor, and all but Delete also set the object the reply is parsed into.
 * Each toMap adds its own fields after the appid and uid that CommunityReqs puts.
 */
package com.youku.pgc.cloudapi.community.comment;

import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.EApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityReqs;

import org.json.JSONArray;

import java.util.Map;

public class CommentReqs {

	/** One page of a content item's comments; sort 1 with sort_by 0 newest, 1 most liked, 2 oldest first. */
	public static class CommentItemList extends CommunityReqs {
		public String msg_id;
		public int sort;
		public int sort_by;
		public int page = 1;
		public int page_length = 20;

		public CommentItemList(String msgId) {
			msg_id = msgId;
			setApi(EApi.COMMENT_LIST);
			setResq(new BaseRespArray(CommentResps.CommentItem.class));
		}

		public CommentItemList setSort(int sort) {
			this.sort = sort;
			return this;
		}

		public CommentItemList setSortBy(int sortBy) {
			this.sort_by = sortBy;
			return this;
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("msg_id", msg_id);
			sets.put("sort", String.valueOf(sort));
			sets.put("sort_by", String.valueOf(sort_by));
			sets.put("page", String.valueOf(page));
			sets.put("page_length", String.valueOf(page_length));
		}

		@Override
		public void OnPageNext(JsonResponse resp) {
			// A reply taken from cache leaves page unchanged, so the same page is asked for again;
			// only a server reply moves page 1 to 2.
			if (resp != null && !resp.mIsUsedCacheData) {
				page++;
			}
		}

		@Override
		public void onReset() {
			// Only page goes back to 1; sort and sort_by keep their values, so a reset list keeps
			// its order.
			page = 1;
		}
	}

	/** Posts a comment on msg_id: text, and the url of a photo for a media comment. */
	public static class CommentCreate extends CommunityReqs {
		public String msg_id;
		public String text;
		public String photo;

		public CommentCreate() {
			setApi(EApi.COMMENT_POST);
			setResq(new CommentResps.CommentItem());
		}

		@Override
		protected boolean checkArgs() {
			// A comment needs msg_id and at least text or photo; with only a photo set this passes
			// and toMap sends text as an empty string.
			return msg_id != null && (text != null || photo != null);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("msg_id", msg_id);
			sets.put("text", text == null ? "" : text);
			if (photo != null) {
				sets.put("photo", photo);
			}
		}
	}

	/** Replies to the comment cmt_id; the reply is the whole comment with its replies. */
	public static class ReplyCreate extends CommunityReqs {
		public String cmt_id;
		public String text;

		public ReplyCreate() {
			setApi(EApi.REPLY_POST);
			setResq(new CommentResps.CommentItem());
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("cmt_id", cmt_id);
			sets.put("text", text);
		}
	}

	/** Likes the comment cmt_id; the reply is the comment with its new count. */
	public static class CommentLike extends CommunityReqs {
		public String cmt_id;

		public CommentLike() {
			setApi(EApi.COMMENT_LIKE);
			setResq(new CommentResps.CommentItem());
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			sets.put("cmt_id", cmt_id);
		}
	}

	public static class Delete extends CommunityReqs {
		public CommunityDefine.ECommentDeleteType type;
		public String[] id_array;

		public Delete() {
			setApi(EApi.COMMENT_DELETE);
		}

		@Override
		protected void toMap(Map<String, String> sets) {
			super.toMap(sets);
			if (type != null) {
				// The delete type travels as its ordinal and is left out when null.
				sets.put("type", String.valueOf(type.ordinal()));
			}
			if (id_array != null) {
				// The ids go as one JSON array string, so ids a and b become ["a","b"]; with
				// id_array null the field is left out.
				JSONArray ids = new JSONArray();
				for (String id : id_array) {
					ids.put(id);
				}
				sets.put("id_array", ids.toString());
			}
		}
	}
}
