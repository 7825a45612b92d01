package com.youku.pgc.qssk.chat;

import android.app.Activity;
import android.content.Intent;

import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;

/**
 * A subject's home: its title and its chat room. With join the user becomes a member of the room.
 */
public class SubjectHomeActivity extends ChatActivity {
    private static final String EXTRA_SUBJECT_ID = "subject_id";
    private static final String EXTRA_JOIN = "join";

    public static Intent makeIntent(Activity activity, long subjectId, boolean join) {
        Intent intent = new Intent(activity, SubjectHomeActivity.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_JOIN, join);
        return intent;
    }

    public static void startMe(Activity activity, long subjectId, boolean join) {
        activity.startActivity(makeIntent(activity, subjectId, join));
    }

    @Override
    protected void openConversation() {
        ConversationReqs.OpenSubject req = new ConversationReqs.OpenSubject();
        req.subject_id = getIntent().getLongExtra(EXTRA_SUBJECT_ID, 0);
        req.join = getIntent().getBooleanExtra(EXTRA_JOIN, false);
        requestConversation(req);
    }
}
