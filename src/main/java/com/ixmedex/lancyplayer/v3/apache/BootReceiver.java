/*
 * Reacts to the broadcasts it receives by reading the boot-start flag from the app's private
 * "sp_tvlive" preferences and, when it is set, opening the splash screen.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the app after boot when the setting "bootStart" is on.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getSharedPreferences("sp_tvlive", Context.MODE_PRIVATE).getBoolean("bootStart", false)) {
			Intent start = new Intent(context, SplashActivity.class);
			// A receiver has no task of its own, so the activity must start in a new one.
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(start);
		}
	}
}
