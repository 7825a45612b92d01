/*
 * Robolectric tests that other users' actions reach a signed-in user as notices: the message
 * menu's badges, the reply and system-notice lists, and the system notification bar. setUp
 * registers two fresh users on the shared test server and signs the app in as the first. Each test
 * then has the other user act through ShellTestUtils.act or writes straight into a server table,
 * and may start one poll of CloudNotifyService. It then lets the main looper run with runUntil
 * until a NoticeMgr count or a view shows the result. The last test checks that an open chat
 * screen suppresses the notice instead.
 */
package com.youku.pgc.shell;

import static com.youku.pgc.shell.ShellTestUtils.act;
import static com.youku.pgc.shell.ShellTestUtils.rows;
import static com.youku.pgc.shell.ShellTestUtils.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;
import com.youku.pgc.cloudservice.CloudNotifyService;
import com.youku.pgc.notice.ENoticeType;
import com.youku.pgc.notice.NoticeMgr;
import com.youku.pgc.qssk.activity.MyMessageActivity3;
import com.youku.pgc.qssk.activity.NoticeFollowMeActivity;
import com.youku.pgc.qssk.activity.NoticeReplyMeActivity;
import com.youku.pgc.qssk.activity.NoticeSystemNoticeActivity;
import com.youku.pgc.qssk.chat.ChatActivity;
import com.youku.pgc.qssk.user.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.NewUser;
import stubserver.StubServer;

/** Notices made by other users' actions reach the badges, the lists and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
	/**
	 * Uids of the signed-in user and of the second user who acts on them.
	 */
	String me, other;
	StubServer server;
	/**
	 * System notification service; the Robolectric shadow records every notification the app posts
	 * through it.
	 */
	NotificationManager notifications;

	/** A new user signed in, and another new user. */
	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		// The remainder has at most eight digits, so "135" + n and "136" + n give two mobile
		// numbers that differ from each other and are very likely new on each run, e.g. n =
		// 12345678 gives 13512345678 and 13612345678.
		long n = System.nanoTime() % 100000000;
		JSONObject login = NewUser.register(server, "135" + n, "新用户");
		me = login.getString("uid");
		// Signs the app in with the uid and token from registration, so the app's own requests and
		// polls run as me.
		User.onLoginSuccess(me, login.getString("token"));
		// The other user is only registered; tests act as it through act(), which gives it a token
		// of its own.
		other = NewUser.register(server, "136" + n, "小张").getString("uid");
		notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The notify service polls once, as it does after its start. */
	void poll() {
		Robolectric.buildService(CloudNotifyService.class).create();
	}

	@Test
	public void aReplyByAnotherUserShowsInTheRepliesAndRaisesTheBadgeWhichOpeningTheListClears() throws Exception {
		String msg = String.valueOf(server.nextId());
		// The message is put straight into the messages table as the other user's post. Me
		// comments on it, and the other user replies to that comment, which is the event that
		// should give me one reply notice.
		server.table("messages").put(new JSONObject().put("id", msg).put("uid", other).put("type", 0).put("title", "")
				.put("text", "老照片").put("brief", "老照片").put("create_time", 1600000000).put("status", 0)
				.put("stat", new JSONObject().put("view", 0).put("like", 0).put("comment", 0).put("transmit", 0)));
		String cmt = ((JSONObject) act(server, me, "/comment/create", "msg_id", msg, "text", "第一条评论")).getString("id");
		act(server, other, "/comment/reply", "cmt_id", cmt, "text", "回复你一下");
		// The menu is built before polling so that its row badges exist when the count arrives.
		MyMessageActivity3 menu = Robolectric.buildActivity(MyMessageActivity3.class).setup().get();
		final ListView rows = (ListView) menu.findViewById(R.id.listVwMe);
		poll();
		// Advances the looper 50 ms at a time until the poll has counted exactly one reply.
		runUntil(50, () -> NoticeMgr.getNoticeNum(ENoticeType.ENOTICE_ME_MSG_REPLY, null) == 1);
		TextView badge = (TextView) rows.findViewById(R.id.ttVwNoticeReply);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());

		// Position 3 is the replies row, as the started intent's class confirms. The click only
		// records an intent, so the list activity is built from it.
		shadowOf(rows).performItemClick(3);
		Intent open = shadowOf(menu).getNextStartedActivity();
		assertEquals(NoticeReplyMeActivity.class.getName(), open.getComponent().getClassName());
		NoticeReplyMeActivity replies = Robolectric.buildActivity(NoticeReplyMeActivity.class, open).setup().get();
		// Opening the replies list clears the reply count, and the menu's badge is already hidden
		// before the list has loaded.
		assertEquals(View.GONE, badge.getVisibility());
		final ListView list = (ListView) replies.findViewById(R.id.listViewTpl);
		// The list rows load asynchronously, so the test waits until its first item is a
		// NoticeHistoryResp.
		runUntil(50, () -> rows(list).getItem(0) instanceof NoticeResps.NoticeHistoryResp);
		View row = rows(list).getView(0, null, list);
		// The row's content is the other user's reply, and its description is my comment that was
		// replied to.
		assertEquals("回复你一下", ((TextView) row.findViewById(R.id.txtVwContent)).getText().toString());
		assertEquals("第一条评论", ((TextView) row.findViewById(R.id.txtVwDesc)).getText().toString());
	}

	@Test
	public void aNewSystemNoticeShowsItsCountOnTheSystemNoticeRow() throws Exception {
		MyMessageActivity3 menu = Robolectric.buildActivity(MyMessageActivity3.class).setup().get();
		ListView rows = (ListView) menu.findViewById(R.id.listVwMe);
		// Position 7 opens the system-notice list.
		shadowOf(rows).performItemClick(7);
		NoticeSystemNoticeActivity sys = Robolectric.buildActivity(NoticeSystemNoticeActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) sys.findViewById(R.id.listViewTpl);
		// Waits for the first load of system notices so that the notices already on the server are
		// read before the new one is added.
		runUntil(50, () -> rows(list).getCount() > 0 && rows(list).getItem(0) instanceof NoticeResps.NoticeSysResp);
		sys.finish();
		// No poll() follows this insert. The badge has to rise through the app's own refresh,
		// hence the longer 1000 ms looper steps below.
		server.table("notices_sys").put(new JSONObject().put("id", server.nextId()).put("create_time", 1700000200)
				.put("title", "活动").put("regular", "").put("creator", "system").put("content", "签到送金币"));
		try {
			final TextView badge = (TextView) rows.findViewById(R.id.ttVwNoticeSystem);
			runUntil(1000, () -> badge.getVisibility() == View.VISIBLE);
			assertEquals("1", badge.getText().toString());
		} finally {
			// Removes the table's last entry, which is the notice put above unless something else
			// was added meanwhile. It runs in finally so the table is restored even when the
			// assertion fails.
			server.table("notices_sys").remove(server.table("notices_sys").length() - 1);
		}
	}

	@Test
	public void aNewFollowerRaisesTheFollowBadgeAndANotificationThatOpensTheFollowsList() throws Exception {
		// The other user follows me; friend_uid_array is a JSON array string holding my uid alone.
		act(server, other, "/relation/create", "friend_uid_array", "[\"" + me + "\"]");
		poll();
		runUntil(50, () -> NoticeMgr.getNoticeNum(ENoticeType.ENOTICE_ME_MSG_FOLLOW, null) == 1);
		// The box total is also 1, since a follow is the only notice a freshly registered user
		// has.
		assertEquals(1, NoticeMgr.getNoticeNum(ENoticeType.E_NOTICE_BOX, null));
		Notification n = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("关注了你", shadowOf(n).getContentText().toString());
		// The notification's PendingIntent holds a stack of intents, and its last entry is the
		// activity that ends up on top.
		Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
		assertEquals(NoticeFollowMeActivity.class.getName(), stack[stack.length - 1].getComponent().getClassName());
	}

	@Test
	public void aLetterForTheConversationOpenOnScreenRaisesNoNotification() throws Exception {
		// Opens the letter conversation between me and the other user on the server and keeps its
		// cid.
		final long cid = ((JSONObject) act(server, me, "/conversation/letter_open", "friend_uid", other)).getLong("cid");
		final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				new Intent().putExtra(ChatActivity.EXTRA_IN_CID, cid)).setup().get();
		// Waits until the chat screen has taken up the cid passed in its extra.
		runUntil(50, () -> chat.getCid() == cid);
		act(server, other, "/conversation/message/send", "cid", String.valueOf(cid), "type", "0", "content", "在吗");
		// The count is taken after the send and before the poll, so only notifications from the
		// poll could change it.
		int before = shadowOf(notifications).size();
		poll();
		// Nothing can be waited for when nothing should happen, so the loop gives the poll a fixed
		// 20 × 50 ms = 1 s of real time, idling the main looper after each sleep.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		assertEquals(before, shadowOf(notifications).size());
		// The unread letter count for this conversation stays 0 as well.
		assertEquals(0, NoticeMgr.getNoticeNum(ENoticeType.ENOTICE_ME_MSG_LETTER_LIST, String.valueOf(cid)));
	}
}
