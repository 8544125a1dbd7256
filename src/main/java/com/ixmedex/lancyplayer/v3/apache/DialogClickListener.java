/*
 * Handles the exit dialog's two buttons. OK stores the current channel under selChannelNumber,
 * which the player reads as its starting channel, and then kills the process. Cancel only
 * dismisses the dialog.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.content.SharedPreferences;
import android.view.View;

class DialogClickListener implements View.OnClickListener {

	final TvLivePlayerActivity activity;
	
	 DialogClickListener(TvLivePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok: {
				SharedPreferences.Editor editor = activity.preferences.edit();
				// commit() writes synchronously, so the value is saved before the process is
				// killed on the next line.
				editor.putInt("selChannelNumber",	activity.channelNumber).commit();
				android.os.Process.killProcess(android.os.Process.myPid());
				break;
			}
			
			case R.id.btn_cancel: {
				activity.exitDialog.dismiss();
				break;
			}
		}
	}
}
