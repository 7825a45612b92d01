/*
 * Shows the follow notices through NoticeBaseActivity.initNoticeList, clearing the follow badge.
 * super.onCreate runs first because initNoticeList sets the content view.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;

public class NoticeFollowMeActivity extends NoticeBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNoticeList("新的关注", CommunityDefine.ENoticeType.NOTICE_FOLLOW, ENoticeType.ENOTICE_ME_MSG_FOLLOW,
				R.string.order_empty_notice_follow);
	}
}
