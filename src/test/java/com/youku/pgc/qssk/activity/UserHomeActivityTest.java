/*
 * Tests another user's page, one's own page and the fans list they lead to, against the stub
 * server. setUp makes sure three users of these tests exist, each with one post, signs in as ME
 * and opens a plain caller activity; every controller built through opened() is torn down after
 * the test. Helpers read post ids from the list adapter, derive the expected post order from the
 * server's messages table, look up table rows and relations, and search view trees. The tests
 * cover post lists, following and fan counts, remark names, likes on reused rows and navigation
 * from the fans list.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.CommunityDefine;
import com.youku.pgc.cloudapi.community.CommunityResps;
import com.youku.pgc.qssk.tpl.CloudContentListView;
import com.youku.pgc.qssk.tpl.ItemViewPublish;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserOperateData;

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

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class UserHomeActivityTest {

	/**
	 * The signed-in uid; 8802 and 8803 are the other users this class creates.
	 */
	private static final String ME = "8801";
	private StubServer mServer;
	private Activity mCaller;
	/**
	 * Controllers registered through opened(), which closeScreens pauses, stops and destroys after
	 * each test.
	 */
	private final List<ActivityController<? extends Activity>> mOpened = new ArrayList<ActivityController<? extends Activity>>();

	@After
	public void closeScreens() {
		for (ActivityController<? extends Activity> c : mOpened) {
			c.pause().stop().destroy();
		}
	}

	@Before
	public void setUp() throws Exception {
		mServer = TestServer.get();
		// users of these tests alone (the relation cache outlives a test), each with one post
		String[][] users = { { ME, "me", "8931" }, { "8802", "阿甲", "8932" }, { "8803", "阿乙", "8933" } };
		for (String[] u : users) {
			// A user and its post are added only when the uid is not yet in the users table, since
			// the server tables keep rows from earlier tests.
			if (row("users", "uid", u[0]) == null) {
				mServer.table("users").put(new JSONObject().put("uid", u[0]).put("nick", u[1]));
				mServer.table("messages").put(new JSONObject().put("id", u[2]).put("uid", u[0]).put("type", 0)
						.put("text", "post of " + u[1]).put("create_time", 1700000500).put("status", 0)
						.put("stat", new JSONObject().put("like", 0).put("comment", 0).put("transmit", 0)));
			}
		}
		mServer.tokens.put("user-home-token", ME);
		User.onLoginSuccess(ME, "user-home-token");
		// The caller from which the pages are started, so each next started intent can be taken
		// from its shadow.
		mCaller = opened(Robolectric.buildActivity(Activity.class).setup());
	}

	private <T extends Activity> T opened(ActivityController<T> controller) {
		mOpened.add(controller);
		return controller.get();
	}

	/** Opens the page of uid as a post's author name does (UserHomeActivity.startMe). */
	private UserHomeActivity openHome(String uid) throws Exception {
		CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo();
		// Fills the user info from the server's users row for uid, and startMe then starts the
		// page from the caller.
		user.parseJSON(row("users", "uid", uid));
		UserHomeActivity.startMe(mCaller, user);
		return open(shadowOf(mCaller).getNextStartedActivity());
	}

	private UserHomeActivity open(Intent intent) {
		// Fails at once if the intent does not target UserHomeActivity.
		assertEquals(UserHomeActivity.class.getName(), intent.getComponent().getClassName());
		return opened(Robolectric.buildActivity(UserHomeActivity.class, intent).setup());
	}

	private static List<String> postIds(ListView list) {
		List<String> ids = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// The adapter may be null before the list is bound; items other than Message are skipped,
		// so only post ids are returned, in list order.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof CommunityResps.Message) {
				ids.add(((CommunityResps.Message) adapter.getItem(i)).id);
			}
		}
		return ids;
	}

	/** The server's posts of uid, newest first. */
	private List<String> serverPosts(String uid) throws Exception {
		List<JSONObject> posts = new ArrayList<JSONObject>();
		JSONArray msgs = mServer.table("messages");
		for (int i = 0; i < msgs.length(); i++) {
			// Only rows of uid with status 0 count; a row with no status reads as 0 through
			// optInt.
			if (msgs.getJSONObject(i).getString("uid").equals(uid) && msgs.getJSONObject(i).optInt("status") == 0) {
				posts.add(msgs.getJSONObject(i));
			}
		}
		// Newest first: of create_time 1700000500 and 1700000100, the first comes first; equal
		// times keep table order, since List.sort is stable.
		posts.sort((a, b) -> Long.compare(b.optLong("create_time"), a.optLong("create_time")));
		List<String> ids = new ArrayList<String>();
		for (JSONObject p : posts) {
			ids.add(p.getString("id"));
		}
		return ids;
	}

	private JSONObject row(String table, String key, String value) throws Exception {
		JSONArray rows = mServer.table(table);
		for (int i = 0; i < rows.length(); i++) {
			// optString yields an empty string for a missing key, so such rows can match only an
			// empty value.
			if (value.equals(rows.getJSONObject(i).optString(key))) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Returns the index of the first relation row from uid to friend, or -1; callers also use the
	 * index to read that row back.
	 */
	private int relation(String uid, String friend) throws Exception {
		JSONArray rel = mServer.table("relations");
		for (int i = 0; i < rel.length(); i++) {
			if (rel.getJSONObject(i).getString("uid").equals(uid) && rel.getJSONObject(i).getString("friend_uid").equals(friend)) {
				return i;
			}
		}
		return -1;
	}

	private static <T extends View> T find(View root, Class<T> cls, String text) {
		// Depth-first: root is checked before its children, in child order. With text null any
		// view of cls matches; otherwise root is cast to TextView to compare its text, so cls must
		// be a TextView type when text is given.
		if (cls.isInstance(root) && (text == null || text.contentEquals(((TextView) root).getText()))) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void otherUsersPageListsThatUsersPosts() throws Exception {
		// User 2001 comes from the server's existing data: it must have at least one post and show
		// the nick 阿远 as title.
		final UserHomeActivity home = openHome("2001");
		final CloudContentListView list = (CloudContentListView) home.findViewById(R.id.listViewTpl);
		final List<String> expected = serverPosts("2001");
		assertFalse(expected.isEmpty());

		// Waits for the count only, then checks ids and their order against the server's
		// newest-first list.
		TestServer.waitFor(() -> postIds(list).size() == expected.size());

		assertEquals(expected, postIds(list));
		assertEquals("阿远", ((TextView) home.findViewById(R.id.tvTitleTitle)).getText().toString());
	}

	@Test
	public void ownPageShowsOwnPosts() throws Exception {
		// An intent without a user opens the signed-in user's own page, titled "我的发布".
		Intent intent = new Intent(mCaller, UserHomeActivity.class);
		final UserHomeActivity home = open(intent);
		final CloudContentListView list = (CloudContentListView) home.findViewById(R.id.listViewTpl);

		TestServer.waitFor(() -> !postIds(list).isEmpty());

		assertEquals(serverPosts(ME), postIds(list));
		assertEquals("我的发布", ((TextView) home.findViewById(R.id.tvTitleTitle)).getText().toString());
	}

	@Test
	public void userWithoutUidClosesThePageAtOnce() throws Exception {
		CommunityDefine.UserBaseInfo user = new CommunityDefine.UserBaseInfo();
		// An empty uid must make the page finish during setup.
		user.uid = "";
		user.nick = "无名";
		UserHomeActivity.startMe(mCaller, user);
		ActivityController<UserHomeActivity> home = Robolectric.buildActivity(UserHomeActivity.class,
				shadowOf(mCaller).getNextStartedActivity()).setup();
		assertTrue(home.get().isFinishing());
		// This controller is not registered through opened(), so it is torn down here.
		home.pause().stop().destroy();
	}

	@Test
	public void followAndUnfollowChangeServerHeaderAndFansCount() throws Exception {
		final UserHomeActivity home = openHome("8802");
		final RadioButton follow = (RadioButton) home.head.findViewById(R.id.btnFollow);
		final TextView fans = (TextView) home.head.findViewById(R.id.ttVwFans);
		// Waits for the follow button and the detailed user info, so the fans count read next is
		// the server's value.
		TestServer.waitFor(() -> home.head.findViewById(R.id.btnFollow).isEnabled() && home.head.getDetailUserInfo() != null);
		final int before = Integer.parseInt(fans.getText().toString());

		follow.performClick();
		// Following counts as done once the relation row from ME to 8802 exists and the success
		// toast shows; then the button and the fans count must follow.
		TestServer.waitFor(() -> relation(ME, "8802") >= 0 && "关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertTrue(follow.isChecked());
		assertEquals(home.getString(R.string.home_other_followed), follow.getText().toString());
		TestServer.waitFor(() -> String.valueOf(before + 1).contentEquals(fans.getText()));

		// A second click on the same button unfollows: the relation row goes away and the fans
		// count returns to its starting value.
		follow.performClick();
		TestServer.waitFor(() -> relation(ME, "8802") < 0 && "取消关注成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertFalse(follow.isChecked());
		assertEquals(home.getString(R.string.home_other_follow), follow.getText().toString());
		TestServer.waitFor(() -> String.valueOf(before).contentEquals(fans.getText()));
	}

	@Test
	public void remarkNameIsSavedAndShownAsTitle() throws Exception {
		final UserHomeActivity home = openHome("8803");
		// The remark is set after following; the wait covers both the server relation and the
		// page's isFollow flag.
		home.head.findViewById(R.id.btnFollow).performClick();
		TestServer.waitFor(() -> relation(ME, "8803") >= 0 && home.isFollow);

		home.findViewById(R.id.vWMenu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) menu.getContentView().findViewById(R.id.listVwMenu);
		// Clicks the first item of the page's popup menu, after which the remark dialog is read.
		items.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = find(dialog.getWindow().getDecorView(), EditText.class, null);
		edit.setText("老朋友");
		// The confirm button is found by its label text in the dialog's view tree.
		find(dialog.getWindow().getDecorView(), Button.class, home.getString(R.string.btn_confirm)).performClick();

		// The remark must be saved on the relation row from ME to 8803 and also become the page
		// title.
		TestServer.waitFor(() -> "老朋友".equals(mServer.table("relations").getJSONObject(relation(ME, "8803"))
				.optString("remark_name")) && "老朋友".contentEquals(((TextView) home.findViewById(R.id.tvTitleTitle)).getText()));
	}

	@Test
	public void likeOnPostRowAddsOneLikeAlsoInTheRowReusedAfterPullToRefresh() throws Exception {
		final UserHomeActivity home = openHome("8802");
		final CloudContentListView list = (CloudContentListView) home.findViewById(R.id.listViewTpl);
		TestServer.waitFor(() -> !postIds(list).isEmpty());
		int position = 0;
		// Skips adapter items that are not posts to reach the first post row.
		while (!(list.getAdapter().getItem(position) instanceof CommunityResps.Message)) {
			position++;
		}
		final String id = ((CommunityResps.Message) list.getAdapter().getItem(position)).id;
		final JSONObject msg = row("messages", "id", id);
		final long before = msg.getJSONObject("stat").optLong("like");
		// Builds the row with no convertView, so it stands outside the list and is driven
		// directly.
		ItemViewPublish row = (ItemViewPublish) list.getAdapter().getView(position, null, list);

		row.findViewById(R.id.vmGrpLike).performClick();
		// The first click must add one like on the server and mark the post as liked locally.
		TestServer.waitFor(() -> msg.getJSONObject("stat").optLong("like") == before + 1 && UserOperateData.isLiked(id));
		// A second click on a liked post must change nothing: after running the looper, waiting
		// 300 ms for background work and running it again, the count is still one above the start
		// on the server and in the row.
		row.findViewById(R.id.vmGrpLike).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(before + 1, msg.getJSONObject("stat").optLong("like"));
		assertEquals(String.valueOf(before + 1), ((TextView) row.findViewById(R.id.ttVwLikeStatNumber)).getText().toString());

		// a new post, pulled in: the row now shows it and likes it
		final JSONObject post = new JSONObject().put("id", String.valueOf(mServer.nextId())).put("uid", "8802").put("type", 0)
				.put("text", "new post").put("create_time", System.currentTimeMillis() / 1000).put("status", 0)
				.put("stat", new JSONObject().put("like", 0).put("comment", 0).put("transmit", 0));
		mServer.table("messages").put(post);
		// A drag from y 10 down to y 600 is the pull-to-refresh gesture; the new post has the
		// newest create_time, so it must come first.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 600, 0));
		TestServer.waitFor(() -> post.getString("id").equals(postIds(list).get(0)));
		// Passing row as convertView must return the same view, now bound to the post at that
		// position; the like after it must go to the new post, whose count becomes 1.
		assertTrue(row == list.getAdapter().getView(position, row, list));
		row.findViewById(R.id.vmGrpLike).performClick();
		TestServer.waitFor(() -> post.getJSONObject("stat").optLong("like") == 1);
	}

	@Test
	public void fansListOpensAFansPage() throws Exception {
		// Adds 8803 as a fan of 8802 unless an earlier test already did.
		if (relation("8803", "8802") < 0) {
			mServer.table("relations").put(new JSONObject().put("uid", "8803").put("friend_uid", "8802")
					.put("remark_name", "").put("create_time", 1700000000));
		}
		UserHomeActivity home = openHome("8802");
		home.head.findViewById(R.id.llFans).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		final HisFriendsMenuActivity fans = opened(Robolectric.buildActivity(HisFriendsMenuActivity.class, intent).setup());
		final ListView list = (ListView) fans.findViewById(R.id.listViewTpl);
		TestServer.waitFor(() -> fanPosition(list, "8803") >= 0);

		int position = fanPosition(list, "8803");
		// The fan is clicked by adapter position; the page it opens must belong to 8803.
		list.performItemClick(null, position, 0);

		Intent opened = shadowOf(fans).getNextStartedActivity();
		UserHomeActivity fanHome = open(opened);
		assertEquals("8803", fanHome.userBaseInfo.uid);
	}

	private static int fanPosition(ListView list, String uid) {
		// Adapter position of the first RelationUser with uid, or -1, which is also returned while
		// the adapter is null.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CommunityResps.RelationUser && uid.equals(((CommunityResps.RelationUser) item).uid)) {
				return i;
			}
		}
		return -1;
	}
}
