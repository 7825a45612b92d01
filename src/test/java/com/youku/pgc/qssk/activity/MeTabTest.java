/*
 * Drives the Me tab and the screens it leads to against the stub server. Each test starts from
 * setUp, which signs in a newly numbered phone user, edits that user's row in the server's users
 * table, adds follow relations and then signs the client in with the returned uid and token.
 * Helpers build the main activity on the Me tab, lay the list out until the header shows server
 * data, tap views by coordinates and read which activity was started. The tests then check header
 * values, navigation, settings that persist, edits that reach the server, the background picker
 * flow and the user QR code.
 */
package com.youku.pgc.qssk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudapi.base.JsonResponse;
import com.youku.pgc.cloudapi.passport.PassportDefine;
import com.youku.pgc.cloudapi.passport.PassportReqs;
import com.youku.pgc.photoselector.ui.PhotoSelectorActivity;
import com.youku.pgc.qssk.downloader.view.DownloadActivity;
import com.youku.pgc.qssk.user.User;
import com.youku.pgc.qssk.user.UserDefine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;
import stubserver.UserRoutes;

/** The Me tab of the main screen, its rows, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class MeTabTest {
	/**
	 * Counts up across all tests in the JVM, so each setUp signs in a different phone number.
	 */
	private static final AtomicInteger sNumber = new AtomicInteger(100);

	private StubServer mServer;
	private JSONObject mUser;

	@Before
	public void setUp() throws Exception {
		mServer = TestServer.get();
		// The first call yields 101, which "%05d" formats as "00101", giving the mobile
		// 13900000101.
		String mobile = "139000" + String.format("%05d", sNumber.incrementAndGet());
		CloudApi.sendReq(new PassportReqs.SmsCodeSend(mobile));
		// Logs in with the code the stub server recorded for this mobile in UserRoutes.sSmsCodes,
		// so the SmsCodeSend just above must run first.
		JsonResponse resp = CloudApi.sendReq(new PassportReqs.SmsLogin(mobile, UserRoutes.sSmsCodes.get(mobile)));
		PassportDefine.LoginResp login = (PassportDefine.LoginResp) resp.mResq;
		// mUser becomes the server's own row object for the new uid, so puts on it change what the
		// server returns, and later reads of it see what the server wrote.
		for (int i = 0; i < mServer.table("users").length(); i++) {
			if (login.uid.equals(mServer.table("users").getJSONObject(i).getString("uid"))) {
				mUser = mServer.table("users").getJSONObject(i);
			}
		}
		// These are the values the header checks expect: nick 小明, signature shown as "签名:hello",
		// and 42 coins shown as "42金币".
		mUser.put("nick", "小明").put("signature", "hello").getJSONObject("coins").put("amount", 42);
		// two fans, one of them also followed back: one friend
		mServer.table("relations").put(new JSONObject().put("uid", "2001").put("friend_uid", login.uid));
		mServer.table("relations").put(new JSONObject().put("uid", "2002").put("friend_uid", login.uid));
		mServer.table("relations").put(new JSONObject().put("uid", login.uid).put("friend_uid", "2001"));
		User.onLoginSuccess(login.uid, login.token);
	}

	/**
	 * Starts MainMenuActivity with the Me tab preselected and runs pending main-looper tasks, so
	 * tab setup is done before the caller reads views.
	 */
	private MainMenuActivity openMeTab() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainMenuActivity.class);
		intent.putExtra(MainMenuActivity.SELECTED_TAB, MainMenuActivity.TAB_ME);
		MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Returns the list's first row once it shows the 42 coins set in setUp. Each poll measures the
	 * list at exactly 720 by 2000 pixels and lays it out so the ListView creates its child views;
	 * before the user data is bound the coin text differs and the poll goes on.
	 */
	private static View header(final Activity main) throws Exception {
		final ListView list = (ListView) main.findViewById(R.id.listVwMe);
		TestServer.waitFor(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 720, 2000);
			View row = list.getChildAt(0);
			return row != null && "42金币".equals(((TextView) row.findViewById(R.id.ttVwCoins)).getText().toString());
		});
		return list.getChildAt(0);
	}

	/** A finger's tap at the middle of target, handed to root as the window hands it on. */
	private static void tap(View root, View target) {
		int[] at = new int[2];
		int[] origin = new int[2];
		target.getLocationInWindow(at);
		root.getLocationInWindow(origin);
		// Converts target's centre into root's coordinates: with target at window x 300, root at x
		// 100 and width 80, x is 300 - 100 + 40 = 240.
		float x = at[0] - origin[0] + target.getWidth() / 2f;
		float y = at[1] - origin[1] + target.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		// Both events share the same down time; the up is stamped 50 ms later, well inside a tap
		// rather than a long press.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the main looper by one second so click handlers posted or delayed after the up
		// event have run before the caller checks what was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void meTabShowsUserFromServer() throws Exception {
		View row = header(openMeTab());
		assertTrue(row.findViewById(R.id.ttVwNick).isShown());
		assertTrue(row.findViewById(R.id.ttVwNick).getWidth() > 0);
		assertEquals("小明", text(row, R.id.ttVwNick));
		assertEquals("42金币", text(row, R.id.ttVwCoins));
		assertEquals("签名:hello", text(row, R.id.ttVwSign));
		assertEquals("2", text(row, R.id.ttVwFans));
		assertEquals("1", text(row, R.id.ttVwFollows));
		assertEquals("1", text(row, R.id.ttVwFriends));
	}

	/**
	 * Takes the next started intent off the shadow's queue and returns its class name, or null if
	 * nothing was started; each call consumes one intent, so checks in a row see each start once.
	 */
	private static String opened(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		MainMenuActivity main = openMeTab();
		View row = header(main);
		ListView list = (ListView) main.findViewById(R.id.listVwMe);
		// Each position's child is clicked with the position as both position and id, and opened()
		// must then name the screen at the same index.
		int[] positions = { 2, 4, 6, 8 };
		Class<?>[] screens = { DownloadActivity.class, MyMessageActivity3.class, FavoriteActivity.class,
				SettingActivity.class };
		for (int i = 0; i < positions.length; i++) {
			list.performItemClick(list.getChildAt(positions[i]), positions[i], positions[i]);
			assertEquals(screens[i].getName(), opened(main));
		}
		// Fans is reached with a real touch sent through the list rather than performClick, so the
		// list's own touch handling must pass it on to the header.
		tap(list, row.findViewById(R.id.llFans));
		Intent fans = shadowOf(main).getNextStartedActivity();
		assertEquals(FriendsMenuActivity.class.getName(), fans.getComponent().getClassName());
		// Index 2 is the same selected_tab value that fansTabListsFansAndOpensTheirHome uses to
		// land on the fans tab.
		assertEquals(2, fans.getIntExtra("selected_tab", -1));
		tap(list, row.findViewById(R.id.imgVwEdit));
		assertEquals(UserInfoActivity.class.getName(), opened(main));
		main.findViewById(R.id.layoutAfter).performClick();
		assertEquals(UserBarcodeActivity.class.getName(), opened(main));
		// the header row offers a new home background, picked by the photo selector
		list.performItemClick(row, 0, 0);
		// Reads the dialog last shown; tv_content1 is looked up through its window because the
		// entry is a plain view in the dialog's layout.
		TextView change = (TextView) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow()
				.findViewById(R.id.tv_content1);
		change.performClick();
		assertEquals(PhotoSelectorActivity.class.getName(), opened(main));
	}

	@Test
	public void settingsSwitchesPersistAndStrangerLetterReachesServer() throws Exception {
		// The controller is kept so this screen can be fully destroyed before a second one is
		// built, which shows the no-Wi-Fi choice is read back from stored settings rather than
		// kept in the view.
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity setting = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		setting.findViewById(R.id.imgNoWifiPlay).performClick();
		// One click must turn no-Wi-Fi playback to DISABLE, and the rebuilt screen must show the
		// radio button checked.
		assertEquals(UserDefine.ENoWifiPlayFlag.DISABLE.ordinal(), User.getNoWifiPlayFlag());
		controller.pause().stop().destroy();
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(((RadioButton) again.findViewById(R.id.imgNoWifiPlay)).isChecked());

		assertTrue(User.getAcceptStrangerMsgEnable());
		again.findViewById(R.id.imgAcceptStrangerMsg).performClick();
		// The stranger-letter switch is saved on the server asynchronously; the test waits until
		// the server row holds forbid_stranger_letter 1 and only then checks the local flag.
		TestServer.waitFor(() -> mUser.getJSONObject("settings").getInt("forbid_stranger_letter") == 1);
		assertFalse(User.getAcceptStrangerMsgEnable());

		again.findViewById(R.id.layoutAboutApp).performClick();
		assertEquals(AboutAppActivity.class.getName(), opened(again));
	}

	@Test
	public void logoutFromSettingsSignsOut() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.btnMySelfLogin).performClick();
		// Runs posted main-looper work so the sign-out has finished before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(User.isUserLogin());
		assertTrue(setting.isFinishing());
	}

	@Test
	public void editedSignatureShowsOnMeTabAndReachesServer() throws Exception {
		// The controller is kept so the Me tab can go to the background while the edit screen runs
		// and then be brought back to the foreground.
		ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class,
				new Intent().putExtra(MainMenuActivity.SELECTED_TAB, MainMenuActivity.TAB_ME)).setup();
		header(controller.get());
		controller.pause().stop();

		UserInfoActivity edit = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		((EditText) edit.findViewById(R.id.edtTxtSign)).setText("new sign");
		edit.findViewById(R.id.btnSave).performClick();
		// Save must finish the edit screen; the server copy of the signature is checked only after
		// updateUserInfo below.
		assertTrue(edit.isFinishing());

		controller.restart().resume();
		final ListView list = (ListView) controller.get().findViewById(R.id.listVwMe);
		TestServer.waitFor(() -> {
			// Only layout is repeated here, since header already measured this list.
			list.layout(0, 0, 720, 2000);
			return "签名:new sign".equals(text(list.getChildAt(0), R.id.ttVwSign));
		});
		// what the data service does on USER_INFO_CHANGE
		User.updateUserInfo();
		// Waits for the server's row to hold the edited signature sent through updateUserInfo.
		TestServer.waitFor(() -> "new sign".equals(mUser.optString("signature")));
	}

	@Test
	public void pickedHomeBackgroundIsSavedAndUploaded() throws Exception {
		MainMenuActivity main = openMeTab();
		View row = header(main);
		ListView list = (ListView) main.findViewById(R.id.listVwMe);
		list.performItemClick(row, 0, 0);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_content1)
				.performClick();
		// The intent the Me tab started for the photo selector; it is launched by hand below so
		// its extras reach the picker.
		Intent pick = shadowOf(main).getNextStartedActivity();
		// a picture in the device's media store, tapped in the picker
		java.io.File picture = new java.io.File(main.getCacheDir(), "DCIM/sunset.png");
		picture.getParentFile().mkdirs();
		java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
		// An 8 by 8 PNG makes the path hold a real image file for the picker to load.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A cursor with only the DATA column, holding the picture's path as its one row.
		final MatrixCursor media = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		media.addRow(new Object[] { picture.getPath() });
		// Any query to the media store authority, whatever its uri, columns or filter, returns
		// that one-row cursor; the other provider methods only return null or 0.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return media; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		PhotoSelectorActivity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridVwPhotos);
		// Measuring and laying the grid out at 720 by 1200 makes it create the cell for the one
		// picture, which tap then hits.
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 720, 1200);
		tap(grid, grid.getChildAt(0));
		assertTrue(picker.isFinishing());
		String path = pick.getStringExtra(PhotoSelectorActivity.EXTRA_OUT_PATH);
		assertEquals("file:///" + path, User.getUserHomeBackgroundUrl());

		User.updateUserInfo();
		// After updateUserInfo the server row's background must become an http URL, and then the
		// locally stored URL must change to match it.
		TestServer.waitFor(() -> mUser.optString("background").startsWith("http://"));
		TestServer.waitFor(() -> User.getUserHomeBackgroundUrl().equals(mUser.optString("background")));
	}

	@Test
	public void fansTabListsFansAndOpensTheirHome() throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FriendsMenuActivity.class);
		final FriendsMenuActivity friends = Robolectric.buildActivity(FriendsMenuActivity.class,
				intent.putExtra("selected_tab", 2)).setup().get();
		assertTrue(((RadioButton) friends.findViewById(R.id.rbFans)).isChecked());
		final ListView list = (ListView) friends.findViewById(R.id.listViewTpl);
		// Rows are counted by whether they contain a nickname view, and the wait ends when exactly
		// two such rows show, matching the two fans added in setUp.
		TestServer.waitFor(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 720, 2000);
			int rows = 0;
			for (int i = 0; i < list.getChildCount(); i++) {
				rows += list.getChildAt(i).findViewById(R.id.ttVwNickName) != null ? 1 : 0;
			}
			return rows == 2;
		});
		// Clicks the first fan row, passing its child index as position and id.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.ttVwNickName) != null) {
				list.performItemClick(list.getChildAt(i), i, i);
				break;
			}
		}
		assertEquals(UserHomeActivity.class.getName(), opened(friends));
	}

	@Test
	public void favoritesListShowsFavoritedPost() throws Exception {
		// A favorite row for the signed-in uid pointing at post 3001; the list must show that
		// post's text.
		mServer.table("favorites").put(new JSONObject().put("id", "9901").put("uid", User.getUserId())
				.put("oid", "3001").put("create_time", 1700000100));
		final FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		final ListView list = (ListView) favorites.findViewById(R.id.listViewTpl);
		// Lays the list out again on each poll and scans every visible row's ttVwText for the post
		// text; rows without that view are skipped.
		TestServer.waitFor(() -> {
			list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 720, 2000);
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(R.id.ttVwText);
				if (t != null && "今天的晚霞真好看".equals(t.getText().toString())) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void userQrCodeDecodesToUserCode() throws Exception {
		UserBarcodeActivity barcode = Robolectric.buildActivity(UserBarcodeActivity.class).setup().get();
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) barcode.findViewById(R.id.imgVwBarcode)).getDrawable())
				.getBitmap();
		// Copies the barcode bitmap's ARGB pixels row by row, using the bitmap width as stride,
		// into the array RGBLuminanceSource reads.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// HybridBinarizer turns luminance into black and white before QRCodeReader decodes; the
		// text must be the user prefix string followed by the signed-in uid.
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		assertEquals(barcode.getString(R.string.barcode_user_prefix) + User.getUserId(), code);
	}
}
