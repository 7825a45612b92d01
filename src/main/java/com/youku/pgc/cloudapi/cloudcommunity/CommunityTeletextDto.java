package com.youku.pgc.cloudapi.cloudcommunity;

import android.text.TextUtils;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.community.CommunityResps;

import org.json.JSONObject;

import java.util.List;

/**
 * A text, photo, article, subject or forwarded post: besides the content fields, its text, brief,
 * photos and the forwarded item.
 */
public class CommunityTeletextDto extends BaseMuDto {
	public long create_time;
	public String from;
	public String text;
	public String brief;
	public List<String> thumbs;
	public List<String> content_urls;

	private CommunityResps.Message mMessage;

	public static CommunityTeletextDto getInstance(JSONObject json) {
		return (CommunityTeletextDto) new CommunityTeletextDto().parse(json);
	}

	@Override
	protected BaseMuDto parse(JSONObject json) {
		super.parse(json);
		create_time = JSONUtils.getLong(mJson, "create_time", 0);
		from = JSONUtils.getString(mJson, "from", "");
		mMessage = new CommunityResps.Message().parseJSON(mJson);
		text = mMessage.text;
		brief = mMessage.brief;
		thumbs = mMessage.thumbs;
		content_urls = mMessage.content_urls;
		return this;
	}

	/** The whole text when full, else the brief; either falls back on the other. */
	public String getShareBrief(boolean full) {
		String first = full ? text : brief;
		return TextUtils.isEmpty(first) ? (full ? brief : text) : first;
	}

	/** The forwarded item, or null. */
	public CommunityResps.Message getShareMsg() {
		return mMessage.getShareMsg();
	}

	public String getShareThumb() {
		return mMessage.getShareThumb();
	}

	public String getShareTitle(boolean withNick) {
		return mMessage.getShareTitle(withNick);
	}
}
