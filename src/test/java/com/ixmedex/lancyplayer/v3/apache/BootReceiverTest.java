/*
 * Checks that the boot receiver starts the splash only when the "bootStart" preference is true. It
 * sends the same boot broadcast before and after switching the preference on.
 */
package com.ixmedex.lancyplayer.v3.apache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

	@Test
	public void bootStartsSplashOnlyWhenSwitchedOn() {
		Application app = RuntimeEnvironment.getApplication();
		// The preference is still absent here, so the receiver's default of false applies.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it must be idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		// commit writes synchronously, so the second broadcast sees the new value.
		app.getSharedPreferences("sp_tvlive", 0).edit().putBoolean("bootStart", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SplashActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
