package com.youku.pgc.cloudapi.community.cms;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.LayoutRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;

import org.json.JSONObject;

public class CmsResps {
	/** One row of the Me tab. */
	public static class MeListItem {
		public CommunityDefine.EMeType type;

		public MeListItem(CommunityDefine.EMeType type) {
			this.type = type;
		}
	}

	/** One row of the messages menu. */
	public static class MessageListItem {
		public CommunityDefine.EMessageType type;

		public MessageListItem(CommunityDefine.EMessageType type) {
			this.type = type;
		}
	}

	/** One item of a CMS page: a content item, shown in the discover_list_item row. */
	public static class FeItem extends LayoutRespObj {
		public String id;
		public String name;
		public CommunityResps.Message content;

		public FeItem() {
			super(R.layout.discover_list_item, 0);
		}

		@Override
		public FeItem parseJSON(JSONObject json) {
			super.parseJSON(json);
			id = json.optString("id");
			name = json.optString("name");
			content = new CommunityResps.Message().parseJSON(json.optJSONObject("content"));
			return this;
		}

		@Override
		public boolean isValid() {
			return content != null && content.isValid();
		}

		@Override
		public FeItem newInstance() {
			return new FeItem();
		}
	}
}
