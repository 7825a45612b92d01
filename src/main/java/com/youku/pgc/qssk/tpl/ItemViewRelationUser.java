package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityResps;

/**
 * A row of a follow or fan list: the user's avatar and name (the remark name when one is set).
 */
public class ItemViewRelationUser extends ItemBaseView {
	ViewUserAvatar mImgVwUserAvatar;
	TextView mTtVwNickName;

	public ItemViewRelationUser(Context context) {
		super(context);
	}

	public ItemViewRelationUser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findView() {
		mImgVwUserAvatar = (ViewUserAvatar) findViewById(R.id.vwGrpVwUserAvatar);
		mTtVwNickName = (TextView) findViewById(R.id.ttVwNickName);
	}

	@Override
	protected void updateUIData(Object data) {
		if (data instanceof CommunityResps.RelationUser) {
			CommunityResps.RelationUser user = (CommunityResps.RelationUser) data;
			mImgVwUserAvatar.updateData(user.user);
			mTtVwNickName.setText(user.getNick());
		}
	}
}
