/*
 * Shows one owned item in the user's emoticon list. updateUIData keeps the bound
 * ItemsReps.UserItem in mUserItem and, only for the EMOJI category, parses its src_object into an
 * EmojiPackage to show that package's image and name. A click anywhere on the row, registered in
 * findView, opens the package detail screen for the stored item's id, so a row must be bound
 * before it is tapped.
 */
package com.youku.pgc.qssk.tpl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsDefine;
import com.youku.pgc.cloudapi.cloudmall.items.ItemsReps;
import com.youku.pgc.cloudapi.cloudresource.emoji.EmojiReps;
import com.youku.pgc.qssk.activity.EmoticonPackageDetailActivity;
import com.youku.pgc.utils.ImageDisplayHelper;

public class ItemMyEmoticon extends ItemBaseView implements View.OnClickListener {

    private ImageView mImgVwItem;
    private TextView mTxtVwTitle;
    /**
     * Shared state: updateUIData replaces it, and onClick reads item_object.id from it.
     */
    ItemsReps.UserItem mUserItem;

    public ItemMyEmoticon(Context context) {
        super(context);
    }

    public ItemMyEmoticon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemMyEmoticon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void findView() {
        mImgVwItem = (ImageView) findViewById(R.id.imgVwItem);
        mTxtVwTitle = (TextView) findViewById(R.id.txtVwTitle);
        setOnClickListener(this);
    }

    @Override
    protected void updateUIData(Object data) {
        // Data of any other type leaves the previous item and the views as they were.
        if (data instanceof ItemsReps.UserItem) {
            mUserItem = (ItemsReps.UserItem) data;

            if (null != mUserItem.item_object) {
                EmojiReps.EmojiPackage emojiPackage = null;
                // Other categories still replace mUserItem but leave the image and title
                // unchanged.
                if (ItemsDefine.EItemCategory.EMOJI.equals(mUserItem.category)) {
                    emojiPackage = new EmojiReps.EmojiPackage().parseJSON(mUserItem.item_object.src_object);
                    ImageDisplayHelper.displayImage(emojiPackage.image_url,
                            mImgVwItem,
                            ImageDisplayHelper.EImageType.TYPE_SQUARE_78);
                    mTxtVwTitle.setText(emojiPackage.name);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        EmoticonPackageDetailActivity.openActivity(getContext(), mUserItem.item_object.id);
    }
}
