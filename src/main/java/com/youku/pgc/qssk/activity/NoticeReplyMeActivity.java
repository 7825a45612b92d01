/*
 * Shows the reply notices through NoticeBaseActivity.initNoticeList, clearing the reply badge.
 * super.onCreate runs first because initNoticeList sets the content view.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;

public class NoticeReplyMeActivity extends NoticeBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNoticeList("回复我的", CommunityDefine.ENoticeType.NOTICE_REPLAY, ENoticeType.ENOTICE_ME_MSG_REPLY,
				R.string.order_empty_notice_replay);
	}
}
