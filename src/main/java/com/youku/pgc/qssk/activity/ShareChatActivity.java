/*
 * Lets the user pick a conversation to receive a share card. openActivity serialises the JSON into
 * the share extra, and onCreate lists the conversations. A tap sends the stored string as a SHARE
 * message. On success it opens that chat and closes; on failure it shows the error text.
 */
package com.youku.pgc.qssk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.chat.ChatActivity;
import com.youku.pgc.qssk.tpl.CloudContentListView;

import org.json.JSONObject;

/** Picks one of the user's conversations and sends the share card (a ShareItem's JSON) into it, then opens that chat. */
public class ShareChatActivity extends BaseActivity implements View.OnClickListener {
	static final String EXTRA_SHARE = "share";
	private String mShare;

	public static void openActivity(Activity activity, JSONObject share) {
		Intent intent = new Intent(activity, ShareChatActivity.class);
		// Passed as a string because an Intent extra cannot hold a JSONObject; onCreate reads it
		// back unchanged.
		intent.putExtra(EXTRA_SHARE, share.toString());
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_chat_activity);
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.share_chat_title);
		mShare = getIntent().getStringExtra(EXTRA_SHARE);
		CloudContentListView list = (CloudContentListView) findViewById(R.id.listVwContent);
		// ConvList is sent here with no type set, unlike the letters screen, which asks for LETTER
		// only.
		list.addDataSource(new ConversationReqs.ConvList(), new EmptyRespObj(R.string.order_empty_notice_letter),
				new ListVwBaseAdapter(this, this) {
					@Override
					protected int findLayoutId(Object data, int position) {
						return R.layout.share_chat_conversation;
					}
				}, true).refresh();
	}

	@Override
	public void onClick(View v) {
		// Taps on views without a Conversation tag, or when there is no share extra, do nothing.
		if (!(v.getTag() instanceof ConversationResps.Conversation) || mShare == null) {
			return;
		}
		// Declared final so the callback below can open the same chat after the send.
		final ConversationResps.Conversation conv = (ConversationResps.Conversation) v.getTag();
		ConversationReqs.MessageSend req = new ConversationReqs.MessageSend();
		req.cid = conv.cid;
		req.type = ConversationDefine.EMessageType.SHARE;
		// The JSON string goes out unchanged as the message content.
		req.content = mShare;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public void onSuccess() {
				ChatActivity.openActivity(ShareChatActivity.this, conv.cid);
				finish();
			}

			@Override
			public void onFailed(ErrorCode code) {
				ToastUtils.show(code.getMsg());
			}
		});
	}
}
