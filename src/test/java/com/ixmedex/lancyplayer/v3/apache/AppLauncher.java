/*
 * Runs the whole app once inside Robolectric with no assertions and prints what the player ends up
 * showing. The flow goes from the launcher intent through SplashActivity's background work to
 * whichever activity it starts next.
 */
package com.ixmedex.lancyplayer.v3.apache;

import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.await;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.playing;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;

/**
 * The start (README): does the host's part. Starts the stand-in servers, launches the app from its
 * launcher intent, follows the activity it starts and prints what the player shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		StubServer.start();
		// The box's decoder takes any address.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup drives the splash through create, start and resume, which sets off its loading.
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		// Waits up to 15 s, idling the main looper, until the splash has asked to start another
		// activity. peek leaves that intent queued.
		await(15000, () -> shadowOf(app).peekNextStartedActivity() != null);
		// get removes the queued intent, so later checks see only newer starts.
		Intent next = shadowOf(app).getNextStartedActivity();
		Activity activity = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		TvLivePlayerActivity player = (TvLivePlayerActivity) activity;
		StringBuilder screen = new StringBuilder();
		// These are the five text views of the player's channel banner.
		for (int id : new int[] {R.id.tv_channel_number, R.id.tv_addressinfo, R.id.tv_channel_name,
				R.id.tv_pre_channel, R.id.tv_next_channel}) {
			screen.append(((TextView) player.findViewById(id)).getText()).append("  ");
		}
		System.out.println("screen:  " + screen);
		System.out.println("playing: " + playing(player));
	}
}
