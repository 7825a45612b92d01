/*
 * A one-button popup: show stores the content item and places the popup at the bottom. A tap
 * dismisses it and calls share, which builds a MESSAGE ShareItem from the item's id, title and
 * JSON and opens ShareChatActivity with it. Sharing needs the context to be an Activity.
 */
package com.youku.pgc.qssk.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.cloudapi.cloudcommunity.BaseMuDto;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.activity.ShareChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shares a content item into a chat: a button that opens ShareChatActivity with the item.
 */
public class SharePopupWindow extends PopupWindow {
	private final Context mContext;
	private final TextView mBtnShare;
	/**
	 * Set by show and read by share; it keeps the last item shown.
	 */
	private BaseMuDto mDto;

	public SharePopupWindow(Context context) {
		super(context);
		mContext = context;
		mBtnShare = new TextView(context);
		mBtnShare.setText(R.string.share_chat_title);
		mBtnShare.setTextColor(0xFFFFFFFF);
		mBtnShare.setBackgroundColor(0xFF3A6EA5);
		// 16 dp in pixels, truncated. For example, density 2 gives 32 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		mBtnShare.setPadding(pad, pad, pad, pad);
		mBtnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				share();
			}
		});
		setContentView(mBtnShare);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void show(View anchor, BaseMuDto dto) {
		mDto = dto;
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	void share() {
		// With no item, or a context that is not an Activity, the tap does nothing.
		if (mDto == null || !(mContext instanceof Activity)) {
			return;
		}
		JSONObject json = mDto.toJsonObject();
		JSONArray thumbs = json.optJSONArray("thumbs");
		ConversationResps.ShareItem item = new ConversationResps.ShareItem();
		item.type = ConversationDefine.EShareType.MESSAGE;
		item.content = mDto.id;
		// Cover is the first entry of a non-empty "thumbs" array, else the "cover" field;
		// optString gives "" when that field is absent.
		item.cover = thumbs != null && thumbs.length() > 0 ? thumbs.optString(0) : json.optString("cover");
		item.title = mDto.title;
		item.desc = json.optString("brief");
		ShareChatActivity.openActivity((Activity) mContext, item.toJSON());
	}
}
