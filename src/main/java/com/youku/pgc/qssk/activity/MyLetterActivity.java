/*
 * Shows the user's letter conversations. The list is set up in onCreate but only refreshed in
 * onResume, so it loads when first shown and reloads each time the user comes back, for example
 * from a chat.
 */
package com.youku.pgc.qssk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.EmptyRespObj;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.adapter.ListVwBaseAdapter;
import com.youku.pgc.qssk.chat.ChatActivity;
import com.youku.pgc.qssk.tpl.CloudContentListView;

/** The user's letters, latest first; a tap opens the chat. */
public class MyLetterActivity extends BaseActivity implements View.OnClickListener {
	private CloudContentListView mListVwContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_letter);
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.strMyLetters);
		mListVwContent = (CloudContentListView) findViewById(R.id.listVwContent);
		ConversationReqs.ConvList req = new ConversationReqs.ConvList();
		req.type = ConversationDefine.EType.LETTER;
		mListVwContent.addDataSource(req, new EmptyRespObj(R.string.order_empty_notice_letter),
				new ListVwBaseAdapter(this, this) {
					@Override
					protected int findLayoutId(Object data, int position) {
						// Every row uses the same item layout, whatever its data.
						return R.layout.my_letter_item;
					}
				}, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate.
		mListVwContent.onRefresh();
	}

	@Override
	public void onClick(View v) {
		// Views whose tag is not a Conversation are ignored; otherwise the conversation id from
		// the tag picks the chat to open.
		if (v.getTag() instanceof ConversationResps.Conversation) {
			ConversationResps.Conversation conv = (ConversationResps.Conversation) v.getTag();
			ChatActivity.openActivity(this, conv.cid);
		}
	}
}
