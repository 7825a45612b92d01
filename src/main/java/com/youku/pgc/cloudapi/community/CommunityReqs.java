package com.youku.pgc.cloudapi.community;

import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.Config;

import java.util.Map;

/** Base of the community requests: puts the parameters common to all of them. */
public class CommunityReqs extends BaseReq {

	@Override
	protected void toMap(Map<String, String> sets) {
		if (sets != null) {
			sets.put("appid", Config.APP_ID);
			if (uid != null) {
				sets.put("uid", uid);
			}
		}
	}
}
