/*
 * Exercises the chat screens against a local stub server, with two users: the signed-in app user
 * and a friend whose requests the test sends itself over HTTP with the friend's token. Each test
 * registers a fresh friend row and token and signs in a new app user, so server state from earlier
 * tests does not collide. Screens are opened through their real entry points (user home, subject
 * home, letter list, share picker, notification service), collected for teardown, and checked by
 * rendering adapter rows. Waits go through TestServer.waitFor, and the main looper is advanced by
 * the chat's poll period where incoming messages must be fetched.
 */
package com.youku.pgc.qssk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.cloudservice.CloudNotifyService;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.activity.MyLetterActivity;
import com.youku.pgc.qssk.activity.ShareChatActivity;
import com.youku.pgc.qssk.activity.UserHomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.ChatRoutes;
import stubserver.NewUser;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.framework.base.Application.class)
public class ChatActivityTest {
	/**
	 * Incremented in each setUp, so every test gets distinct numbers: at 10000001 the friend is
	 * uid "7710000001" with token "chat-10000001" and the app user signs in as "13910000001".
	 */
	private static int sMobile = 10000000;

	private StubServer mServer;
	private String mUid;
	private String mFriendUid;
	private String mFriendToken;

	/**
	 * Every controller opened by a test, so tearDown can destroy them all.
	 */
	private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<ActivityController<? extends Activity>>();

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() runs create, start, resume and visible, so the returned activity has its views
		// laid out.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		mOpened.add(c);
		return c.get();
	}

	/** Closes the screens, so that none stays on the app's activity stack. */
	@After
	public void tearDown() {
		for (ActivityController<? extends Activity> c : mOpened) {
			c.pause().stop().destroy();
		}
	}

	@Before
	public void setUp() throws Exception {
		// The stub server is shared; tables and tokens added here stay for later tests, hence the
		// unique ids.
		mServer = TestServer.get();
		sMobile++;
		mFriendUid = "77" + sMobile;
		mFriendToken = "chat-" + sMobile;
		// The friend's setting allows letters from strangers, so the app user can open a letter
		// chat without any prior relation.
		mServer.table("users").put(new JSONObject().put("uid", mFriendUid).put("nick", "小满" + sMobile)
				.put("settings", new JSONObject().put("forbid_stranger_letter", 0)));
		// Maps the friend's token to the friend's uid, so friendCalls requests are handled as the
		// friend.
		mServer.tokens.put(mFriendToken, mFriendUid);
		mUid = NewUser.signIn(mServer, "139" + sMobile);
	}

	/** What the other user's app sends: a POST with its token. */
	private JSONObject friendCalls(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Params are name/value pairs: index i is a name and i + 1 its value; an odd count throws
		// ArrayIndexOutOfBounds, and only values are URL-encoded.
		for (int i = 0; i < params.length; i += 2) {
			body.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.port() + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The token travels as a request header, which is how the server knows the caller is the
		// friend.
		conn.setRequestProperty("token", mFriendToken);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body; a non-2xx status makes
			// getInputStream throw, failing the test.
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	/** The chat with the friend, opened from the friend's home page (its letter button). */
	private ChatActivity openChatWithFriend() throws Exception {
		Activity caller = open(Activity.class, null);
		CommunityDefine.UserBaseInfo friend = new CommunityDefine.UserBaseInfo();
		friend.uid = mFriendUid;
		friend.nick = "小满" + sMobile;
		UserHomeActivity.startMe(caller, friend);
		final UserHomeActivity home = open(UserHomeActivity.class, shadowOf(caller).getNextStartedActivity());
		// The chat button is waited for until it exists and is enabled, so the tap is not lost
		// while the home page is still loading.
		TestServer.waitFor(() -> home.findViewById(R.id.btnChat) != null && home.findViewById(R.id.btnChat).isEnabled());
		home.findViewById(R.id.btnChat).performClick();
		final ChatActivity chat = open(ChatActivity.class, shadowOf(home).getNextStartedActivity());
		// A positive conversation id means the chat screen has opened its conversation with the
		// server.
		TestServer.waitFor(() -> chat.getCid() > 0);
		return chat;
	}

	private static ListView list(Activity activity) {
		// Chat screens, the letter list and the share picker all use listVwContent for their list.
		return (ListView) activity.findViewById(R.id.listVwContent);
	}

	/** The first row of a conversation list (below the list's pull-down header). */
	private static android.view.View firstConversation(Activity activity) {
		ListView lv = list(activity);
		// Header views come first in the adapter, so the first conversation sits at the header
		// count.
		int first = lv.getHeaderViewsCount();
		// Returns null until that item is a Conversation, which lets waitFor poll this until the
		// list has loaded.
		return lv.getAdapter().getItem(first) instanceof ConversationResps.Conversation
				? lv.getAdapter().getView(first, null, lv) : null;
	}

	private static ItemChat row(ChatActivity chat, int position) {
		ListView list = list(chat);
		// A fresh row view is built with no recycled view, so it shows the adapter's current data;
		// the cast assumes chat rows are ItemChat.
		return (ItemChat) list.getAdapter().getView(position, null, list);
	}

	private void sendText(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.editTxtDefault)).setText(text);
		chat.findViewById(R.id.btnSendDefault).performClick();
	}

	@Test
	public void sentTextIsShownAndHeldForTheOtherUser() throws Exception {
		final ChatActivity chat = openChatWithFriend();
		assertEquals("小满" + sMobile, ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
		sendText(chat, "你好");
		// The sent message shows up as the single row once the send has gone through.
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 1);

		assertEquals("你好", ((TextView) row(chat, 0).findViewById(R.id.txtVwText)).getText().toString());
		// The input box is cleared after a send.
		assertEquals("", ((EditText) chat.findViewById(R.id.editTxtDefault)).getText().toString());
		// The last message held on the server for the friend must be the one just sent, from the
		// app user, in this conversation.
		JSONArray forFriend = ChatRoutes.newMessages(mServer, mFriendUid, 0, ConversationDefine.EType.LETTER.ordinal());
		JSONObject held = forFriend.getJSONObject(forFriend.length() - 1);
		assertEquals("你好", held.getString("content"));
		assertEquals(mUid, held.getString("uid"));
		assertEquals(chat.getCid(), held.getLong("cid"));

		// the friend opening the letter finds the same conversation
		JSONObject friendSide = friendCalls("/conversation/letter_open", "friend_uid", mUid);
		assertEquals(chat.getCid(), friendSide.getJSONObject("data").getLong("cid"));
	}

	@Test
	public void messagesFromTheOtherUserArriveInOrderThroughTheirViews() throws Exception {
		final ChatActivity chat = openChatWithFriend();
		String cid = String.valueOf(chat.getCid());
		friendCalls("/conversation/message/send", "cid", cid, "type", "0", "content", "在吗");
		String url = "http://127.0.0.1:" + mServer.port() + "/files/chat-emoji-" + sMobile + ".png";
		final int[] fetched = { 0 };
		// Serves an empty PNG and counts requests, so the test can see the emoticon row fetched
		// its image.
		mServer.route("/files/chat-emoji-" + sMobile + ".png", c -> {
			fetched[0]++;
			return c.raw(new byte[0], "image/png");
		});
		JSONObject emoji = new JSONObject().put("id", 101).put("name", "开心").put("image_url", url);
		friendCalls("/conversation/message/send", "cid", cid, "type", "5", "content", emoji.toString());
		// Type 42 is sent to check that a type the app does not handle is still shown as a row.
		friendCalls("/conversation/message/send", "cid", cid, "type", "42", "content", "?");

		// Advancing the main looper by one poll period lets the chat fetch the friend's three
		// messages.
		ShadowLooper.idleMainLooper(ChatActivity.POLL_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 3);

		ItemChat text = row(chat, 0);
		// Each row's content container holds a view chosen by message type: text, emoticon, and a
		// fallback for the unknown type.
		assertTrue(((android.view.ViewGroup) text.findViewById(R.id.vwGrpContent)).getChildAt(0) instanceof ViewMsgText);
		assertEquals("在吗", ((TextView) text.findViewById(R.id.txtVwText)).getText().toString());
		// Incoming rows show the sender's nickname.
		assertEquals("小满" + sMobile, ((TextView) text.findViewById(R.id.txtVwName)).getText().toString());
		ItemChat emoticon = row(chat, 1);
		assertTrue(((android.view.ViewGroup) emoticon.findViewById(R.id.vwGrpContent)).getChildAt(0) instanceof ViewMsgEmoticon);
		TestServer.waitFor(() -> fetched[0] > 0);
		assertTrue(((android.view.ViewGroup) row(chat, 2).findViewById(R.id.vwGrpContent)).getChildAt(0) instanceof ViewMsgUnsupport);
	}

	@Test
	public void myLettersListTheConversationAndOpenIt() throws Exception {
		final ChatActivity chat = openChatWithFriend();
		sendText(chat, "晚上见");
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 1);

		// The letter list is opened after the message is sent, so its first conversation shows the
		// friend's nickname and the last message.
		final MyLetterActivity letters = open(MyLetterActivity.class, null);
		TestServer.waitFor(() -> firstConversation(letters) != null);
		android.view.View item = firstConversation(letters);
		assertEquals("小满" + sMobile, ((TextView) item.findViewById(R.id.txtVwTitle)).getText().toString());
		assertEquals("晚上见", ((TextView) item.findViewById(R.id.txtVwContent)).getText().toString());
		item.performClick();
		Intent next = shadowOf(letters).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		// Tapping the conversation starts a chat for the same conversation id.
		assertEquals(chat.getCid(), next.getLongExtra(ChatActivity.EXTRA_IN_CID, 0));
	}

	@Test
	public void sharingAUserCardSendsAShareMessage() throws Exception {
		final ChatActivity chat = openChatWithFriend();
		Activity home = open(Activity.class, null);
		ConversationResps.ShareItem item = new ConversationResps.ShareItem();
		// A shared user card: content holds the user id, while title and desc are what the card
		// shows.
		item.type = ConversationDefine.EShareType.USER;
		item.content = "2001";
		item.title = "阿远";
		item.desc = "拍晚霞的人";
		// The share picker is opened the way callers open it, with the item as JSON, and built
		// from the recorded intent.
		ShareChatActivity.openActivity(home, item.toJSON());
		final ShareChatActivity share = open(ShareChatActivity.class, shadowOf(home).getNextStartedActivity());
		TestServer.waitFor(() -> firstConversation(share) != null);
		// Tapping the first conversation sends the share there; the picker finishes once the send
		// is done.
		firstConversation(share).performClick();
		TestServer.waitFor(share::isFinishing);

		JSONArray forFriend = ChatRoutes.newMessages(mServer, mFriendUid, 0, ConversationDefine.EType.LETTER.ordinal());
		JSONObject sent = forFriend.getJSONObject(forFriend.length() - 1);
		assertEquals(ConversationDefine.EMessageType.SHARE.ordinal(), sent.getInt("type"));
		// The message content is itself JSON whose content field is the shared user's id.
		assertEquals("2001", new JSONObject(sent.getString("content")).getString("content"));

		// The chat receives its own share only on its next poll, which the looper advance
		// triggers.
		ShadowLooper.idleMainLooper(ChatActivity.POLL_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 1);
		assertEquals("阿远", ((TextView) row(chat, 0).findViewById(R.id.txtVwTitle)).getText().toString());
	}

	@Test
	public void subjectHomeJoinsItsChatRoom() throws Exception {
		Activity caller = open(Activity.class, null);
		// Subject 5001 must exist on the stub server with the title the wait below checks.
		SubjectHomeActivity.startMe(caller, 5001L, true);
		final SubjectHomeActivity home = open(SubjectHomeActivity.class, shadowOf(caller).getNextStartedActivity());
		TestServer.waitFor(() -> "街头音乐".equals(((TextView) home.findViewById(R.id.tvTitle)).getText().toString()));
		// The enter button starts the subject's chat room, whose intent is then used to build it.
		home.findViewById(R.id.btnEnter).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		final ChatActivity room = open(ChatActivity.class, next);
		TestServer.waitFor(() -> room.getCid() > 0);
		sendText(room, "大家好");
		TestServer.waitFor(() -> list(room).getAdapter().getCount() > 0);

		// another member of the room is handed the message
		JSONObject joined = friendCalls("/conversation/subject_open", "subject_id", "5001", "join", "1");
		assertEquals(room.getCid(), joined.getJSONObject("data").getLong("cid"));
		JSONArray forFriend = ChatRoutes.newMessages(mServer, mFriendUid, 0, ConversationDefine.EType.GROUP.ordinal());
		assertEquals("大家好", forFriend.getJSONObject(forFriend.length() - 1).getString("content"));
	}

	@Test
	public void aLetterPolledFromTheServerIsCountedAndNotifiedUntilItsChatOpens() throws Exception {
		// The notice counts live in NoticeMgr, which must be initialised with the application
		// before the service polls.
		NoticeMgr.init(RuntimeEnvironment.getApplication());
		// The friend opens the letter conversation and sends to it before any chat screen is open
		// on the app side.
		long cid = friendCalls("/conversation/letter_open", "friend_uid", mUid).getJSONObject("data").getLong("cid");
		Thread.sleep(5);
		friendCalls("/conversation/message/send", "cid", String.valueOf(cid), "type", "0", "content", "明天见");
		// Creating the service starts the polling that finds the letter and raises its count and
		// notification.
		Robolectric.buildService(CloudNotifyService.class).create();
		TestServer.waitFor(() -> NoticeMgr.getNoticeNum(ENoticeType.ENOTICE_ME_MSG_LETTER_LIST, String.valueOf(cid)) == 1);

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted with the conversation id as tag and the notice type's ordinal
		// as id.
		Notification n = shadowOf(nm).getNotification(String.valueOf(cid), ENoticeType.ENOTICE_ME_MSG_LETTER_LIST.ordinal());
		assertEquals("小满" + sMobile, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("明天见", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		Intent intent = new Intent().putExtra(ChatActivity.EXTRA_IN_CID, cid);
		// Opening the chat straight from the conversation id, as the notification would, loads the
		// message and clears the count to zero.
		final ChatActivity chat = open(ChatActivity.class, intent);
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 1);
		assertEquals(0, NoticeMgr.getNoticeNum(ENoticeType.ENOTICE_ME_MSG_LETTER_LIST, String.valueOf(cid)));
	}
}
