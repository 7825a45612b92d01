/*
 * Avatar view built in code. inflater adds one centre-cropped image that fills the view and starts
 * on the default picture. updateData either hands the user's avatar URL to the image loader or
 * puts the default picture back. setClickJumpHome only switches whether the view itself takes
 * clicks.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.youku.framework.base.BaseView;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.utils.ImageDisplayHelper;

/**
 * A user's avatar. updateData takes a CommunityDefine.UserBaseInfo (CommunityUserDto is one).
 */
public class ViewUserAvatar extends BaseView {
	private ImageView mImgVwAvatar;

	public ViewUserAvatar(Context context) {
		super(context);
	}

	public ViewUserAvatar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewUserAvatar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void inflater(Context context) {
		mImgVwAvatar = new ImageView(context);
		mImgVwAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The default picture is shown until updateData has a user to load.
		mImgVwAvatar.setImageResource(R.drawable.default_user_64_64);
		addView(mImgVwAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** false leaves taps to the view around the avatar. */
	public void setClickJumpHome(boolean jump) {
		setClickable(jump);
	}

	@Override
	public void updateData(Object data) {
		if (data instanceof CommunityDefine.UserBaseInfo) {
			ImageDisplayHelper.displayImage(((CommunityDefine.UserBaseInfo) data).avatar, mImgVwAvatar,
					ImageDisplayHelper.EImageType.TYPE_AVATAR);
		} else {
			// Any other data, null included, resets the picture, so a reused view does not keep
			// the previous user's avatar.
			mImgVwAvatar.setImageResource(R.drawable.default_user_64_64);
		}
	}
}
