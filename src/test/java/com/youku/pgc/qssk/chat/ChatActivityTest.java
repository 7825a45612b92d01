package com.youku.pgc.qssk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

<<<<<<< HEAD
<<<<<<< HEAD
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
=======
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
>>>>>>> user
=======
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
>>>>>>> chat
import android.widget.ListView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationDefine;
import com.youku.pgc.cloudapi.community.conversation.ConversationResps;
import com.youku.pgc.qssk.activity.MyLetterActivity;
import com.youku.pgc.qssk.activity.ShareChatActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
<<<<<<< HEAD
<<<<<<< HEAD
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
=======
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
>>>>>>> user
=======
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
>>>>>>> chat

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
<<<<<<< HEAD
<<<<<<< HEAD
import java.util.Scanner;

import stubserver.ChatRoutes;
=======

>>>>>>> user
=======
import java.util.Scanner;

import stubserver.ChatRoutes;
>>>>>>> chat
import stubserver.NewUser;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.framework.base.Application.class)
public class ChatActivityTest {
<<<<<<< HEAD
<<<<<<< HEAD
=======
>>>>>>> chat
	private static int sMobile = 10000000;

	private StubServer mServer;
	private String mUid;
	private String mFriendUid;
	private String mFriendToken;

	@Before
	public void setUp() throws Exception {
		mServer = TestServer.get();
		sMobile++;
		mFriendUid = "77" + sMobile;
		mFriendToken = "chat-" + sMobile;
		mServer.table("users").put(new JSONObject().put("uid", mFriendUid).put("nick", "小满" + sMobile));
		mServer.tokens.put(mFriendToken, mFriendUid);
		mUid = NewUser.signIn(mServer, "139" + sMobile);
	}

	/** What the other user's app sends: a POST with its token. */
	private JSONObject friendCalls(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			body.append(i > 0 ? "&" : "").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.port() + path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("token", mFriendToken);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
			return new JSONObject(in.useDelimiter("\\A").next());
		}
	}

	/** The chat with the friend, opened as the friend's home page opens it. */
	private ChatActivity openChatWithFriend() throws Exception {
		CommunityDefine.UserBaseInfo friend = new CommunityDefine.UserBaseInfo();
		friend.uid = mFriendUid;
		friend.nick = "小满" + sMobile;
		Intent intent = new Intent().putExtra(ChatActivity.EXTRA_IN_USERINFO, friend.toString());
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		TestServer.waitFor(() -> chat.getCid() > 0);
		return chat;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listVwContent);
	}

	/** The first row of a conversation list (below the list's pull-down header). */
	private static android.view.View firstConversation(Activity activity) {
		ListView lv = list(activity);
		int first = lv.getHeaderViewsCount();
		return lv.getAdapter().getItem(first) instanceof ConversationResps.Conversation
				? lv.getAdapter().getView(first, null, lv) : null;
	}

	private static ItemChat row(ChatActivity chat, int position) {
		ListView list = list(chat);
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
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 1);

		assertEquals("你好", ((TextView) row(chat, 0).findViewById(R.id.txtVwText)).getText().toString());
		assertEquals("", ((EditText) chat.findViewById(R.id.editTxtDefault)).getText().toString());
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
		mServer.route("/files/chat-emoji-" + sMobile + ".png", c -> {
			fetched[0]++;
			return c.raw(new byte[0], "image/png");
		});
		JSONObject emoji = new JSONObject().put("id", 101).put("name", "开心").put("image_url", url);
		friendCalls("/conversation/message/send", "cid", cid, "type", "5", "content", emoji.toString());
		friendCalls("/conversation/message/send", "cid", cid, "type", "42", "content", "?");

		ShadowLooper.idleMainLooper(ChatActivity.POLL_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 3);

		ItemChat text = row(chat, 0);
		assertTrue(((android.view.ViewGroup) text.findViewById(R.id.vwGrpContent)).getChildAt(0) instanceof ViewMsgText);
		assertEquals("在吗", ((TextView) text.findViewById(R.id.txtVwText)).getText().toString());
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

		final MyLetterActivity letters = Robolectric.buildActivity(MyLetterActivity.class).setup().get();
		TestServer.waitFor(() -> firstConversation(letters) != null);
		android.view.View item = firstConversation(letters);
		assertEquals("小满" + sMobile, ((TextView) item.findViewById(R.id.txtVwTitle)).getText().toString());
		assertEquals("晚上见", ((TextView) item.findViewById(R.id.txtVwContent)).getText().toString());
		item.performClick();
		Intent next = shadowOf(letters).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(chat.getCid(), next.getLongExtra(ChatActivity.EXTRA_IN_CID, 0));
	}

	@Test
	public void sharingAUserCardSendsAShareMessage() throws Exception {
		final ChatActivity chat = openChatWithFriend();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		ConversationResps.ShareItem item = new ConversationResps.ShareItem();
		item.type = ConversationDefine.EShareType.USER;
		item.content = "2001";
		item.title = "阿远";
		item.desc = "拍晚霞的人";
		ShareChatActivity.openActivity(home, item.toJSON());
		final ShareChatActivity share = Robolectric.buildActivity(ShareChatActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> firstConversation(share) != null);
		firstConversation(share).performClick();
		TestServer.waitFor(share::isFinishing);

		JSONArray forFriend = ChatRoutes.newMessages(mServer, mFriendUid, 0, ConversationDefine.EType.LETTER.ordinal());
		JSONObject sent = forFriend.getJSONObject(forFriend.length() - 1);
		assertEquals(ConversationDefine.EMessageType.SHARE.ordinal(), sent.getInt("type"));
		assertEquals("2001", new JSONObject(sent.getString("content")).getString("content"));

		ShadowLooper.idleMainLooper(ChatActivity.POLL_PERIOD, java.util.concurrent.TimeUnit.MILLISECONDS);
		TestServer.waitFor(() -> list(chat).getAdapter().getCount() == 1);
		assertEquals("阿远", ((TextView) row(chat, 0).findViewById(R.id.txtVwTitle)).getText().toString());
	}

	@Test
	public void subjectHomeJoinsItsChatRoom() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectHomeActivity.startMe(caller, 5001L, true);
		final SubjectHomeActivity home = Robolectric.buildActivity(SubjectHomeActivity.class,
				shadowOf(caller).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> "街头音乐".equals(((TextView) home.findViewById(R.id.tvTitle)).getText().toString()));
		home.findViewById(R.id.btnEnter).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		final ChatActivity room = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		TestServer.waitFor(() -> room.getCid() > 0);
		sendText(room, "大家好");
		TestServer.waitFor(() -> list(room).getAdapter().getCount() > 0);

		// another member of the room is handed the message
		JSONObject joined = friendCalls("/conversation/subject_open", "subject_id", "5001", "join", "1");
		assertEquals(room.getCid(), joined.getJSONObject("data").getLong("cid"));
		JSONArray forFriend = ChatRoutes.newMessages(mServer, mFriendUid, 0, ConversationDefine.EType.GROUP.ordinal());
		assertEquals("大家好", forFriend.getJSONObject(forFriend.length() - 1).getString("content"));
	}
<<<<<<< HEAD
=======

    private StubServer mServer;
    private String mMe;
    private JSONObject mFriend;
    private String mFriendNick;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.get();
        long n = System.nanoTime() % 100000;
        mFriendNick = "小明" + n;
        mFriend = NewUser.register(mServer, "1370" + n, mFriendNick);
        mMe = NewUser.signIn(mServer, "1360" + n);
    }

    /** Opens the chat with the friend as the friend's home page does. */
    private ChatActivity openChat() throws Exception {
        CommunityDefine.UserBaseInfo info = new CommunityDefine.UserBaseInfo();
        info.uid = mFriend.getString("uid");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_IN_USERINFO, info.toString());
        final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestServer.waitFor(() -> activity.getCid() > 0);
        return activity;
    }

    /** Sends a message as the friend, through the server's API. */
    private void sendAsFriend(long cid, ConversationDefine.EMessageType type, String content) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + System.getProperty("cloud.server")
                + "/conversation/send").openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("token", mFriend.getString("token"));
        OutputStream out = conn.getOutputStream();
        out.write(("cid=" + cid + "&type=" + type.ordinal() + "&content=" + URLEncoder.encode(content, "UTF-8"))
                .getBytes("UTF-8"));
        out.close();
        assertEquals(0, new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"))
                .getJSONObject("e").getInt("code"));
    }

    /** The view of the last message shown, once the list shows count messages. */
    private View lastRow(final ChatActivity activity, final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listVwChat);
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatActivity.POLL_INTERVAL));
            return list.getAdapter().getCount() >= count;
        });
        return list.getAdapter().getView(count - 1, null, list);
    }

    private JSONArray messagesOf(long cid) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = mServer.table("chat_messages");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("cid") == cid) {
                out.put(all.getJSONObject(i));
            }
        }
        return out;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void sentTextIsShownAndHeldForTheOtherUser() throws Exception {
        ChatActivity activity = openChat();
        ((EditText) activity.findViewById(R.id.editTxtDefault)).setText("你好");
        activity.findViewById(R.id.btnSendDefault).performClick();

        View row = lastRow(activity, 1);
        assertTrue(find(row, ViewMsgText.class) != null);
        assertEquals("你好", ((TextView) row.findViewById(R.id.txtVwText)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.editTxtDefault)).getText().toString());
        JSONArray held = messagesOf(activity.getCid());
        assertEquals(1, held.length());
        assertEquals(mMe, held.getJSONObject(0).getString("uid"));
        assertEquals("你好", held.getJSONObject(0).getString("content"));
    }

    @Test
    public void messageFromTheOtherUserArrivesInItsView() throws Exception {
        ChatActivity activity = openChat();
        sendAsFriend(activity.getCid(), ConversationDefine.EMessageType.TEXT, "在吗");

        View row = lastRow(activity, 1);
        assertEquals("在吗", ((TextView) row.findViewById(R.id.txtVwText)).getText().toString());
        assertEquals(mFriend.getString("uid"), ((ConversationResps.Message) ((ListView) activity
                .findViewById(R.id.listVwChat)).getAdapter().getItem(0)).uid);
        assertTrue(((TextView) row.findViewById(R.id.txtVwUserName)).getText().toString().equals(mFriendNick));
    }

    @Test
    public void emoticonMessageShowsItsImage() throws Exception {
        ChatActivity activity = openChat();
        JSONObject pkg = mServer.table("mall_items").getJSONObject(0).getJSONObject("src_object");
        JSONObject emoji = pkg.getJSONArray("emojis").getJSONObject(0);
        sendAsFriend(activity.getCid(), ConversationDefine.EMessageType.EMOJI, emoji.toString());

        View row = lastRow(activity, 1);
        final ViewMsgEmoticon view = find(row, ViewMsgEmoticon.class);
        final ImageView image = (ImageView) view.findViewById(R.id.imgVwImage);
        TestServer.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void myLettersListTheConversation() throws Exception {
        ChatActivity chat = openChat();
        sendAsFriend(chat.getCid(), ConversationDefine.EMessageType.TEXT, "明天见");

        MyLetterActivity letters = Robolectric.buildActivity(MyLetterActivity.class).setup().get();
        final ListView list = (ListView) letters.findViewById(R.id.listVwConversation);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(mFriendNick, ((TextView) row.findViewById(R.id.txtVwTitle)).getText().toString());
        assertEquals("明天见", ((TextView) row.findViewById(R.id.txtVwDesc)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(letters).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(chat.getCid(), next.getLongExtra(ChatActivity.EXTRA_IN_CID, 0));
    }

    @Test
    public void sharingAUserCardSendsAShareMessage() throws Exception {
        long cid = openChat().getCid();
        ConversationResps.ShareItem item = new ConversationResps.ShareItem();
        item.type = ConversationDefine.EShareType.USER;
        item.content = mFriend.getString("uid");
        item.title = mFriendNick;
        ShareChatActivity.openActivity(Robolectric.buildActivity(android.app.Activity.class).setup().get(), item.toJSON());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final ShareChatActivity share = Robolectric.buildActivity(ShareChatActivity.class, intent).setup().get();
        final ListView list = (ListView) share.findViewById(R.id.listVwConversation);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(null, 0, 0);
        TestServer.waitFor(share::isFinishing);
        JSONObject sent = messagesOf(cid).getJSONObject(0);
        assertEquals(ConversationDefine.EMessageType.SHARE.ordinal(), sent.getInt("type"));
        JSONObject card = new JSONObject(sent.getString("content"));
        assertEquals(ConversationDefine.EShareType.USER.ordinal(), card.getInt("type"));
        assertEquals(mFriend.getString("uid"), card.getString("content"));
    }
>>>>>>> user
=======
>>>>>>> chat
}
