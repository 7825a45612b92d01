package com.youku.pgc.qssk.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import stubserver.NewUser;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.framework.base.Application.class)
public class ChatActivityTest {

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
}
