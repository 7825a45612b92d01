package com.youku.pgc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the stand-in server (stubs/server) once per test JVM on the port that the app's setting
 * points at (the system property cloud.server, which the pom sets to a free port).
 */
public final class TestServer {

	private static StubServer sServer;

	public static synchronized StubServer get() {
		if (sServer == null) {
			String server = System.getProperty("cloud.server", "127.0.0.1:8370");
			try {
				sServer = new StubServer(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
			} catch (Exception e) {
				throw new RuntimeException("stand-in server failed to start on " + server, e);
			}
		}
		return sServer;
	}

	/** Runs the main looper until done is true (the replies of CloudApi arrive there), at most 10 s. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}

	private TestServer() {
	}
}
