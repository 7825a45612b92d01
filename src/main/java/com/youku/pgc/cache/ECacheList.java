package com.youku.pgc.cache;

/** The entries of the local cache. */
public enum ECacheList {
	URL_CACHE,
	ORDER_LASTID,
	SYS_NOTICE_LASTID,
	ORDER_FOLLOW_TEMP,
	COMMENT_DRAFT,
	REPLY_DRAFT,
	HOT_WORDS,
	;
}
