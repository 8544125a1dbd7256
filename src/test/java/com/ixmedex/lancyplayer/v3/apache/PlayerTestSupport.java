/*
 * Shared helpers for the player tests. They start TvLivePlayerActivity from a known channel list,
 * pump the main looper, send remote keys and find open dialogs. Tests call startPlayer first, then
 * mix keyUp, shown and await. playing reads the address the MediaPlayer shadow was given.
 */
package com.ixmedex.lancyplayer.v3.apache;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/** Starts the player as the system does and reads what it plays. */
final class PlayerTestSupport {

	static TvLivePlayerActivity startPlayer() throws Exception {
		// The box's decoder takes any address.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The player reads source.xml from its private files directory. Copying it in here skips
		// the splash download, and REPLACE_EXISTING resets any change made by an earlier test.
		Files.copy(Paths.get("stubs/source.xml"),
				RuntimeEnvironment.getApplication().getFileStreamPath("source.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// setup drives create, start and resume, so playback has begun when this returns.
		return Robolectric.buildActivity(TvLivePlayerActivity.class).setup().get();
	}

	/** Idles the main looper until done, for work on the app's own threads and timers. */
	static void await(long millis, BooleanSupplier done) {
		// The deadline is measured in wall-clock time because the work waited for runs on real
		// threads.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Results from background threads come back as posted messages. They run only when the
			// looper is idled.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				// A short sleep gives background threads time to post their results before the
				// next pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	static String playing(TvLivePlayerActivity player) {
		// DataSource keeps its address in a private field, read here by reflection. For a URL
		// source it is the URL string.
		return ReflectionHelpers.getField(shadowOf(player.mediaPlayer).getDataSource(), "dataSource");
	}

	static void keyUp(TvLivePlayerActivity player, int... keyCodes) {
		for (int keyCode : keyCodes) {
			// onKeyUp is called directly, skipping the activity's key dispatch. The looper is
			// idled once after all the keys.
			player.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Dialog> T shown(Class<T> type) {
		Dialog latest = null;
		// The last open dialog of that type wins. The result is null when none of that type is
		// showing, which tests use to check a dialog closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				latest = dialog;
			}
		}
		return (T) latest;
	}
}
