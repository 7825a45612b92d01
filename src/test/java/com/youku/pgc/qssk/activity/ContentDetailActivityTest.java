/*
 * Exercises ContentDetailActivity against the in-process stub server. Each test seeds users,
 * messages, comments or relations directly into the server's JSON tables, opens the screen for one
 * message, acts on it, and checks both the views and the same table rows. setUp creates a new
 * reader, registers that reader's token and signs them in, so every request the screen sends
 * belongs to UID. Screens opened through open are kept in mOpened and destroyed in tearDown.
 * onEvent collects started video ids only while the test is registered on EventBus.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cache.RelationMgr;
import com.youku.pgc.cloudapi.community.comment.CommentResps;
import com.youku.pgc.events.VideoInfoEvent;
import com.youku.pgc.qssk.fragment.ContentVideoPlayer;
import com.youku.pgc.qssk.user.User;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class ContentDetailActivityTest {

	/** The signed-in reader, a new user for each test. */
	private String UID;
	private StubServer mServer;
	/**
	 * Controllers created by open are kept here so tearDown can destroy any screen a test left
	 * running. The deleted-video test builds its own controller and destroys it itself.
	 */
	private final List<ActivityController<ContentDetailActivity>> mOpened = new ArrayList<ActivityController<ContentDetailActivity>>();

	@Before
	public void setUp() throws Exception {
		mServer = TestServer.get();
		UID = newUser("读者");
		// The token is put in the server's token map before onLoginSuccess, so requests signed
		// with it are matched to UID.
		mServer.tokens.put("content-token-" + UID, UID);
		User.onLoginSuccess(UID, "content-token-" + UID);
	}

	/** Closes the screens so that their comment lists leave EventBus. */
	@After
	public void tearDown() {
		for (ActivityController<ContentDetailActivity> c : mOpened) {
			// Screens a test already destroyed, as in the delayed-start test, are skipped so their
			// lifecycle is not driven twice.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		// Undoes the registration made by the delayed-start test, so later tests do not receive
		// video events in this instance.
		EventBus.getDefault().unregister(this);
	}

	/** Videos that a player announces as started. */
	private final List<String> mStarted = new ArrayList<String>();

	/**
	 * EventBus delivers VideoInfoEvent here, by method name and parameter type, only while this
	 * test object is registered.
	 */
	public void onEvent(VideoInfoEvent event) {
		mStarted.add(event.videoId);
	}

	/**
	 * Returns the first row whose key equals value, or null. optString turns a missing key into an
	 * empty string, so such rows only match an empty value.
	 */
	private static JSONObject findRow(JSONArray table, String key, String value) throws Exception {
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.getJSONObject(i);
			if (value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	private ContentDetailActivity open(String id) throws Exception {
		ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class,
				ContentDetailActivity.getIntent(RuntimeEnvironment.getApplication(), id)).setup();
		mOpened.add(controller);
		final ContentDetailActivity activity = controller.get();
		// The author header becoming visible is taken as the sign that the item has loaded and
		// rendered.
		TestServer.waitFor(() -> {
			View header = activity.findViewById(R.id.layoutUserInfo);
			return header != null && header.getVisibility() == View.VISIBLE;
		});
		// The screen asks for the item several times; their replies settle before the test acts.
		for (int i = 0; i < 5; i++) {
			// Each round sleeps so background replies can arrive, then runs the main-looper tasks
			// they posted. Five rounds give about 500 ms in all.
			Thread.sleep(100);
			idle();
		}
		return activity;
	}

	/** A new author, known to no other test. */
	private String newUser(String nick) throws Exception {
		// nextId gives a fresh id, so no two tests share an author or see each other's follow
		// state.
		String uid = String.valueOf(mServer.nextId());
		mServer.table("users").put(new JSONObject().put("uid", uid).put("nick", nick));
		return uid;
	}

	/**
	 * Stores a message straight in the server's messages table and returns the same object. Tests
	 * later read server-side changes to stat and status from it. All stat counters start at 0, so
	 * assertions can expect exact counts such as 1.
	 */
	private JSONObject postMessage(String uid, int type, String text) throws Exception {
		JSONObject msg = new JSONObject().put("id", String.valueOf(mServer.nextId())).put("uid", uid).put("type", type)
				.put("title", "").put("text", text).put("brief", text).put("create_time", 1700001000).put("status", 0)
				.put("stat", new JSONObject().put("view", 0).put("like", 0).put("comment", 0).put("transmit", 0));
		mServer.table("messages").put(msg);
		return msg;
	}

	private static ListView commentList(ContentDetailActivity activity) {
		return (ListView) activity.findViewById(R.id.listVwReplyInfo);
	}

	/**
	 * Finds a comment row by its exact text and skips rows of other types; returns -1 while it is
	 * absent. Unlike row, this assumes the adapter is already set.
	 */
	private static int commentRow(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof CommentResps.CommentItem && text.equals(((CommentResps.CommentItem) item).commentDto.text)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Searches depth-first and returns the first TextView whose text equals text exactly. Menu
	 * items and dialog buttons are pressed by their label this way.
	 */
	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void idle() {
		// Runs the main-looper tasks that are due now, without moving the clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void videoItemShowsHeaderAndStartsPlayer() throws Exception {
		// Type 2 with video_url and video_src makes a video item; the cover is only given here.
		JSONObject msg = postMessage(newUser("阿远"), 2, "").put("title", "街头乐队").put("video_url", "v3003")
				.put("video_src", 1).put("cover", "/files/seed/content_photo.png");
		ContentDetailActivity activity = open(msg.getString("id"));
		assertEquals("街头乐队", ((TextView) activity.findViewById(R.id.txtVwTitle)).getText().toString());
		assertEquals("阿远", ((TextView) activity.findViewById(R.id.txtVwUserName)).getText().toString());
		Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.layoutContent);
		assertTrue(player instanceof ContentVideoPlayer);
		assertTrue(player.isResumed());
		// Opening the screen alone must raise the server's view count from 0 to 1.
		assertEquals(1, msg.getJSONObject("stat").getInt("view"));
	}

	@Test
	public void videoClosedBeforeItsDelayedStartDoesNotPlay() throws Exception {
		JSONObject msg = postMessage(newUser("阿远"), 2, "").put("title", "街头乐队").put("video_url", "v3003")
				.put("video_src", 1);
		open(msg.getString("id"));
		// The test registers only after open returns, so it counts only players that start after
		// this point.
		EventBus.getDefault().register(this);
		mOpened.get(0).pause().stop().destroy();
		// Moves the main-looper clock forward one second and runs every task that falls due,
		// including a delayed start if one is still queued. mStarted staying empty shows that
		// closing the screen stopped it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(mStarted.isEmpty());
	}

	@Test
	public void deletedVideoShowsStatusErrorThroughSignInRotationAndClose() throws Exception {
		// Status 1 marks the message as deleted, which the screen must report with
		// content_status_error.
		JSONObject msg = postMessage(newUser("阿远"), 2, "").put("video_url", "v3003").put("video_src", 1).put("status", 1);
		// The controller is built directly because open would wait for the author header, which
		// this error case is not expected to show.
		ActivityController<ContentDetailActivity> controller = Robolectric.buildActivity(ContentDetailActivity.class,
				ContentDetailActivity.getIntent(RuntimeEnvironment.getApplication(), msg.getString("id"))).setup();
		ContentDetailActivity activity = controller.get();
		final View error = activity.findViewById(R.id.layoutError);
		TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.content_status_error),
				((TextView) activity.findViewById(R.id.txtVwError)).getText().toString());

		// While the error is shown, the screen goes through a second sign-in, a switch to
		// landscape via "+land" and a full close. Afterwards none of the application's registered
		// receivers may be the activity's loginBroadcastReceiver.
		User.onLoginSuccess(UID, "content-token-" + UID);
		idle();
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		controller.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.getBroadcastReceiver() == activity.loginBroadcastReceiver);
		}
	}

	@Test
	public void textItemWithPhotosShowsBanner() throws Exception {
		// The same URL, query string included, is listed twice, so the banner must show two pages
		// even when the URLs are duplicates.
		String photo = "/files/seed/content_photo.png?v=1&size=640x480";
		JSONObject msg = postMessage(newUser("小满"), 1, "周末去爬山")
				.put("thumbs", new JSONArray().put(photo).put(photo)).put("content_urls", new JSONArray().put(photo).put(photo));
		ContentDetailActivity activity = open(msg.getString("id"));
		View banner = activity.findViewById(R.id.bannerView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(2, ((ViewPager) banner.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals("周末去爬山", ((TextView) activity.findViewById(R.id.txtVwText)).getText().toString());
	}

	@Test
	public void postedCommentReachesServerAndListAndSameTextIsRefused() throws Exception {
		JSONObject msg = postMessage(newUser("作者"), 0, "新帖子");
		final ContentDetailActivity activity = open(msg.getString("id"));
		// The comment bar is opened before typing, so the edit field and send button belong to an
		// open bar.
		activity.findViewById(R.id.vmGrpPublishComment).performClick();
		((EditText) activity.findViewById(R.id.editTxtDefault)).setText("说得好");
		activity.findViewById(R.id.btnSendDefault).performClick();

		TestServer.waitFor(() -> commentRow(commentList(activity), "说得好") >= 0);
		JSONObject cmt = findRow(mServer.table("comments"), "text", "说得好");
		assertEquals(UID, cmt.getString("uid"));
		assertEquals(msg.getString("id"), cmt.getString("msg_id"));
		// Besides the comment row, the server's comment counter on the message must rise from 0 to
		// 1.
		assertEquals(1, msg.getJSONObject("stat").getInt("comment"));

		// The same text is sent a second time. It must be refused at once with the
		// comment_hit_last toast, which is checked right after the click.
		activity.findViewById(R.id.vmGrpPublishComment).performClick();
		((EditText) activity.findViewById(R.id.editTxtDefault)).setText("说得好");
		activity.findViewById(R.id.btnSendDefault).performClick();
		assertEquals(activity.getString(R.string.comment_hit_last), ShadowToast.getTextOfLatestToast());
		// The sleep and idle give any request that did go out time to land; the counter staying at
		// 1 shows that none did.
		Thread.sleep(200);
		idle();
		assertEquals(1, msg.getJSONObject("stat").getInt("comment"));
	}

	@Test
	public void ownCommentIsDeletedFromListAndServer() throws Exception {
		JSONObject msg = postMessage(newUser("作者"), 0, "有评论的帖子");
		// The comment is owned by the signed-in reader, which is what offers delete in its
		// long-press menu.
		JSONObject cmt = new JSONObject().put("id", String.valueOf(mServer.nextId())).put("msg_id", msg.getString("id"))
				.put("uid", UID).put("text", "我的评论").put("photo", "").put("create_time", 1700001100).put("status", 0)
				.put("stat", new JSONObject().put("like", 0)).put("replies", new JSONArray());
		mServer.table("comments").put(cmt);
		final ContentDetailActivity activity = open(msg.getString("id"));
		final ListView list = commentList(activity);
		TestServer.waitFor(() -> commentRow(list, "我的评论") >= 0);

		// Gives the list fixed 480 by 800 bounds before the long-click opens its popup menu.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		int pos = commentRow(list, "我的评论");
		// The row view is made by the adapter rather than taken from the list's children. The
		// listener is then called directly, with pos passed as both position and id.
		View row = list.getAdapter().getView(pos, null, list);
		list.getOnItemLongClickListener().onItemLongClick(list, row, pos, pos);
		// The menu is the latest popup window the application showed, and its delete entry is
		// found by label.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		findText(menu.getContentView(), activity.getString(R.string.comemnt_control_bar_delete)).performClick();
		idle();

		TestServer.waitFor(() -> commentRow(list, "我的评论") < 0);
		// Deleting on the server sets the comment's status to 1 instead of removing the row.
		assertEquals(1, cmt.getInt("status"));
		assertEquals("删除评论成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyToCommentReachesServerAndRow() throws Exception {
		JSONObject msg = postMessage(newUser("作者"), 0, "可回复的帖子");
		// The comment belongs to another user, so tapping it starts a reply addressed to them, as
		// the hint check shows.
		final JSONObject cmt = new JSONObject().put("id", String.valueOf(mServer.nextId())).put("msg_id", msg.getString("id"))
				.put("uid", newUser("小满")).put("text", "别人的评论").put("photo", "").put("create_time", 1700001200).put("status", 0)
				.put("stat", new JSONObject().put("like", 0)).put("replies", new JSONArray());
		mServer.table("comments").put(cmt);
		final ContentDetailActivity activity = open(msg.getString("id"));
		final ListView list = commentList(activity);
		TestServer.waitFor(() -> commentRow(list, "别人的评论") >= 0);

		int pos = commentRow(list, "别人的评论");
		list.getAdapter().getView(pos, null, list).findViewById(R.id.layoutComment).performClick();
		assertEquals(activity.getString(R.string.reply_input_hint, "小满"),
				((EditText) activity.findViewById(R.id.editTxtDefault)).getHint().toString());
		((EditText) activity.findViewById(R.id.editTxtDefault)).setText("谢谢");
		activity.findViewById(R.id.btnSendDefault).performClick();

		// Waits until the list's item for that comment holds one reply; the item is looked up
		// again on each poll in case the list refills.
		TestServer.waitFor(() -> {
			Object item = list.getAdapter().getItem(commentRow(list, "别人的评论"));
			return ((CommentResps.CommentItem) item).commentDto.replies.size() == 1;
		});
		// The server stores the reply inside the comment's own replies array.
		JSONObject reply = cmt.getJSONArray("replies").getJSONObject(0);
		assertEquals(UID, reply.getString("uid"));
		assertEquals("谢谢", reply.getString("text"));
	}

	@Test
	public void favoriteAndLikeChangeServerStateAndLikeCount() throws Exception {
		final JSONObject msg = postMessage(newUser("作者"), 0, "点赞收藏");
		final ContentDetailActivity activity = open(msg.getString("id"));
		activity.findViewById(R.id.vwGrpFavorite).performClick();
		TestServer.waitFor(() -> findRow(mServer.table("favorites"), "oid", msg.getString("id")) != null);

		activity.findViewById(R.id.vwGrpLike).performClick();
		// The like count reads 1 right after the click, before the server is awaited, so the
		// screen updates it at once.
		assertEquals("1", ((TextView) activity.findViewById(R.id.txtVwLikeCount)).getText().toString());
		TestServer.waitFor(() -> msg.getJSONObject("stat").getInt("like") == 1);
		assertEquals(UID, findRow(mServer.table("likes"), "oid", msg.getString("id")).getString("uid"));

		// Removing the favorite deletes the favorites row while the like count stays at 1, showing
		// that the two actions are independent.
		activity.findViewById(R.id.vwGrpFavorite).performClick();
		TestServer.waitFor(() -> findRow(mServer.table("favorites"), "oid", msg.getString("id")) == null);
		assertEquals("1", ((TextView) activity.findViewById(R.id.txtVwLikeCount)).getText().toString());
	}

	@Test
	public void moreMenuDeletesOwnContent() throws Exception {
		// The message is posted by the signed-in reader, so the more menu offers deleting it.
		final JSONObject msg = postMessage(UID, 0, "我自己的帖子");
		final ContentDetailActivity activity = open(msg.getString("id"));
		activity.findViewById(R.id.vmGrpReport).performClick();
		// Idle runs between steps so the sheet, and then the confirm dialog, exist before
		// ShadowDialog.getLatestDialog is read.
		idle();
		Dialog sheet = ShadowDialog.getLatestDialog();
		findText(sheet.getWindow().getDecorView(), activity.getString(R.string.comment_more_item_delete)).performClick();
		idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		findText(confirm.getWindow().getDecorView(), activity.getString(R.string.btn_confirm)).performClick();

		// After the deletion succeeds, the screen finishes; the server marks the message with
		// status 1.
		TestServer.waitFor(() -> activity.isFinishing());
		assertEquals(1, msg.getInt("status"));
		assertEquals(activity.getString(R.string.msg_delete_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void followingAuthorFromHeaderHidesFollowButton() throws Exception {
		String author = newUser("作者");
		JSONObject msg = postMessage(author, 0, "关注我");
		final ContentDetailActivity activity = open(msg.getString("id"));
		final View follow = activity.findViewById(R.id.btnFollow);
		assertEquals(View.VISIBLE, follow.getVisibility());
		follow.performClick();
		TestServer.waitFor(() -> follow.getVisibility() == View.GONE);
		// The relation row is keyed by the follower, so uid is the reader and friend_uid is the
		// author.
		JSONObject rel = findRow(mServer.table("relations"), "uid", UID);
		assertNotNull(rel);
		assertEquals(author, rel.getString("friend_uid"));
		assertFalse(activity.isFinishing());

		// reopened, and another item by the same author: no follow button either
		assertEquals(View.GONE, open(msg.getString("id")).findViewById(R.id.btnFollow).getVisibility());
		// Both new screens also go into mOpened, so tearDown closes them too.
		assertEquals(View.GONE, open(postMessage(author, 0, "又一篇").getString("id")).findViewById(R.id.btnFollow).getVisibility());
	}

	@Test
	public void authorFollowedBeforeSignInShowsNoFollowButton() throws Exception {
		final String author = newUser("作者");
		String reader = newUser("老读者");
		// The follow is seeded on the server before the other reader signs in, replacing the setUp
		// session. The wait on RelationMgr makes sure the follow list loaded at sign-in is known
		// before the screen opens.
		mServer.table("relations").put(new JSONObject().put("uid", reader).put("friend_uid", author)
				.put("remark_name", "").put("create_time", 1700000000));
		mServer.tokens.put("content-token-" + reader, reader);
		User.onLoginSuccess(reader, "content-token-" + reader);
		TestServer.waitFor(() -> RelationMgr.isFollow(author));

		ContentDetailActivity activity = open(postMessage(author, 0, "老作者的新帖").getString("id"));
		assertEquals(View.GONE, activity.findViewById(R.id.btnFollow).getVisibility());
	}

	@Test
	public void photoCommentFromCommentBarReachesServer() throws Exception {
		final JSONObject msg = postMessage(newUser("作者"), 0, "晒图");
		ContentDetailActivity activity = open(msg.getString("id"));
		// The media button on the comment bar starts the publish screen. Its started intent is
		// replayed into a newly built PublishMainActicity.
		activity.findViewById(R.id.imgVwMediaDefault).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PublishMainActicity publish = Robolectric.buildActivity(PublishMainActicity.class, intent).setup().get();
		// The form is found by position only: child 0 is taken as the text field and child 1 as
		// the photo picker.
		ViewGroup form = (ViewGroup) ((ViewGroup) publish.findViewById(android.R.id.content)).getChildAt(0);

		form.getChildAt(1).performClick();
		Uri photo = Uri.parse("content://media/external/images/media/1");
		// Three bytes are registered under the content URI, so reading the picked photo succeeds.
		shadowOf(publish.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		// Answers the picker that the photo button started with RESULT_OK and the photo URI.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(photo));
		((EditText) form.getChildAt(0)).setText("看图");
		findText(form, "发送").performClick();

		TestServer.waitFor(() -> findRow(mServer.table("comments"), "text", "看图") != null);
		JSONObject cmt = findRow(mServer.table("comments"), "text", "看图");
		assertEquals(msg.getString("id"), cmt.getString("msg_id"));
		// A non-empty photo field shows that the picked image was sent with the comment.
		assertTrue(cmt.getString("photo").length() > 0);
	}
}
