package com.youku.pgc.cloudapi.cloudcommunity;

import com.youku.pgc.cloudapi.community.CommunityDefine;

import org.json.JSONObject;

/**
 * The author of a content item or comment, as the detail screens read it.
 */
public class CommunityUserDto extends CommunityDefine.UserBaseInfo {

	/** Never null: a missing user gives an empty one. */
	public static CommunityUserDto getInstance(JSONObject json) {
		CommunityUserDto dto = new CommunityUserDto();
		dto.parseJSON(json);
		return dto;
	}
}
