package com.youku.pgc.cloudapi.base;

/**
 * One constant per server call: API is its path on the host that the request's getIpPreFix()
 * names, ACTION its dotted name.
 */
public enum EApi {
	// community: comments
	COMMENT_POST("/comment/create"),
	// community: notices
	COUNT_NEW_SYS("/notice/count_new_sys"),
	NOTICE_DEL("/notice/del"),
	NOTICE_LIST_SYS("/notice/list_sys"),
	NOTICE_HISTORY("/notice/history"),
	// splash resources (upgrade host)
	RESOURCE_LIST("/resource/list"),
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
	;

	public final String API;
	public final String ACTION;

	EApi(String api) {
		API = api;
		ACTION = api.substring(1).replace('/', '.');
	}
}
