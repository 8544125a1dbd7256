/*
 * Main-thread receiver for SplashLoadTask results. Codes 100 (no server time) and 101 (no MAC
 * address) both show a download-error toast and close the splash; 102 opens the player; any other
 * code is ignored.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity activity;
	
	SplashHandler(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			activity.showToast(R.string.download_source_error);
			activity.finish();
			break;
		}

		case 101: {
			activity.showToast(R.string.download_source_error);
			activity.finish();
			break;
		}

		case 102: {
			activity.startMainActivity();
			break;
		}

		}
	}
	
	
}
