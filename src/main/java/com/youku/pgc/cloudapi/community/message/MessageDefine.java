package com.youku.pgc.cloudapi.community.message;

public class MessageDefine {

	/** Where a video post's video lives; travels as its ordinal. */
	public enum EVideoSource {
		CLOUD_VIDEO, USER_UPLOAD
	}
}
