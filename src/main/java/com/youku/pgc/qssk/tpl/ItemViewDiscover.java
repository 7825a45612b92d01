/*
 * Binds a Discover feed row to the content inside a CmsResps.FeItem. findView runs once the row is
 * inflated, looks up the views and makes the whole row clickable. updateUIData keeps the content
 * in mContent and fills the row, and onClick opens mContent's detail.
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
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.cloudapi.community.cms.CmsResps;
import com.youku.pgc.utils.ContentTextUtils;
import com.youku.pgc.utils.ImageDisplayHelper;

/**
 * A row of the Discover feed (discover_list_item): cover, title, author and brief of a content
 * item; a tap opens the item.
 */
public class ItemViewDiscover extends ItemBaseView {
	private ImageView mVideoThumb;
	private TextView mTxtVwTitle;
	private TextView mTxtVwUserName;
	private TextView mTxtVwDesc;
	private CommunityResps.Message mContent;

	public ItemViewDiscover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void findView() {
		mVideoThumb = (ImageView) findViewById(R.id.videoThumb);
		mTxtVwTitle = (TextView) findViewById(R.id.txtVwTitle);
		mTxtVwUserName = (TextView) findViewById(R.id.txtVwUserName);
		mTxtVwDesc = (TextView) findViewById(R.id.txtVwDesc);
		setOnClickListener(this);
	}

	@Override
	protected void updateUIData(Object data) {
		// Any other item is ignored, and the row keeps what it showed before.
		if (!(data instanceof CmsResps.FeItem)) {
			return;
		}
		mContent = ((CmsResps.FeItem) data).content;
		// A content with no title shows its text instead.
		mTxtVwTitle.setText(TextUtils.isEmpty(mContent.title) ? mContent.text : mContent.title);
		mTxtVwUserName.setText(mContent.user == null ? "" : mContent.user.getShowNick());
		mTxtVwDesc.setText(mContent.brief);
		// The first thumb is preferred; with no thumbs the cover stands in.
		String thumb = mContent.thumbs.isEmpty() ? mContent.cover : mContent.thumbs.get(0);
		ImageDisplayHelper.displayImage(thumb, mVideoThumb, ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
	}

	@Override
	public void onClick(View v) {
		// Nothing happens before a content is bound, or when the row's context is not an Activity.
		if (mContent != null && mmContext instanceof Activity) {
			ContentTextUtils.jumpDetail((Activity) mmContext, mContent);
		}
	}
}
