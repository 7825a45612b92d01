/*
 * Binds one notice row to either a system notice or a history notice. updateUIData keeps the item
 * in mData and fills title, content and time. For a history notice it also shows the target post
 * or comment, and for a post its thumb. onClick reads mData again, so only history notices open
 * anything.
 */
package com.youku.pgc.qssk.tpl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;
import com.youku.pgc.qssk.activity.ContentDetailActivity;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.utils.ImageDisplayHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One notice row (item_notice_*): who did what, on which post or comment, and when. A tap opens
 * the post, or the user for a follow.
 */
public class ItemViewNotice extends ItemBaseView implements View.OnClickListener {
	private TextView mTxtVwTitle;
	private TextView mTxtVwContent;
	private TextView mTxtVwDesc;
	private TextView mTxtVwTime;
	private ImageView mImgThumb;
	private Object mData;

	public ItemViewNotice(Context context) {
		super(context);
	}

	public ItemViewNotice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findView() {
		mTxtVwTitle = (TextView) findViewById(R.id.txtVwTitle);
		mTxtVwContent = (TextView) findViewById(R.id.txtVwContent);
		mTxtVwDesc = (TextView) findViewById(R.id.txtVwDesc);
		mTxtVwTime = (TextView) findViewById(R.id.txtVwTime);
		mImgThumb = (ImageView) findViewById(R.id.videoThumb);
		setOnClickListener(this);
	}

	@Override
	protected void updateUIData(Object data) {
		mData = data;
		// Time stays 0 for any other item type, whose title and content are left as they were.
		long time = 0;
		if (data instanceof NoticeResps.NoticeSysResp) {
			NoticeResps.NoticeSysResp sys = (NoticeResps.NoticeSysResp) data;
			mTxtVwTitle.setText(sys.title);
			mTxtVwContent.setText(sys.content);
			time = sys.create_time;
		} else if (data instanceof NoticeResps.NoticeHistoryResp) {
			NoticeResps.NoticeHistoryResp notice = (NoticeResps.NoticeHistoryResp) data;
			mTxtVwTitle.setText(notice.getNotifyTitle());
			mTxtVwContent.setText(notice.getNotifyText());
			BaseRespObj target = notice.target_object;
			// The description and thumb views are checked for null because a row layout may lack
			// them, in which case findViewById returns null.
			if (mTxtVwDesc != null) {
				if (target instanceof CommunityResps.Message) {
					CommunityResps.Message msg = (CommunityResps.Message) target;
					// A post with no title is described by its text.
					mTxtVwDesc.setText(TextUtils.isEmpty(msg.title) ? msg.text : msg.title);
				} else if (target instanceof CommunityDefine.Comment) {
					mTxtVwDesc.setText(((CommunityDefine.Comment) target).text);
				}
			}
			if (mImgThumb != null && target instanceof CommunityResps.Message) {
				CommunityResps.Message msg = (CommunityResps.Message) target;
				// The first thumb is used, else the cover.
				ImageDisplayHelper.displayImage(msg.thumbs.isEmpty() ? msg.cover : msg.thumbs.get(0), mImgThumb,
						ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
			}
			// A missing create time counts as 0.
			time = notice.create_time == null ? 0 : notice.create_time;
		}
		// The time is in seconds, hence the factor 1000. For example, 90061 becomes 90061000 ms,
		// which formats as "01-02 01:01" in UTC, though the device's own time zone applies.
		mTxtVwTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time * 1000)));
	}

	@Override
	public void onClick(View v) {
		if (!(mData instanceof NoticeResps.NoticeHistoryResp) || !(mmContext instanceof Activity)) {
			return;
		}
		NoticeResps.NoticeHistoryResp notice = (NoticeResps.NoticeHistoryResp) mData;
		// A follow opens the notice user's home page whatever its target. Other notices open the
		// post: directly for a post, or by the comment's msg_id for a comment. A target of any
		// other kind does nothing.
		if (notice.type == CommunityDefine.ENoticeType.NOTICE_FOLLOW) {
			UserHomeActivity.startMe((Activity) mmContext, notice.user_info);
		} else if (notice.target_object instanceof CommunityResps.Message) {
			ContentDetailActivity.openActivity(mmContext, ((CommunityResps.Message) notice.target_object).id);
		} else if (notice.target_object instanceof CommunityDefine.Comment) {
			ContentDetailActivity.openActivity(mmContext, ((CommunityDefine.Comment) notice.target_object).msg_id);
		}
	}
}
