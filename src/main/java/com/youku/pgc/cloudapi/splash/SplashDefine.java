/*
 * Models splash-screen resources sent by the server, their type and status codes, and a small
 * record of the last resource displayed. A resource's type chooses a destination screen, and its
 * content string holds that screen's parameter: a numeric id, a user uid or a URL. jumpDetail
 * opens the destination at once. getIntent builds an Intent for the same destinations, and
 * startNewActivity places that Intent on top of caller-supplied intents, after checking whether
 * the type needs a logged-in user.
 */
package com.youku.pgc.cloudapi.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.Log;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.qssk.activity.ContentDetailActivity;
import com.youku.pgc.qssk.activity.EmoticonPackageDetailActivity;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.chat.SubjectHomeActivity;
import com.youku.pgc.qssk.user.User;

import org.json.JSONObject;

public class SplashDefine {
	public static class Resource extends BaseRespObj {

		public long id;
		public String uri;
		public String md5;
		public EResourceType type;
		public long expire;
		public EStatus status;
		public int weight;
		public long ctime;
		public String creator;
		public String ip;
		public String content;
		public int delay;

		@Override
		public Resource parseJSON(JSONObject json) {
			super.parseJSON(json);
			id = JSONUtils.getLong(json, "id", 0);
			uri = JSONUtils.getString(json, "uri", "");
			md5 = JSONUtils.getString(json, "md5", "");
			type = EResourceType.toEnum(JSONUtils.getInt(json, "type", 0));
			expire = JSONUtils.getLong(json, "expire", 0);
			status = EStatus.toEnum(JSONUtils.getInt(json, "status", 0));
			weight = JSONUtils.getInt(json, "weight", 0);
			ctime = JSONUtils.getLong(json, "ctime", 0);
			creator = JSONUtils.getString(json, "creator", "");
			ip = JSONUtils.getString(json, "ip", "");
			content = JSONUtils.getString(json, "content", "");
			// delay defaults to 2000 when the key is absent; the other fields default to 0, "" or
			// the enums' fallback values.
			delay = JSONUtils.getInt(json, "delay", 2000);

			return this;
		}

		@Override
		public JSONObject toJSON() {
			JSONObject res = new JSONObject();
			try {
				res.put("id", id);
				res.put("uri", uri);
				res.put("md5", md5);
				res.put("type", type == null ? EResourceType.UNKNOWN : type.value);
				res.put("expire", expire);
				res.put("status", status.type);
				res.put("weight", weight);
				res.put("ctime", ctime);
				res.put("creator", creator);
				res.put("ip", ip);
				res.put("content", content);
				res.put("delay", delay);
			} catch (Exception e) {

			}
			return res;
		}

		@Override
		public boolean isNeedShow() {
			// expire is treated as seconds: it is multiplied by 1000 and compared with the current
			// time in milliseconds. A resource missing expire (0), md5, or published status is
			// never shown.
			return !TextUtils.isEmpty(md5) && expire * 1000 > System.currentTimeMillis() && EStatus.PUBLISHED.equals(status);
		}
	}

	/**
	 * value is the server's numeric code; needLogin is checked by startNewActivity; the
	 * three-argument constructor leaves openDirectly false.
	 */
	public enum EResourceType {
		UNKNOWN(0, false, ""), INNER_SUBJECT_HOME(1, true,""), 
		INNER_MESSAGE(2, false,""), INNER_USER(3, false,""), 
		INNER_EMOTICON(4, true,""),
		OUTER_LINK(1001, false, false, ""),;

		public int value;
		public boolean needLogin;
		public boolean openDirectly;
		public String desc;

		private EResourceType(int value, boolean needLogin, String desc) {
			this(value, needLogin, false, desc);
		}

		private EResourceType(int value, boolean needLogin, boolean openDirectly, String desc) {
			this.value = value;
			this.needLogin = needLogin;
			this.openDirectly = openDirectly;
			this.desc = desc;
		}

		/**
		 * Linear scan over the constants; a code with no match, such as 5, becomes UNKNOWN.
		 */
		public static EResourceType toEnum(int value) {
			for (int i = 0; i < values().length; i++) {
				if (values()[i].value == value) {
					return values()[i];
				}
			}
			return UNKNOWN;
		}
	}

	public enum EStatus {
		DRAFT(1, "草稿"), PUBLISHED(2, "发布"), OFFLINE(3, "下线"), DELETED(4, "删除");

		public int type;
		public String desc;

		private EStatus(int type, String desc) {
			this.type = type;
			this.desc = desc;
		}

		/**
		 * Unmatched codes become DRAFT, which isNeedShow rejects.
		 */
		public static EStatus toEnum(int type) {
			for (int i = 0; i < values().length; i++) {
				if (values()[i].type == type) {
					return values()[i];
				}
			}
			return DRAFT;
		}
	}

	public static class ResourceDisplayCache extends BaseRespObj {
		/**
		 * Both fields default to 0 when missing from stored JSON.
		 */
		public long last_id;
		public long last_time;

		@Override
		public JSONObject toJSON() {
			JSONObject ret = new JSONObject();
			try {
				ret.put("last_id", last_id);
				ret.put("last_time", last_time);
			} catch (Exception e) {

			}
			return ret;
		}

		@Override
		public ResourceDisplayCache parseJSON(JSONObject json) {
			last_id = JSONUtils.getLong(json, "last_id", 0);
			last_time = JSONUtils.getLong(json, "last_time", 0);
			return this;
		}

	}

	public static void jumpDetail(Context context, Resource resource) {
		// Some destinations need an Activity to start from, so any other Context is ignored.
		if (context == null || !(context instanceof Activity)) {
			return;
		}
		if(resource == null ) {
			return ;
		}
		try {
			// Parse failures, such as non-numeric content for a subject id, and a null type all
			// throw inside this try and are only logged.
			switch (resource.type) {
			case INNER_SUBJECT_HOME:
				SubjectHomeActivity.startMe((Activity) context,
						Long.parseLong(resource.content), true);
				break;
			case INNER_MESSAGE:
				ContentDetailActivity.openActivity(context, resource.content);
				break;
			case INNER_USER:
				CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo();
				// content is placed into a one-field JSON object as the uid before the user page
				// is opened.
				user.parseJSON(JSONUtils.parseJSONObjct(
						String.format("{\"uid\":\"%s\"}", resource.content),
						new JSONObject()));
				UserHomeActivity.startMe((Activity)context, user);
				break;
			case INNER_EMOTICON:
				// Emoticon ids that fail to parse are dropped silently by this inner catch.
				try {
					long packId = Long.parseLong(resource.content);
					EmoticonPackageDetailActivity.openActivity(context, packId);
				} catch (Exception e) {

				}
				break;
			case OUTER_LINK:
				Uri uri = Uri.parse(resource.content);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The extra carries this app's package name with the view intent for the URL.
				intent.putExtra("com.android.browser.application_id",
						context.getPackageName());
				context.startActivity(intent);
			default:
				break;
			}
		} catch (Exception ignore) {
			Log.e(SplashDefine.class.getSimpleName(), ignore.getLocalizedMessage());
		}
	}
	
	/**
	 * Builds the stack preIntents followed by the target intent. If the type needs login and no
	 * user is logged in, a toast is shown and only preIntents are launched. Returns true only when
	 * startActivities was called. Example: two preIntents and a logged-in user give a stack of
	 * three with the target last. A null target intent launches nothing and returns false.
	 */
	public static boolean startNewActivity(Context pContext, Resource resource, Intent[] preIntents) {
		boolean success = false;
		if (pContext != null && resource != null) {

			Intent[] newStack= null;
			Intent postIntent = getIntent(pContext, resource);
			if(postIntent != null) {
				if(User.isUserLogin() || !resource.type.needLogin) {
					int preCount = preIntents == null ? 0 : preIntents.length;
					newStack = new Intent[preCount + 1];
					for(int i=0; i< preCount; ++i) {
						newStack[i] = preIntents[i];
					}
					newStack[preCount] = postIntent;
				}else {
					ToastUtils.show("对不起，您的账号还未登录");
					if(preIntents == null || preIntents.length <= 0) {
						newStack = null;
					}else {
						newStack = preIntents;
					}
				}
			}
			
			// Context.startActivities needs API level 11 (Honeycomb) or higher, and an empty or
			// null stack is never launched.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && newStack != null && newStack.length > 0) {
				pContext.startActivities(newStack);
				success = true;
			} else {
				success = false;
			}
		}
		return success;
	}
	/**
	 * Covers the same destinations as jumpDetail but returns the Intent instead of starting it.
	 * INNER_EMOTICON and any failure leave it null, which makes startNewActivity return false.
	 */
	public static Intent getIntent(Context context, Resource resource) {
		Intent intent= null;
		if (context == null || !(context instanceof Activity)) {
			return null;
		}
		if(resource == null) {
			return null;
		}
		try {
			switch (resource.type) {
			case INNER_SUBJECT_HOME:
				intent = SubjectHomeActivity.makeIntent((Activity) context, Long.parseLong(resource.content), true);
				break;
			case INNER_MESSAGE:
				intent = ContentDetailActivity.getIntent(context, resource.content);
				break;
			case INNER_USER:
				CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo();
				user.parseJSON(JSONUtils.parseJSONObjct(
						String.format("{\"uid\":\"%s\"}", resource.content),
						new JSONObject()));
				intent = UserHomeActivity.makeIntent((Activity)context, user);
				break;
			case INNER_EMOTICON:
				break;
			case OUTER_LINK:
				Uri uri = Uri.parse(resource.content);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.putExtra("com.android.browser.application_id", context.getPackageName());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(SplashDefine.class.getSimpleName(), e.getLocalizedMessage());
		}
		return intent;
	}
}
