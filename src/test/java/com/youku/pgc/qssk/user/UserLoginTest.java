/*
 * Runs User's sign-in, sign-out and token flows against the shared test server, driving the
 * phone-number, confirmation-dialog and SMS-code screens and a web-authorisation screen through
 * Robolectric. Each login or logout is observed twice: by a broadcast receiver registered on the
 * application, and by this instance, registered on the default EventBus, whose onEvent collects
 * posted intents. openCodeScreen and signIn chain the screens in order and type the code the
 * server stored in UserRoutes.sSmsCodes. Further tests start CloudDataService to check the search
 * popup's hot words and that its timer threads end on destroy.
 */
package com.youku.pgc.qssk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.framework.base.activity.BaseActivity;
import com.youku.framework.events.NetEvent;
import com.youku.pgc.R;
import com.youku.pgc.TestServer;
import com.youku.pgc.cloudapi.CloudApi;
import com.youku.pgc.cloudservice.CloudDataService;
import com.youku.pgc.constant.Broadcast;
import com.youku.pgc.qssk.activity.LoginRegisterActivity;
import com.youku.pgc.qssk.activity.LoginRegisterAuthActivity;
import com.youku.pgc.qssk.activity.LoginYoukuActivity;
import com.youku.pgc.qssk.activity.MainMenuActivity;
import com.youku.pgc.utils.HotWordsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;
import stubserver.UserRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.youku.pgc.qssk.Application.class)
public class UserLoginTest {

	/**
	 * The shared server; as the assertions read it, its tokens map leads from a token to the id of
	 * the user who holds it.
	 */
	private StubServer mServer;
	private final List<String> mBroadcasts = new ArrayList<String>();
	private final List<String> mPosted = new ArrayList<String>();

	/**
	 * EventBus finds this method by name and calls it for each posted Intent while the instance is
	 * registered, so it must stay public with this signature.
	 */
	public void onEvent(Intent intent) {
		mPosted.add(intent.getAction());
	}

	@Before
	public void setUp() {
		mServer = TestServer.get();
		Application app = RuntimeEnvironment.getApplication();
		IntentFilter filter = new IntentFilter(Broadcast.USER_LOGIN);
		filter.addAction(Broadcast.USER_LOGOUT);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mBroadcasts.add(intent.getAction());
			}
		}, filter, Context.RECEIVER_NOT_EXPORTED);
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		// Unregistering stops the default bus from keeping this test instance and delivering later
		// tests' events into its lists.
		EventBus.getDefault().unregister(this);
	}

	/** Types the number on the phone screen, confirms, and returns the code screen it opens. */
	private LoginRegisterAuthActivity openCodeScreen(String mobile) throws Exception {
		Activity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
		// With nobody signed in, checkAndLoginIn returns false and starts the login screen; the
		// intent is then read from the activity just built.
		assertFalse(User.checkAndLoginIn());
		Intent login = shadowOf(caller).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());

		final LoginRegisterActivity phone = Robolectric.buildActivity(LoginRegisterActivity.class, login).setup().get();
		((EditText) phone.findViewById(R.id.edtTxtPhoneNumber)).setText(mobile);
		// The dialog appears only after a server round trip, so the previous dialog is kept to
		// tell when a new one has been shown.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		phone.findViewById(R.id.btnNext).performClick();
		TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog starts the code screen with the number in the "mobile" extra.
		dialog.getWindow().findViewById(R.id.btnOk).performClick();
		Intent next = shadowOf(phone).getNextStartedActivity();
		assertEquals(mobile, next.getStringExtra("mobile"));
		final LoginRegisterAuthActivity auth = Robolectric.buildActivity(LoginRegisterAuthActivity.class, next).setup().get();
		// The code screen's request is asynchronous; this waits until the server has issued a code
		// for the number, which signIn then types in.
		TestServer.waitFor(() -> UserRoutes.sSmsCodes.containsKey(mobile));
		return auth;
	}

	private void signIn(String mobile) throws Exception {
		final LoginRegisterAuthActivity auth = openCodeScreen(mobile);
		((EditText) auth.findViewById(R.id.edtTxtSmsCode)).setText(UserRoutes.sSmsCodes.get(mobile));
		auth.findViewById(R.id.btnNext).performClick();
		// The code screen finishing itself is the signal that the login has completed.
		TestServer.waitFor(() -> auth.isFinishing());
	}

	@Test
	public void newNumberWithRightCodeSignsInAndAnnounces() throws Exception {
		signIn("13800000001");
		assertTrue(User.isUserLogin());
		// The token CloudApi now sends must be one the server maps to the signed-in user's id.
		assertEquals(User.getUserId(), mServer.tokens.get(CloudApi.sToken));
		assertTrue(mBroadcasts.contains(Broadcast.USER_LOGIN));
		assertTrue(mPosted.contains(Broadcast.USER_LOGIN));

		// a second number registers as another user
		String first = User.getUserId();
		User.doUserLogout(null);
		signIn("13800000002");
		assertTrue(User.isUserLogin());
		// A different number must yield a different user id from the first sign-in.
		assertFalse(first.equals(User.getUserId()));
	}

	@Test
	public void searchWindowAfterSignInOffersTheServersHotWords() throws Exception {
		// the data service the app starts, built as the host does
		ServiceController<CloudDataService> data = Robolectric.buildService(CloudDataService.class).create();
		try {
			// The hot words must be loaded before the search popup opens; the wait repeats after
			// sign-in so the popup is opened only with a list present.
			TestServer.waitFor(() -> HotWordsUtils.getHotWords() != null);
			signIn("13800000007");
			TestServer.waitFor(() -> HotWordsUtils.getHotWords() != null);
			MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
			main.findViewById(R.id.layoutSearch).performClick();
			LinearLayout words = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView().findViewById(R.id.layoutHotWords);
			// The first word in the popup must equal the server's first hot word.
			assertEquals("晚霞", ((TextView) words.getChildAt(0)).getText().toString());
		} finally {
			// Runs in finally so the service is torn down even when an assertion above fails.
			data.get().onEventBackgroundThread(new NetEvent(false));
			data.destroy();
		}
	}

	@Test
	public void dataServiceStopsItsScheduleWhenDestroyed() throws Exception {
		// A snapshot of live threads before the service starts, so only threads it created are
		// inspected.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ServiceController<CloudDataService> data = Robolectric.buildService(CloudDataService.class).create();
		List<Thread> timers = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// java.util.Timer names its threads "Timer-N" by default, so new threads with that
			// prefix are the service's schedules.
			if (!before.contains(t) && t.getName().startsWith("Timer-")) {
				timers.add(t);
			}
		}
		assertFalse(timers.isEmpty());
		data.destroy();
		for (Thread t : timers) {
			// Waits up to 10 seconds for each timer thread to end after destroy; a thread still
			// alive fails the test.
			t.join(10000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void numberTypedOneDigitTooLongAndCorrectedCanGoOn() throws Exception {
		LoginRegisterActivity phone = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
		EditText mobile = (EditText) phone.findViewById(R.id.edtTxtPhoneNumber);
		// Twelve digits leave Next unclickable; deleting the character at index 11 leaves the
		// eleven digits "13800000008", which makes it clickable again.
		mobile.setText("138000000088");
		assertFalse(phone.findViewById(R.id.btnNext).isClickable());
		mobile.getText().delete(11, 12);
		assertTrue(phone.findViewById(R.id.btnNext).isClickable());
	}

	@Test
	public void youkuAuthorisationSignsIn() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginYoukuActivity.class);
		final LoginYoukuActivity youku = Robolectric.buildActivity(LoginYoukuActivity.class, intent).setup().get();
		WebView web = (WebView) youku.findViewById(R.id.webview);
		// the authorisation page, as the web view would load it from the stand-in
		String page = new String(readAll(new URL(shadowOf(web).getLastLoadedUrl()).openStream()), "UTF-8");
		// Captures the text after "url=" up to the next double quote.
		Matcher m = Pattern.compile("url=([^\"]+)").matcher(page);
		assertTrue(m.find());
		// The client must return true for that URL, claiming it instead of the WebView; the
		// sign-in that follows finishes the screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1)));
		TestServer.waitFor(() -> youku.isFinishing());
		assertTrue(User.isUserLogin());
		assertEquals(User.getUserId(), mServer.tokens.get(CloudApi.sToken));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		// Copies in 4096-byte chunks until read returns -1 at the end of the stream.
		while ((n = in.read(b)) > 0) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void wrongCodeIsRefusedWithErrorText() throws Exception {
		String mobile = "13800000003";
		final LoginRegisterAuthActivity auth = openCodeScreen(mobile);
		String code = UserRoutes.sSmsCodes.get(mobile);
		// Chooses a six-digit code that is never equal to the one the server issued.
		String wrong = code.equals("000000") ? "111111" : "000000";
		((EditText) auth.findViewById(R.id.edtTxtSmsCode)).setText(wrong);
		auth.findViewById(R.id.btnNext).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// The toast must carry the server's error code, -1002, in its text.
		assertEquals("验证码错误(-1002)", ShadowToast.getTextOfLatestToast());
		assertFalse(User.isUserLogin());
		// After a refused code the user stays signed out and the code screen stays open.
		assertFalse(auth.isFinishing());
	}

	@Test
	public void tokenIsRestoredAfterRestart() throws Exception {
		signIn("13800000004");
		String uid = User.getUserId();
		// a new process: nothing in memory
		for (String name : new String[] { "sUserId", "sToken" }) {
			Field f = User.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, "");
		}
		CloudApi.sToken = "";
		User.loadUserTokenInfo();
		assertTrue(User.isUserLogin());
		assertEquals(uid, User.getUserId());
		assertEquals(uid, mServer.tokens.get(CloudApi.sToken));
	}

	@Test
	public void tokenTheServerNoLongerKnowsSignsOutAtStart() throws Exception {
		signIn("13800000006");
		// After this the client still holds a token the server no longer accepts; refreshUserToken
		// must discover that and sign out, which happens asynchronously.
		mServer.tokens.remove(CloudApi.sToken);
		User.loadUserTokenInfo();
		User.refreshUserToken();
		TestServer.waitFor(() -> !User.isUserLogin());
		assertTrue(mBroadcasts.contains(Broadcast.USER_LOGOUT));
	}

	@Test
	public void logoutClearsUserAndAnnounces() throws Exception {
		signIn("13800000005");
		final String token = CloudApi.sToken;
		User.doUserLogout(null);
		// Runs work posted to the main thread, so the logout broadcast and event are delivered
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(User.isUserLogin());
		assertEquals("", User.getUserId());
		assertTrue(mBroadcasts.contains(Broadcast.USER_LOGOUT));
		assertTrue(mPosted.contains(Broadcast.USER_LOGOUT));
		// The token is read before logout because logout clears it; its removal on the server is
		// asynchronous, so this polls.
		TestServer.waitFor(() -> !mServer.tokens.containsKey(token));
		assertNotNull(token);
	}
}
