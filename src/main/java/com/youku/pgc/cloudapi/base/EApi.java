package com.youku.pgc.cloudapi.base;

/**
 * One constant per server call: API is its path on the host that the request's getIpPreFix()
 * names, ACTION its dotted name.
 */
public enum EApi {
	// community: comments
	COMMENT_POST("/comment/create"),
	// community: content detail, comments, likes, favorites, relations, search
	MESSAGE_FE_GET_WITH_VIEW("/message/fe_get_with_view"),
	MESSAGE_GET_WITH_USER("/message/get_with_user"),
	MESSAGE_DELETE("/message/delete"),
	COMMENT_LIST("/comment/list"),
	COMMENT_DELETE("/comment/delete"),
	COMMENT_LIKE("/comment/like"),
	REPLY_POST("/comment/reply"),
	LIKE_CREATE("/like/create"),
	LIKE_CANCEL("/like/cancel"),
	FAVORITE_CREATE("/favorite/create"),
	FAVORITE_CANCEL("/favorite/cancel"),
	FAVORITE_LIST("/favorite/list"),
	RELATION_CREATE("/relation/create"),
	RELATION_DESTROY("/relation/destroy"),
	RELATION_SHOW("/relation/show"),
	RELATION_UPDATE("/relation/update"),
	RELATION_HAS_NEWER("/relation/has_newer"),
	RELATION_LIST("/relation/list"),
	MESSAGE_LIST("/message/list"),
	SEARCH_HOT_WORDS("/search/hot_words"),
	// community: notices
	COUNT_NEW_SYS("/notice/count_new_sys"),
	NOTICE_DEL("/notice/del"),
	NOTICE_LIST_SYS("/notice/list_sys"),
	NOTICE_HISTORY("/notice/history"),
	// splash resources (upgrade host)
	RESOURCE_LIST("/resource/list"),
	// shell: the Discover feed, new notices for the notify service, logs and alive report
	CMS_FE_ITEM_LIST("/cms/item/list"),
	NOTICE_POLL("/notice/poll"),
	SEARCH_MESSAGE("/search/message"),
	STATIS_LOG("/log/statis"),
	CRASH_LOG("/log/crash"),
	REPORT_ALIVE("/upgrade/alive"),
	// mall: coins and items
	GET_DETAIL("/mall/coins/detail"),
	CLOUDMALL_LIST_ITEM("/mall/items/list"),
	CLOUDMALL_GET_ITEM("/mall/items/get"),
	CLOUDMALL_BUY_ITEM("/mall/items/buy"),
	CLOUDMALL_LIST_ITEM_BY_USER("/mall/items/list_by_user"),
	// sign-in service
	PASSPORT_CHECK_EXIST("/passport/check_exist"),
	PASSPORT_SMS_CODE_SEND("/passport/sms_code_send"),
	PASSPORT_SMS_LOGIN("/passport/sms_login"),
	PASSPORT_YOUKU_LOGIN("/passport/youku_login"),
	PASSPORT_TOKEN_REFRESH("/passport/token_refresh"),
	PASSPORT_LOGOUT("/passport/logout"),
	// community: users and reports
	USER_GET("/user/get"),
	USER_UPDATE("/user/update"),
	REPORT_POST("/report/post"),
	// community: daily check-in
	CHECKIN_LIST("/checkin/list"),
	CHECKIN_SIGN("/checkin/sign"),
	CHECKIN_POINT_DETAIL("/checkin/point_detail"),
	// community: conversations (letters and subject chat rooms)
	CONV_LETTER_OPEN("/conversation/letter_open"),
	CONV_SUBJECT_OPEN("/conversation/subject_open"),
	CONV_GET("/conversation/get"),
	CONV_LIST("/conversation/list"),
	CONV_MSG_LIST("/conversation/message/list"),
	CONV_MSG_SEND("/conversation/message/send"),
	// cloud video: play streams
	GET_VIDEO_STREAM("/cloudvideo/get_video_stream"),
	;

	public final String API;
	public final String ACTION;

	EApi(String api) {
		API = api;
		ACTION = api.substring(1).replace('/', '.');
	}
}
