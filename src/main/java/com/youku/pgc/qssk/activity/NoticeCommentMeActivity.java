/*
 * Shows the comment notices through NoticeBaseActivity.initNoticeList, clearing the comment badge.
 * super.onCreate runs first because initNoticeList sets the content view.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.notice.ENoticeType;

public class NoticeCommentMeActivity extends NoticeBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNoticeList("评论我的", CommunityDefine.ENoticeType.NOTICE_COMMENT, ENoticeType.ENOTICE_ME_MSG_COMMENT,
				R.string.order_empty_notice_comment);
	}
}
