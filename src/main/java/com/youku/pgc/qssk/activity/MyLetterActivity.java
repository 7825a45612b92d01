package com.youku.pgc.qssk.activity;

<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> chat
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
						return R.layout.my_letter_item;
					}
				}, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mListVwContent.onRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof ConversationResps.Conversation) {
			ConversationResps.Conversation conv = (ConversationResps.Conversation) v.getTag();
			ChatActivity.openActivity(this, conv.cid);
		}
	}
<<<<<<< HEAD
=======
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.emoticons.EmoticonsUtils;
import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.TimeUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.ConversationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's letters, the most recently active first; a tap opens the conversation.
 */
public class MyLetterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final ConversationAdapter mAdapter = new ConversationAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_letter);
        ListView list = (ListView) findViewById(R.id.listVwConversation);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.mConversations.clear();
        mAdapter.load(ConversationDefine.EType.LETTER);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_IN_CID, mAdapter.mConversations.get(position).cid);
        startActivity(intent);
    }

    /** Rows of conversations: title, newest message and its time. */
    static class ConversationAdapter extends BaseAdapter {
        final List<ConversationResps.Conversation> mConversations = new ArrayList<ConversationResps.Conversation>();
        private final Context mContext;

        ConversationAdapter(Context context) {
            mContext = context;
        }

        /** Adds the user's conversations of a type. */
        void load(ConversationDefine.EType type) {
            ConversationReqs.ListConversation req = new ConversationReqs.ListConversation();
            req.type = type;
            CloudApi.sendReq(req, new BaseListener() {
                @Override
                public ErrorCode OnRespData(JsonResponse resp) {
                    if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
                        for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
                            ConversationMgr.put((ConversationResps.Conversation) obj);
                            mConversations.add((ConversationResps.Conversation) obj);
                        }
                        notifyDataSetChanged();
                    }
                    return resp.mErrorCode;
                }
            });
        }

        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public Object getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mConversations.get(position).cid;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.my_letter_item, parent, false);
            ConversationResps.Conversation conversation = mConversations.get(position);
            ((TextView) view.findViewById(R.id.txtVwTitle)).setText(conversation.title);
            TextView desc = (TextView) view.findViewById(R.id.txtVwDesc);
            TextView time = (TextView) view.findViewById(R.id.txtVwTime);
            if (conversation.last_message != null) {
                desc.setText(EmoticonsUtils.decodeStr(mContext, desc, conversation.last_message.getNotifyText()));
                time.setText(TimeUtils.getDateStrWithPattern(conversation.last_message.create_time * 1000L, "MM-dd HH:mm"));
            } else {
                desc.setText("");
                time.setText("");
            }
            return view;
        }
    }
>>>>>>> user
=======
>>>>>>> chat
}
