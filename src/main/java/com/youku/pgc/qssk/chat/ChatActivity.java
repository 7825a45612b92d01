package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
<<<<<<< HEAD
<<<<<<< HEAD
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
=======
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
>>>>>>> user
=======
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
>>>>>>> chat
import android.widget.ListView;
import android.widget.TextView;

import com.youku.emoticons.EmoticonsRelativeLayout;
import com.youku.emoticons.EmoticonsUtils;
import com.youku.emoticons.bean.EmoticonBean;
<<<<<<< HEAD
<<<<<<< HEAD
=======
import com.youku.framework.base.BaseView;
>>>>>>> user
=======
>>>>>>> chat
import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.utils.JSONUtils;
import com.youku.framework.utils.ToastUtils;
import com.youku.pgc.R;
import com.youku.pgc.cache.ConversationMgr;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.BaseListener;
import com.youku.pgc.cloudapi.base.BaseReq;
import com.youku.pgc.cloudapi.base.BaseRespArray;
import com.youku.pgc.cloudapi.base.BaseRespObj;
import com.youku.pgc.cloudapi.base.ErrorCode;
import com.youku.pgc.cloudapi.base.JsonResponse;
<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> chat
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
<<<<<<< HEAD
=======
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.activity.EmoticonMallActivity;
import com.youku.pgc.utils.ImageDisplayHelper;
>>>>>>> user
=======
>>>>>>> chat

import java.util.ArrayList;
import java.util.List;

/**
<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> chat
 * A conversation: the letter with one user (EXTRA_IN_USERINFO, the user's JSON; opened or created
 * on the server) or any conversation by id (EXTRA_IN_CID). Its messages show oldest first, one
 * ItemChat row each; new ones are asked for every POLL_PERIOD while the screen is in front. The
 * input bar sends text, and the emoticons of a downloaded package as emoji messages.
 */
public class ChatActivity extends BaseActivity implements EmoticonsRelativeLayout.KeyBoardBarViewListener {
	public static final String EXTRA_IN_USERINFO = "userinfo";
	public static final String EXTRA_IN_CID = "cid";
	static final int POLL_PERIOD = 5000;

	private TextView mTvTitle;
	private ListView mListView;
	private EmoticonsRelativeLayout mKeyboardBar;
	private final List<ConversationResps.Message> mMessages = new ArrayList<ConversationResps.Message>();
	private ConversationResps.Conversation mConversation;
	private long mCid;
	private boolean mLoading;
	private final Handler mHandler = new Handler();
	private boolean mResumed;

	public static void openActivity(Context context, long cid) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(EXTRA_IN_CID, cid);
		context.startActivity(intent);
	}

	private final Runnable mPoll = new Runnable() {
		@Override
		public void run() {
			mHandler.removeCallbacks(this);
			loadNewMessages();
			if (mResumed) {
				mHandler.postDelayed(this, POLL_PERIOD);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(R.string.chat_title);
		mListView = (ListView) findViewById(R.id.listVwContent);
		mListView.setAdapter(mAdapter);
		mKeyboardBar = (EmoticonsRelativeLayout) findViewById(R.id.vwKeyboardBar);
		mKeyboardBar.setIsChat(true);
		mKeyboardBar.setBuilder(EmoticonsUtils.getChatBuilder(this));
		mKeyboardBar.setOnKeyBoardBarViewListener(this);

		String userInfo = getIntent().getStringExtra(EXTRA_IN_USERINFO);
		if (userInfo != null) {
			CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo()
					.parseJSON(JSONUtils.parseJSONObjct(userInfo, null));
			mTvTitle.setText(user.getShowNick());
			ConversationReqs.LetterOpen req = new ConversationReqs.LetterOpen();
			req.friend_uid = user.uid;
			openConversation(req);
		} else {
			ConversationReqs.ConvGet req = new ConversationReqs.ConvGet();
			req.cid = getIntent().getLongExtra(EXTRA_IN_CID, 0);
			openConversation(req);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		mHandler.postDelayed(mPoll, POLL_PERIOD);
	}

	@Override
	protected void onPause() {
		mResumed = false;
		mHandler.removeCallbacks(mPoll);
		super.onPause();
	}

	/** The id of the conversation shown, 0 until it is known. */
	public long getCid() {
		return mCid;
	}

	/** The chat shows no background picture behind its messages. */
	public boolean hasBackground() {
		return false;
	}

	private void openConversation(BaseReq req) {
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (resp.isSuccess() && resp.mResq instanceof ConversationResps.Conversation) {
					mConversation = (ConversationResps.Conversation) resp.mResq;
					mCid = mConversation.cid;
					ConversationMgr.put(mConversation);
					mTvTitle.setText(mConversation.title);
					loadNewMessages();
				}
				return resp.mErrorCode;
			}

			@Override
			public void onFailed(ErrorCode code) {
				ToastUtils.show(code.getMsg());
			}
		});
	}

	/** Adds the messages after the last one shown. */
	void loadNewMessages() {
		if (mCid < 1 || mLoading) {
			return;
		}
		mLoading = true;
		ConversationReqs.MessageList req = new ConversationReqs.MessageList();
		req.cid = mCid;
		req.since_msgid = mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).msgid;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
					long last = mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).msgid;
					for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
						ConversationResps.Message message = (ConversationResps.Message) obj;
						if (message.msgid > last) {
							mMessages.add(message);
							last = message.msgid;
						}
					}
					mAdapter.notifyDataSetChanged();
					mListView.setSelection(mAdapter.getCount() - 1);
				}
				return resp.mErrorCode;
			}

			@Override
			public void onFinish(ErrorCode code) {
				mLoading = false;
			}
		});
	}

	private void send(ConversationDefine.EMessageType type, String content) {
		if (mCid < 1) {
			return;
		}
		ConversationReqs.MessageSend req = new ConversationReqs.MessageSend();
		req.cid = mCid;
		req.type = type;
		req.content = content;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public void onSuccess() {
				loadNewMessages();
			}

			@Override
			public void onFailed(ErrorCode code) {
				ToastUtils.show(code.getMsg());
			}
		});
	}

	@Override
	public void OnSendBtnClick(Editable msg) {
		String text = msg.toString().trim();
		if (text.length() > 0) {
			send(ConversationDefine.EMessageType.TEXT, text);
			msg.clear();
		}
	}

	@Override
	public void OnSendEmoticonMsg(EmoticonBean bean) {
		send(ConversationDefine.EMessageType.EMOJI, bean.msgUri);
	}

	@Override
	public void OnEmMallBtnClickListener() {
		startActivity(new Intent(this, com.youku.pgc.qssk.activity.EmoticonMallActivity.class));
	}

	@Override
	public void OnKeyBoardStateChange(int state, int height) {
	}

	@Override
	public void OnVoiceStateChage(EmoticonsRelativeLayout.EVoiceState state) {
	}

	private final BaseAdapter mAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return mMessages.get(position).isSelf() ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemChat row = convertView instanceof ItemChat ? (ItemChat) convertView
					: new ItemChat(ChatActivity.this, getItemViewType(position) == 1);
			row.updateData(mMessages.get(position));
			return row;
		}
	};
<<<<<<< HEAD
=======
 * A conversation: with the user given by EXTRA_IN_USERINFO (a letter, opened when there is none
 * yet) or the one given by EXTRA_IN_CID. Its messages are shown in order, new ones are fetched
 * every few seconds while the screen is open, and the input bar sends text and emoticons.
 */
public class ChatActivity extends BaseActivity implements EmoticonsRelativeLayout.KeyBoardBarViewListener {
    /** The other user, as the JSON text of a CommunityDefine.UserBaseInfo. */
    public static final String EXTRA_IN_USERINFO = "userinfo";
    /** The cid (long) of a conversation the user is in. */
    public static final String EXTRA_IN_CID = "cid";
    static final long POLL_INTERVAL = 3000;

    protected ConversationResps.Conversation mConversation;
    private final List<ConversationResps.Message> mMessages = new ArrayList<ConversationResps.Message>();
    private long mLastId;
    private boolean mLoading;
    private TextView mTvTitle;
    private ListView mListVwChat;
    private final Handler mHandler = new Handler();
    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mListVwChat = (ListView) findViewById(R.id.listVwChat);
        mListVwChat.setAdapter(mAdapter);
        EmoticonsRelativeLayout keyboard = (EmoticonsRelativeLayout) findViewById(R.id.chatEmoticonLayout);
        keyboard.setIsChat(true);
        keyboard.setBuilder(EmoticonsUtils.getChatBuilder(this));
        keyboard.setMediaVisibility(false);
        keyboard.setOnKeyBoardBarViewListener(this);
        openConversation();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mPoll);
        super.onDestroy();
    }

    /** Finds the conversation the intent names; a screen without one closes. */
    protected void openConversation() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_IN_CID)) {
            ConversationReqs.GetConversation req = new ConversationReqs.GetConversation();
            req.cid = intent.getLongExtra(EXTRA_IN_CID, 0);
            requestConversation(req);
        } else if (intent.hasExtra(EXTRA_IN_USERINFO)) {
            ConversationReqs.OpenLetter req = new ConversationReqs.OpenLetter();
            req.friend_uid = JSONUtils.getString(
                    JSONUtils.parseJSONObjct(intent.getStringExtra(EXTRA_IN_USERINFO), null), "uid", "");
            requestConversation(req);
        } else {
            finish();
        }
    }

    protected void requestConversation(BaseReq req) {
        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public ErrorCode OnRespData(JsonResponse resp) {
                if (resp.isSuccess() && resp.mResq instanceof ConversationResps.Conversation) {
                    onConversation((ConversationResps.Conversation) resp.mResq);
                }
                return resp.mErrorCode;
            }

            @Override
            public void onFailed(ErrorCode code) {
                ToastUtils.show("打开会话失败");
                finish();
            }
        });
    }

    protected void onConversation(ConversationResps.Conversation conversation) {
        mConversation = conversation;
        ConversationMgr.put(conversation);
        mTvTitle.setText(conversation.title);
        if (hasBackground()) {
            ImageView background = (ImageView) findViewById(R.id.imgVwBackground);
            background.setVisibility(View.VISIBLE);
            ImageDisplayHelper.displayImage(conversation.background, background,
                    ImageDisplayHelper.EImageType.TYPE_HOME_BACKGROUND);
        }
        loadMessages();
    }

    /** Fetches the messages after the last one shown, then polls again later. */
    private void loadMessages() {
        mHandler.removeCallbacks(mPoll);
        if (mConversation == null || mLoading || isFinishing()) {
            return;
        }
        mLoading = true;
        ConversationReqs.ListMessage req = new ConversationReqs.ListMessage();
        req.cid = mConversation.cid;
        req.since_id = mLastId;
        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public ErrorCode OnRespData(JsonResponse resp) {
                if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
                    for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
                        addMessage((ConversationResps.Message) obj);
                    }
                }
                return resp.mErrorCode;
            }

            @Override
            public void onFinish(ErrorCode code) {
                mLoading = false;
                if (!isFinishing()) {
                    mHandler.postDelayed(mPoll, POLL_INTERVAL);
                }
            }
        });
    }

    private void addMessage(ConversationResps.Message message) {
        if (message.id > mLastId) {
            mLastId = message.id;
            mMessages.add(message);
            mAdapter.notifyDataSetChanged();
            mListVwChat.setSelection(mMessages.size() - 1);
        }
    }

    private void send(ConversationDefine.EMessageType type, String content) {
        if (mConversation == null || TextUtils.isEmpty(content)) {
            return;
        }
        ConversationReqs.SendMessage req = new ConversationReqs.SendMessage();
        req.cid = mConversation.cid;
        req.type = type;
        req.content = content;
        CloudApi.sendReq(req, new BaseListener() {
            @Override
            public ErrorCode OnRespData(JsonResponse resp) {
                if (resp.isSuccess() && resp.mResq instanceof ConversationResps.Message) {
                    addMessage((ConversationResps.Message) resp.mResq);
                }
                return resp.mErrorCode;
            }

            @Override
            public void onFailed(ErrorCode code) {
                ToastUtils.show("发送失败");
            }
        });
    }

    public long getCid() {
        return mConversation == null ? 0 : mConversation.cid;
    }

    /** True when the conversation has a picture behind its messages. */
    public boolean hasBackground() {
        return mConversation != null && !TextUtils.isEmpty(mConversation.background);
    }

    @Override
    public void OnSendBtnClick(Editable msg) {
        send(ConversationDefine.EMessageType.TEXT, msg.toString());
        msg.clear();
    }

    @Override
    public void OnSendEmoticonMsg(EmoticonBean bean) {
        send(ConversationDefine.EMessageType.EMOJI, bean.msgUri);
    }

    @Override
    public void OnEmMallBtnClickListener() {
        startActivity(new Intent(this, EmoticonMallActivity.class));
    }

    @Override
    public void OnKeyBoardStateChange(int state, int height) {
    }

    @Override
    public void OnVoiceStateChage(EmoticonsRelativeLayout.EVoiceState state) {
    }

    /** One message: the sender's name and the message's own view. */
    static class ItemChat extends ItemBaseChat {
        private final boolean mSelf;
        private TextView mTxtVwUserName;
        private ViewGroup mLayoutMsg;

        ItemChat(Context context, boolean self) {
            super(context);
            mSelf = self;
            LayoutInflater.from(context).inflate(self ? R.layout.view_chat_item_self : R.layout.view_chat_item_other, this);
            mTxtVwUserName = (TextView) findViewById(R.id.txtVwUserName);
            mLayoutMsg = (ViewGroup) findViewById(R.id.layoutMsg);
        }

        @Override
        public void updateData(Object data) {
            ConversationResps.Message message = (ConversationResps.Message) data;
            mTxtVwUserName.setText(mSelf ? "" : message.getNotifyTitle());
            BaseView sub = getSubView(message.type);
            if (sub.getParent() != mLayoutMsg) {
                mLayoutMsg.removeAllViews();
                mLayoutMsg.addView(sub);
            }
            sub.updateData(message);
        }
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).id;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return mMessages.get(position).isSelf() ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemChat item = convertView instanceof ItemChat ? (ItemChat) convertView
                    : new ItemChat(ChatActivity.this, getItemViewType(position) == 1);
            item.updateData(mMessages.get(position));
            return item;
        }
    };
>>>>>>> user
=======
>>>>>>> chat
}
