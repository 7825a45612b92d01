/*
 * Walks the app's start path with Robolectric against the shared test server. It covers the splash
 * screen handing over to MainMenuActivity, the Discover feed and its pull-down refresh, and the Me
 * tab chosen by an extra. It also covers a scanned user code opening that user's home, a splash
 * resource with a tap target, search, and the system-notice badge. Expected values come from the
 * server's own tables, and tests that append a row remove the last row again in a finally block so
 * later tests see the original data.
 */
package com.youku.pgc.shell;

import static com.youku.pgc.shell.ShellTestUtils.rows;
import static com.youku.pgc.shell.ShellTestUtils.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.community.cms.CmsResps;
import com.youku.pgc.cloudapi.community.notice.NoticeResps;
import com.youku.pgc.qssk.activity.ContentDetailActivity;
import com.youku.pgc.qssk.activity.MainMenuActivity;
import com.youku.pgc.qssk.activity.NoticeSystemNoticeActivity;
import com.youku.pgc.qssk.activity.SplashActivity;
import com.youku.pgc.qssk.activity.UserHomeActivity;
import com.youku.pgc.qssk.barcode.ZBarCodeActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The launcher, the main screen and its Discover tab, the search window, the notice badge. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	/**
	 * Package-private and set anew in setUp for each test.
	 */
	StubServer server;

	@Before
	public void setUp() {
		server = TestServer.get();
	}

	MainMenuActivity startMain(Intent intent) {
		return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
	}

	@Test
	public void launcherGoesToMainScreenWhoseDiscoverTabListsTheServersFeed() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand back the intent it found, since lambdas can
		// capture only effectively final locals.
		runUntil(100, () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		assertEquals(MainMenuActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());

		MainMenuActivity main = startMain(next[0]);
		final ListView list = (ListView) main.findViewById(R.id.listVwDiscover);
		// Derives the expected feed from the server's messages table: only status 0 rows count,
		// and the one with the largest create_time must be first. For example, status 0 rows with
		// times 10 and 20 give a count of 2, and the row with time 20 is the newest.
		int published = 0;
		String newest = null;
		long newestTime = -1;
		JSONArray msgs = server.table("messages");
		for (int i = 0; i < msgs.length(); i++) {
			JSONObject m = msgs.getJSONObject(i);
			if (m.optInt("status") == 0) {
				published++;
				if (m.optLong("create_time") > newestTime) {
					newestTime = m.optLong("create_time");
					newest = m.getString("id");
				}
			}
		}
		final int count = published;
		// Waits until the adapter's first row is a FeItem and it holds at least as many rows as
		// there are published messages.
		runUntil(50, () -> rows(list) != null && rows(list).getItem(0) instanceof CmsResps.FeItem
				&& rows(list).getCount() >= count);
		CmsResps.FeItem first = (CmsResps.FeItem) rows(list).getItem(0);
		assertEquals(newest, first.content.id);
		View row = rows(list).getView(0, null, list);
		String text = ((TextView) row.findViewById(R.id.txtVwTitle)).getText().toString();
		// The row may show either the title or the text; it must be non-empty and equal one of
		// them, and the failure message is the shown text.
		assertTrue(text, !text.isEmpty() && (text.equals(first.content.title) || text.equals(first.content.text)));
		row.performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ContentDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	@Test
	public void aPullDownStartingOnAFeedRowRefreshesTheFeed() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger leaves the screen
		MainMenuActivity main = startMain(new Intent());
		final ListView list = (ListView) main.findViewById(R.id.listVwDiscover);
		// Waits until at least two rows below the headers are laid out, so the gesture starts on a
		// real feed row.
		runUntil(50, () -> list.getChildCount() > list.getHeaderViewsCount() + 1);
		final String id = String.valueOf(server.nextId());
		// The new row must come out first after the refresh; the check below waits for its id at
		// position 0.
		server.table("messages").put(new JSONObject().put("id", id).put("uid", "2002").put("type", 0).put("title", "新帖")
				.put("text", "新帖").put("brief", "新帖").put("create_time", 4102444800L).put("status", 0)
				.put("stat", new JSONObject().put("view", 0).put("like", 0).put("comment", 0).put("transmit", 0)));
		try {
			View row = list.getChildAt(list.getHeaderViewsCount());
			long t = SystemClock.uptimeMillis();
			// Six events: DOWN at step 0, MOVE at steps 1 to 4, UP at step 5. Each comes 20 ms
			// after the last and 50 px lower, so the finger travels 250 px down from 10 px below
			// the row's top.
			for (int i = 0; i <= 5; i++) {
				int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, row.getWidth() / 2f, row.getTop() + 10 + i * 50, 0));
			}
			runUntil(50, () -> id.equals(((CmsResps.FeItem) rows(list).getItem(0)).content.id));
		} finally {
			// put() appended the row at the end, so removing the last index undoes it.
			server.table("messages").remove(server.table("messages").length() - 1);
		}
	}

	@Test
	public void selectedTab4OpensTheMeTab() {
		MainMenuActivity main = startMain(new Intent().putExtra("selected_tab", 4));
		// The extra value 4 must select page index 1 of the pager and mark the Me tab as selected.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPagerMainMenu)).getCurrentItem());
		assertTrue(main.findViewById(R.id.ttVwTabMe).isSelected());
		// signed out: no name, and the empty signature's placeholder
		ListView list = (ListView) main.findViewById(R.id.listVwMe);
		View me = rows(list).getView(0, null, list);
		assertEquals("", ((TextView) me.findViewById(R.id.ttVwNick)).getText().toString());
		assertEquals("签名:" + main.getString(R.string.empty_sign),
				((TextView) me.findViewById(R.id.ttVwSign)).getText().toString());
	}

	@Test
	public void aUserCodeScannedFromTheDiscoverTabOpensThatUsersHome() {
		MainMenuActivity main = startMain(new Intent());
		main.findViewById(R.id.layoutBefore).performClick();
		// The scanner is started for a result; the result is then fed back with RESULT_SCANNED and
		// a barcode made of the user prefix string plus the id 2002.
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ZBarCodeActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(main).receiveResult(scan, ZBarCodeActivity.RESULT_SCANNED,
				new Intent().putExtra("barcode", main.getString(R.string.barcode_user_prefix) + "2002"));
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(UserHomeActivity.class.getName(), home.getComponent().getClassName());
		// The base_user extra is JSON text, and it must contain the id as a quoted string.
		assertTrue(home.getStringExtra("base_user").contains("\"2002\""));
	}

	@Test
	public void aSplashResourceThatNeedsShowingIsShownAndATapOpensItsTarget() throws Exception {
		// A resource whose content is a message id; the assertions expect the image to become
		// visible and a tap to open that message.
		JSONObject res = new JSONObject().put("id", 7).put("uri", "/files/splash.png").put("md5", "0f0f")
				.put("type", 2).put("expire", 4102444800L).put("status", 2).put("weight", 1).put("ctime", 5)
				.put("content", "3001").put("delay", 3000);
		server.table("splash_resources").put(res);
		try {
			final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			final View img = splash.findViewById(R.id.imgVwSplash);
			runUntil(10, () -> img.getVisibility() == View.VISIBLE);
			img.performClick();
			Intent target = shadowOf(splash).getNextStartedActivity();
			// Intents are read in the order they were started: the tapped target first, then the
			// main menu.
			Intent below = shadowOf(splash).getNextStartedActivity();
			assertEquals(ContentDetailActivity.class.getName(), target.getComponent().getClassName());
			assertEquals("3001", target.getStringExtra("msgId"));
			assertEquals(MainMenuActivity.class.getName(), below.getComponent().getClassName());
		} finally {
			server.table("splash_resources").remove(server.table("splash_resources").length() - 1);
		}
	}

	@Test
	public void aSearchFindsContentByItsWords() throws Exception {
		MainMenuActivity main = startMain(new Intent());
		main.findViewById(R.id.layoutSearch).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = window.getContentView();
		((EditText) v.findViewById(R.id.txtVwSearchContext)).setText("晚霞");
		v.findViewById(R.id.txtVwSearch).performClick();
		final ListView results = (ListView) v.findViewById(R.id.listVwSearch);
		// Results arrive asynchronously, so this polls until the adapter has at least one row.
		runUntil(50, () -> results.getAdapter().getCount() > 0);
		assertTrue(results.getAdapter().getItem(0).toString().contains("晚霞"));
	}

	@Test
	public void noBadgeWithNothingNewAndANewSystemNoticeRaisesIt() throws Exception {
		MainMenuActivity main = startMain(new Intent());
		final TextView badge = (TextView) main.findViewById(R.id.ttVwMsg);
		NoticeSystemNoticeActivity sys = Robolectric.buildActivity(NoticeSystemNoticeActivity.class).setup().get();
		final ListView list = (ListView) sys.findViewById(R.id.listViewTpl);
		runUntil(50, () -> rows(list).getCount() > 0 && rows(list).getItem(0) instanceof NoticeResps.NoticeSysResp);
		View row = rows(list).getView(0, null, list);
		assertEquals("欢迎", ((TextView) row.findViewById(R.id.txtVwTitle)).getText().toString());

		// OrderNotice asks every 30 s: nothing is new yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, badge.getVisibility());

		// A newly added system notice must make the badge visible; runUntil is given a much larger
		// count here than elsewhere in the file.
		server.table("notices_sys").put(new JSONObject().put("id", server.nextId()).put("create_time", 1700000100)
				.put("title", "新功能").put("regular", "").put("creator", "system").put("content", "扫一扫上线了"));
		runUntil(1000, () -> badge.getVisibility() == View.VISIBLE);
	}
}
