/*
 * Parses notice JSON from the server into response objects for system notices and for the notice
 * history list. A history entry reads its common fields, then uses its notice type to decide which
 * target and source objects to parse. It then answers the list's questions: whether the entry is
 * valid, whether it should be shown, what title and text to display, and which row view type to
 * use. Parsing a system notice also passes its id to OrderNotice.
 */
package com.youku.pgc.cloudapi.community.notice;

import android.text.TextUtils;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.notice.OrderNotice;
import com.youku.pgc.qssk.LocalData;
import com.youku.pgc.qssk.user.User;

import org.json.JSONObject;

public class NoticeResps {

	public static class NoticeSysResp extends BaseRespObj {

		public long id; // ID
		public long create_time; // 创建时间
		public String title; // 标题
		public String regular; // 范本
		public String creator; // 创建人
		public String content; // 个性化内容

		@Override
		public NoticeSysResp parseJSON(JSONObject json) {
			// Missing keys fall back to 0 or "", so a notice without an id records 0 below.
			id = JSONUtils.getLong(json, "id", 0);
			create_time = JSONUtils.getLong(json, "create_time", 0);
			title = JSONUtils.getString(json, "title", "");
			regular = JSONUtils.getString(json, "regular", "");
			creator = JSONUtils.getString(json, "creator", "");
			content = JSONUtils.getString(json, "content", "");

			// Called once per parsed notice, so when a page of notices is parsed the calls happen
			// in array order.
			OrderNotice.setLastSysNoticeId(id);
			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject json = new JSONObject();
			// Any failure from put is swallowed and the object built so far is returned.
			try {
				json.put("id", id);
				json.put("create_time", create_time);
				json.put("title", title);
				json.put("regular", regular);
				json.put("creator", creator);
				json.put("content", content);
			} catch (Exception e) {
			}
			return json;
		}

	}

	public static class NoticeHistoryResp extends BaseRespObj {

		public Long id; // ID
		public String creator;
		public String tuid;
		public String appid;
		public CommunityDefine.ENoticeType type; // 通知类型
		public String target_id; // 通知对象ID
		public CommunityDefine.UserBaseInfo user_info;

		public BaseRespObj target_object;
		public BaseRespObj src_object;
		public Long create_time; // 创建时间
		public String content; // 个性化内容
		public String template_name; // 范本
		public Integer status;
		public CommunityDefine.EContentType content_type;

		@Override
		public JSONObject toJSON() {

			// History entries are not serialized back; an empty object is returned.
			return new JSONObject();
		}

		@Override
		public boolean isValid() {
			boolean valid = false;
			
			// Only reply and comment notices depend on a source object for validity.
			boolean needSrc = false;
			if (type == CommunityDefine.ENoticeType.NOTICE_REPLAY || type == CommunityDefine.ENoticeType.NOTICE_COMMENT) {
				needSrc = true;
			}
			
			// Either branch can make the entry valid. A system or follow-type notice is valid on
			// its type alone, while a comment with a null or invalid src_object is not. A null or
			// unlisted type gives false.
			valid = valid | (type == CommunityDefine.ENoticeType.NOTICE_SYSTEM
					|| type == CommunityDefine.ENoticeType.NOTICE_FOLLOW
					|| type == CommunityDefine.ENoticeType.NOTICE_UNFOLLOW
					|| type == CommunityDefine.ENoticeType.NOTICE_MESSAGELIKE
					|| type == CommunityDefine.ENoticeType.NOTICE_REPLAYLIKE);
			
			valid = valid | (needSrc && src_object != null && src_object.isValid());
			
			return valid;
		}

		@Override
		public boolean isNeedShow() {
			// Entries the current user created are hidden, and so are unfollow notices, on top of
			// the base rule.
			return super.isNeedShow() && !isSelfCreate() && type != CommunityDefine.ENoticeType.NOTICE_UNFOLLOW;
		}

		@Override
		public NoticeHistoryResp parseJSON(JSONObject json) {
			// Base fields are parsed first; every field below falls back to 0, "" or an empty
			// object when its key is missing.
			super.parseJSON(json);
			if (json != null) {
				id = JSONUtils.getLong(json, "id", 0);
				appid = JSONUtils.getString(json, "appid", "");
				type = CommunityDefine.ENoticeType.get(JSONUtils.getInt(json, "type", 0));
				target_id = JSONUtils.getString(json, "target_id", "");
				creator = JSONUtils.getString(json, "creator", "");
				tuid = JSONUtils.getString(json, "tuid", "");
				create_time = JSONUtils.getLong(json, "create_time", 0);
				content = JSONUtils.getString(json, "content", "");
				template_name = JSONUtils.getString(json, "template_name", "");
				status = JSONUtils.getInt(json, "status", 0);
				// user_info is always built, from an empty object when the key is absent, so later
				// reads of it do not meet null.
				user_info = new CommunityDefine.UserBaseInfo().parseJSON(JSONUtils.getJSONObject(json, "user_info",
						new JSONObject()));

				// The contentType number is used as an ordinal into EContentType, so 0 maps to the
				// first declared constant.
				content_type = CommunityDefine.EContentType
						.values()[JSONUtils.getInt(json, "contentType", 0)];
				
				// The notice type decides which payload class target_object and src_object hold.
				// getViewType later casts target_object back to those classes.
				switch (type) {
				case NOTICE_MESSAGELIKE:
					target_object = new CommunityResps.Message().parseJSON(JSONUtils
							.getJSONObject(json, "target_object", new JSONObject()));
					// For message likes, the shown content is replaced with the liked message's
					// title.
					content = ((CommunityResps.Message)target_object).title;
					break;
				case NOTICE_COMMENT:
					target_object = new CommunityResps.Message().parseJSON(JSONUtils
							.getJSONObject(json, "target_object", new JSONObject()));
					src_object = new CommunityDefine.Comment().parseJSON(JSONUtils
							.getJSONObject(json, "source_object", new JSONObject()));
					break;
				case NOTICE_REPLAYLIKE:
					CommunityDefine.Comment target = new CommunityDefine.Comment().parseJSON(JSONUtils
							.getJSONObject(json, "target_object", new JSONObject()));
					src_object = new CommunityDefine.Reply().parseJSON(JSONUtils
							.getJSONObject(json, "source_object", new JSONObject()));
					// The target comment is given the local user's info and marked as a notice
					// item before it becomes target_object.
					target.user_info = LocalData.userInfo;
					target.isNotice = true;
					target_object = target;
					// Falls back to the liked comment's text only when the notice brought no
					// content of its own.
					if (content.equals("")) {
						content = ((CommunityDefine.Comment) target_object).text;
					}
					break;
				case NOTICE_REPLAY:
					target = new CommunityDefine.Comment().parseJSON(JSONUtils
							.getJSONObject(json, "target_object", new JSONObject()));
					src_object = new CommunityDefine.Reply().parseJSON(JSONUtils
							.getJSONObject(json, "source_object", new JSONObject()));
					target.user_info = LocalData.userInfo;
					target.isNotice = true;
					target_object = target;
					break;
				case NOTICE_FOLLOW:
				case NOTICE_UNFOLLOW:
					// target_object is set only when the server sent one; otherwise control
					// reaches default and it stays null.
					JSONObject object = JSONUtils.getJSONObject(json, "target_object", null);
					if (object != null) {
						target_object = new CommunityResps.RelationUser().parseJSON(object);
						break;
					}
				default:
					break;
				}
			}
			return this;
		}

		public String getNotifyTitle() {
			// Depends on user_info, which parseJSON always fills.
			return user_info.getShowNick();
		}

		public String getNotifyText() {
			String text = content;
			// Follow notices get fixed text; comment notices on a photo or video get a placeholder
			// tag. Every other case returns content as parsed.
			switch (type) {
			case NOTICE_FOLLOW:
				text = "关注了你";
				break;
			case NOTICE_COMMENT:
				switch (content_type) {
				case TYPE_PHOTO:
					text = "[图片]";
					break;
				case TYPE_VIDEO:
					text = "[视频]";
					break;
				default:
					break;
				}
			default:
				break;
			}
			return text;
		}

		public boolean isUserCreate(String uid) {
			// True only when uid is non-null and equals the uid in user_info.
			return uid != null && user_info != null && uid.equals(user_info.uid) ? true : false;
		}

		public boolean isSelfCreate() {
			// False for an empty creator; otherwise true only when creator matches the logged-in
			// user's id.
			return TextUtils.isEmpty(creator) || !creator.equals(User.getUserId()) ? false : true;
		}

		public boolean isForMe() {
			// Same test as isSelfCreate, applied to the receiver id tuid.
			return TextUtils.isEmpty(tuid) || !tuid.equals(User.getUserId()) ? false : true;
		}

		@Override
		public int getViewType() {
			// Base is specialRes + 2. A deleted target gives +1, a text target +3 and a photo or
			// video target +4. Other types, and unknown content types, stay at +2.
			int viewType = specialRes + 2;
			CommunityDefine.EContentType ctype = null;
			boolean isDelete = false;
			switch (type) {
			case NOTICE_COMMENT:
				if (content != null) {
					// Comment notices carry a Message target and reply notices carry a Comment
					// target; the content type and deleted flag come from it.
					ctype = ((CommunityResps.Message) target_object).type;
					isDelete = ((CommunityResps.Message) target_object).isDelete();
				}
				break;
			case NOTICE_REPLAY:
				ctype = ((CommunityDefine.Comment) target_object).type;
				isDelete = ((CommunityDefine.Comment) target_object).isDelete();
				break;
			default:
				break;
			}

			if (isDelete) {
				viewType -= 1;
			} else {
				if (ctype != null) {
					switch (ctype) {
					case TYPE_TEXT:
						viewType += 1;
						break;
					case TYPE_PHOTO:
					case TYPE_VIDEO:
						viewType += 2;
						break;
					default:
						break;
					}
				}
			}
			return viewType;
		}
		
		@Override
		public int getViewTypeCount() {
			// Derived from the ordinal of the MAX sentinel in EContentType rather than from a
			// fixed count.
			return (CommunityDefine.EContentType.MAX.ordinal() -1 ) * 2;
		}
	}

}
