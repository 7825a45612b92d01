package com.youku.pgc.cloudapi.community.cms;

import com.youku.pgc.cloudapi.community.CommunityDefine;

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
}
