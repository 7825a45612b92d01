/*
 * Abstract base for community message rows. findView looks up the author header views, the share
 * block and the verified badge that a subclass layout may contain, and sends clicks on the share
 * block and the nickname to onClick. onClick reads data, shareMsg and userBaseInfo, which must be
 * set before a click, to choose between the subject page, a message detail page and the author's
 * home page.
 */
package com.youku.pgc.qssk.tpl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.chat.SubjectHomeActivity;
import com.youku.pgc.utils.ContentTextUtils;

public abstract class ItemViewCommon extends ItemBaseView implements View.OnClickListener{
	ViewUserAvatar mImgVwUserAvatar;
	TextView mTtVwNickName;
	TextView mTtVwDelete;
	TextView ttVwTime;
	ImageView mImgUserVerified;

	//分享
	ViewGroup mShare;
	
	CommunityResps.Message shareMsg;
	CommunityResps.Message data;
	CommunityDefine.UserBaseInfo userBaseInfo;

	public ItemViewCommon(Context context) {
		super(context);
	}

	public ItemViewCommon(Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemViewCommon(Context context, final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void findView() {
		mImgVwUserAvatar = (ViewUserAvatar)findViewById(R.id.vwGrpVwUserAvatar);
		mTtVwNickName = (TextView)findViewById(R.id.ttVwNickName);
		mTtVwDelete = (TextView) findViewById(R.id.ttVwDelete);
		ttVwTime = (TextView) findViewById(R.id.ttVwTime);
		mShare = (ViewGroup)findViewById(R.id.incShare);
		mImgUserVerified = (ImageView) findViewById(R.id.imgUserVerified);
		
		// Listeners are attached only to views the layout actually has, because findViewById
		// returns null for an absent id.
		if(mShare != null){
			mShare.setOnClickListener(this);
		}
		if(mTtVwNickName != null){
			mTtVwNickName.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.incShare:
			// A subject message opens the subject home by src_msgid, and only when src_subject is
			// present; any other message opens the detail of shareMsg. Both paths cast mmContext
			// to Activity, so the row must be hosted by an Activity.
			if(data.isSubject()){
				if(data.src_subject != null){
					SubjectHomeActivity.startMe((Activity)mmContext, Long.valueOf(data.src_msgid), true);
				}
			}else{
				ContentTextUtils.jumpDetail((Activity)mmContext, shareMsg);
			}
			break;
		case R.id.ttVwNickName:
			// If the author info is missing or invalid, a nickname tap does nothing.
			if(userBaseInfo != null && userBaseInfo.isValid()){
				UserHomeActivity.startMe((Activity)mmContext, userBaseInfo);
			}
			break;
		}
	}

}
