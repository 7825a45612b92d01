package com.youku.pgc.shell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import stubserver.StubServer;

/** Test helpers: let the main looper's clock run, and act on the stand-in server as another user. */
final class ShellTestUtils {

	/** Runs the main looper, its clock moving step ms at a time, until done holds (10 s of real time at most). */
	static void runUntil(long step, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			Thread.sleep(5);
		}
	}

	/** The adapter of list's own rows (without its header and footer views). */
	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Calls path on the server as uid (signed in with a token of its own); returns the reply's data. */
	static Object act(StubServer server, String uid, String path, String... params) throws Exception {
		server.tokens.put("token-" + uid, uid);
		StringBuilder body = new StringBuilder("uid=" + uid);
		for (int i = 0; i < params.length; i += 2) {
			body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("token", "token-" + uid);
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		JSONObject reply = new JSONObject(new String(conn.getInputStream().readAllBytes(), "UTF-8"));
		assertTrue(reply.toString(), reply.getJSONObject("e").getInt("code") == 0);
		return reply.opt("data");
	}

	private ShellTestUtils() {
	}
}
