/*
 * Reads a video item: the base content fields first, then the video's own keys from the same JSON,
 * each with a default when missing.
 */
package com.youku.pgc.cloudapi.cloudcommunity;

import com.youku.framework.utils.JSONUtils;
import com.youku.pgc.cloudapi.community.message.MessageDefine;

import org.json.JSONObject;

/**
 * A video post: besides the content fields, the video's id (video_url, also the url of an
 * uploaded video), its source, cover and duration.
 */
public class CommunityVideoDto extends BaseMuDto {
	public long create_time;
	public String from;
	public String brief;
	public String video_url;
	public MessageDefine.EVideoSource videoSrc;
	public String thumb;
	public double duration;

	public static CommunityVideoDto getInstance(JSONObject json) {
		return (CommunityVideoDto) new CommunityVideoDto().parse(json);
	}

	@Override
	protected BaseMuDto parse(JSONObject json) {
		super.parse(json);
		create_time = JSONUtils.getLong(mJson, "create_time", 0);
		from = JSONUtils.getString(mJson, "from", "");
		brief = JSONUtils.getString(mJson, "brief", "");
		video_url = JSONUtils.getString(mJson, "video_url", "");
		// Only a video_src equal to USER_UPLOAD's ordinal gives USER_UPLOAD, and every other
		// number gives CLOUD_VIDEO; a missing key reads as 0.
		videoSrc = JSONUtils.getInt(mJson, "video_src", 0) == MessageDefine.EVideoSource.USER_UPLOAD.ordinal()
				? MessageDefine.EVideoSource.USER_UPLOAD : MessageDefine.EVideoSource.CLOUD_VIDEO;
		// The cover image is stored under the key "cover".
		thumb = JSONUtils.getString(mJson, "cover", "");
		duration = JSONUtils.getDouble(mJson, "duration", 0);
		return this;
	}
}
