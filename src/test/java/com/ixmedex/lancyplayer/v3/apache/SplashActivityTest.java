/*
 * Tests the splash screen's three outcomes: its static view, a download that succeeds and opens
 * the player, and failures that toast and finish. Every test starts the local server first. The
 * error test stops it, or removes the active network, before launching.
 */
package com.ixmedex.lancyplayer.v3.apache;

import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ixmedex.lancyplayer.v3.apache.data.SourceLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServers() throws Exception {
		StubServer.start();
	}

	/**
	 * The splash is launched with the launcher intent, the same way the home screen starts it.
	 */
	private SplashActivity launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
	}

	@Test
	public void showsVersionAndRunsLineAnimation() {
		SplashActivity splash = launch();
		TextView version = splash.findViewById(R.id.tv_splash_versionCode);
		// The version shown is the versionName_pre prefix followed by "1.0".
		assertEquals(splash.getString(R.string.versionName_pre) + "1.0", version.getText().toString());
		TextView line = splash.findViewById(R.id.tv_line_progressBar);
		assertTrue(((AnimationDrawable) line.getBackground()).isRunning());
	}

	@Test
	public void downloadsDecryptsAndOpensPlayer() throws Exception {
		// Build.MODEL is fixed before launch so the splash sees a known model name.
		ShadowBuild.setModel("TV Box 2");
		SplashActivity splash = launch();
		// The download and decode run off the main thread. The player start is awaited for up to
		// 10 s.
		await(10000, () -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(TvLivePlayerActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The source list the splash saved now holds two categories.
		assertEquals(2, SourceLoader.loadLiveTypes(app).size());
	}

	@Test
	public void errorPathsToastAndFinish() {
		// With the server down, the source download fails. The splash shows download_source_error
		// and finishes.
		StubServer.stop();
		SplashActivity splash = launch();
		await(10000, splash::isFinishing);
		assertEquals(app.getString(R.string.download_source_error), ShadowToast.getTextOfLatestToast());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the splash finishes during setup itself, so no wait is needed.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		splash = launch();
		assertTrue(splash.isFinishing());
		assertEquals(app.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

		splash.onBackPressed();
		// Back on the splash kills the process rather than just finishing.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
