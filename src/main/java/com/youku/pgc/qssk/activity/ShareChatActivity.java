package com.youku.pgc.qssk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;

import org.json.JSONObject;

/**
 * Picks one of the user's conversations (chat rooms and letters) and sends the share card into it.
 */
public class ShareChatActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private static final String EXTRA_SHARE = "share";
    private final MyLetterActivity.ConversationAdapter mAdapter = new MyLetterActivity.ConversationAdapter(this);

    /** share is the JSON of a ConversationResps.ShareItem. */
    public static void openActivity(Activity activity, JSONObject share) {
        Intent intent = new Intent(activity, ShareChatActivity.class);
        intent.putExtra(EXTRA_SHARE, share.toString());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_chat_activity);
        ListView list = (ListView) findViewById(R.id.listVwConversation);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        mAdapter.load(ConversationDefine.EType.GROUP);
        mAdapter.load(ConversationDefine.EType.LETTER);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ConversationReqs.SendMessage req = new ConversationReqs.SendMessage();
        req.cid = mAdapter.mConversations.get(position).cid;
        req.type = ConversationDefine.EMessageType.SHARE;
        req.content = getIntent().getStringExtra(EXTRA_SHARE);
        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public void onSuccess() {
                ToastUtils.show("分享成功");
                finish();
            }

            @Override
            public void onFailed(ErrorCode code) {
                ToastUtils.show("分享失败");
            }
        });
    }
}
