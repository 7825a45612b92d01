/*
 * Shows the like notices through NoticeBaseActivity.initNoticeList, clearing the like badge.
 * super.onCreate runs first because initNoticeList sets the content view.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;

public class NoticeLikeMeActivity extends NoticeBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNoticeList("赞我的", CommunityDefine.ENoticeType.NOTICE_LIKE, ENoticeType.ENOTICE_ME_MSG_LIKE,
				R.string.order_empty_notice_like);
	}
}
