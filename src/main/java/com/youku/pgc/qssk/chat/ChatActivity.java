/*
 * Opens the conversation on the server with LetterOpen for a user given as JSON, or with ConvGet
 * by id, then records it in ConversationMgr and loads its messages. loadNewMessages asks only for
 * messages after the last msgid shown and appends only larger ids, keeping the list ascending
 * without repeats. mPoll repeats that load between onResume and onPause, and each successful send
 * loads again. Loading and sending wait until mCid is known.
 */
package com.youku.pgc.qssk.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.emoticons.EmoticonsRelativeLayout;
import com.youku.emoticons.EmoticonsUtils;
import com.youku.emoticons.bean.EmoticonBean;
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
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationReqs;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.notice.NoticeMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: the letter with one user (EXTRA_IN_USERINFO, the user's JSON; opened or created
 * on the server) or any conversation by id (EXTRA_IN_CID). Its messages show oldest first, one
 * ItemChat row each; new ones are asked for every POLL_PERIOD while the screen is in front. The
 * input bar sends text, and the emoticons of a downloaded package as emoji messages. Opening
 * the conversation clears the count of its new messages.
 */
public class ChatActivity extends BaseActivity implements EmoticonsRelativeLayout.KeyBoardBarViewListener {
	public static final String EXTRA_IN_USERINFO = "userinfo";
	public static final String EXTRA_IN_CID = "cid";
	/**
	 * Milliseconds between polls for new messages; also the wait before the first poll after
	 * onResume.
	 */
	static final int POLL_PERIOD = 5000;

	private TextView mTvTitle;
	private ListView mListView;
	private EmoticonsRelativeLayout mKeyboardBar;
	private final List<ConversationResps.Message> mMessages = new ArrayList<ConversationResps.Message>();
	private ConversationResps.Conversation mConversation;
	/**
	 * Stays 0 until the open request succeeds; loadNewMessages and send return early while it is
	 * below 1.
	 */
	private long mCid;
	/**
	 * True while a message list request is outstanding, so only one runs at a time; onFinish
	 * clears it.
	 */
	private boolean mLoading;
	private final Handler mHandler = new Handler();
	/**
	 * mPoll checks this before rescheduling itself, so a run already under way at pause does not
	 * restart polling.
	 */
	private boolean mResumed;

	public static void openActivity(Context context, long cid) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(EXTRA_IN_CID, cid);
		context.startActivity(intent);
	}

	private final Runnable mPoll = new Runnable() {
		@Override
		public void run() {
			// Removes any other queued copy first, so rescheduling below never leaves two polls
			// pending.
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
		mKeyboardBar.setMediaVisibility(false);
		mKeyboardBar.setOnKeyBoardBarViewListener(this);

		String userInfo = getIntent().getStringExtra(EXTRA_IN_USERINFO);
		// A user JSON takes precedence over a cid extra; with neither extra, ConvGet is sent with
		// cid 0.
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
		// The first poll comes one period after resuming, not at once.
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
					// Opening the conversation sets its count of new messages to 0, keyed by its
					// notice type and the cid as a string.
					NoticeMgr.setNoticeNum(mConversation.toNoticeType(), String.valueOf(mCid), 0);
					mTvTitle.setText(mConversation.title);
					// The first load happens here because mCid has only just been set; polls
					// before this point return without a request.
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
		// since_msgid is the last shown id, or 0 when nothing is shown yet.
		req.since_msgid = mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).msgid;
		CloudApi.sendReq(req, new BaseListener() {
			@Override
			public ErrorCode OnRespData(JsonResponse resp) {
				if (resp.isSuccess() && resp.mResq instanceof BaseRespArray) {
					// Only ids above the last one kept are appended, so repeats and older messages
					// are skipped: with 12 shown last and a reply of 11, 13, 13, 15, only 13 and
					// 15 are added.
					long last = mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).msgid;
					for (BaseRespObj obj : ((BaseRespArray) resp.mResq).values()) {
						ConversationResps.Message message = (ConversationResps.Message) obj;
						if (message.msgid > last) {
							mMessages.add(message);
							last = message.msgid;
						}
					}
					mAdapter.notifyDataSetChanged();
					// Scrolls to the newest row after every successful load, even when nothing new
					// arrived.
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
		// Messages sent before the conversation is open are dropped without notice.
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
				// The sent message appears only through this reload; it is never added to the list
				// locally.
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
		// Blank input is ignored and left in the bar; other text is cleared once handed to send,
		// whether or not send actually sends it.
		if (text.length() > 0) {
			send(ConversationDefine.EMessageType.TEXT, text);
			msg.clear();
		}
	}

	@Override
	public void OnSendEmoticonMsg(EmoticonBean bean) {
		// Emoji messages carry the emoticon's msgUri as their content.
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
			// Two row types, the user's own messages and everyone else's, so a recycled ItemChat
			// has the matching self or other layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return mMessages.get(position).isSelf() ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The layout is chosen only when a new row is built; a reused row keeps its layout,
			// which matches because the list recycles within the type from getItemViewType.
			ItemChat row = convertView instanceof ItemChat ? (ItemChat) convertView
					: new ItemChat(ChatActivity.this, getItemViewType(position) == 1);
			row.updateData(mMessages.get(position));
			return row;
		}
	};
}
