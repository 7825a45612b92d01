package com.youku.pgc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the stand-in server from stubs/ on 127.0.0.1, and the app under
 * Robolectric, its Android host: the Application from the manifest, then the manifest's launcher
 * activity and every screen it goes on to by itself (no taps), the main looper idled as the host
 * does, media info for MediaPlayer, started services built. Each screen reached is written as a
 * PNG to target/ and its visible texts are printed. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server on 127.0.0.1:" + TestServer.get().port());
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		for (int screen = 1; intent != null && screen <= 5; screen++) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			intent = null;
			long end = System.currentTimeMillis() + 6000;
			while (System.currentTimeMillis() < end && intent == null) {
				host(app);
				if (shadowOf(activity).peekNextStartedActivity() != null) {
					intent = shadowOf(activity).peekNextStartedActivity();
				}
			}
			show(activity, screen);
			if (intent != null) {
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	/** One step of the host: the main looper a little further on, and the services asked for built. */
	static void host(Application app) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(20);
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends android.app.Service> cls = Class.forName(service.getComponent().getClassName())
					.asSubclass(android.app.Service.class);
			Robolectric.buildService(cls, service).create().startCommand(0, 1);
		}
	}

	static void show(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		String name = "screen-" + screen + "-" + activity.getClass().getSimpleName();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + name + " (" + png.getPath() + ")");
		texts(root);
	}

	static void texts(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
