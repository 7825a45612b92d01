package com.youku.pgc.cloudapi.video;

public class VideoDefine {

	/** Stream quality; the server sends the ordinal. */
	public enum EQuality {
		SD, HD, SH
	}
}
