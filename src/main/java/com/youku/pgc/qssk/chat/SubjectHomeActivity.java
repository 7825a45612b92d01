/*
 * Sends SubjectOpen for the subject id from the intent, with the join flag, keeps the returned
 * conversation, records it in ConversationMgr and shows its title. The enter button opens
 * ChatActivity on that conversation's cid. makeIntent and startMe build the intent with both
 * extras.
 */
package com.youku.pgc.qssk.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.ConversationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;

/** A subject's home: its title and the way into its chat room; with join the user becomes a member of the room. */
public class SubjectHomeActivity extends BaseActivity implements View.OnClickListener {
	static final String EXTRA_SUBJECT_ID = "subject_id";
	static final String EXTRA_JOIN = "join";
	private ConversationResps.Conversation mConversation;

	public static Intent makeIntent(Activity activity, long subjectId, boolean join) {
		return new Intent(activity, SubjectHomeActivity.class).putExtra(EXTRA_SUBJECT_ID, subjectId).putExtra(EXTRA_JOIN, join);
	}

	public static void startMe(Activity activity, long subjectId, boolean join) {
		activity.startActivity(makeIntent(activity, subjectId, join));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subject_home);
		final TextView title = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.btnEnter).setOnClickListener(this);
		ConversationReqs.SubjectOpen req = new ConversationReqs.SubjectOpen();
		// A missing subject id is sent as 0, and join defaults to false.
		req.subject_id = getIntent().getLongExtra(EXTRA_SUBJECT_ID, 0);
		req.join = getIntent().getBooleanExtra(EXTRA_JOIN, false);
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (resp.isSuccess()) {
					// The successful reply is taken as the conversation that enter will open, and
					// its title replaces the blank title.
					mConversation = (ConversationResps.Conversation) resp.mResq;
					ConversationMgr.put(mConversation);
					title.setText(mConversation.title);
				}
				return resp.mErrorCode;
			}

			@Override
			public void onFailed(ErrorCode code) {
				ToastUtils.show(code.getMsg());
			}
		});
	}

	@Override
	public void onClick(View v) {
		// mConversation stays null until the open request succeeds, so taps before that, or after
		// a failure, do nothing.
		if (mConversation != null) {
			ChatActivity.openActivity(this, mConversation.cid);
		}
	}
}
