/*
 * Runs once digit entry pauses. It reads the typed number from the activity's on-screen number
 * field, then clears and hides that field. It then either shows a no-channel toast or switches to
 * that channel, keeping the old channel in previousChannelNumber for swapping back.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class ChannelNumberInputTask implements Runnable {

	final TvLivePlayerActivity activity;

	ChannelNumberInputTask(TvLivePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.numberBuffer = activity.numberText.getText().toString(); 
		int tvNumber = Integer.parseInt(activity.numberBuffer);
		Log.i("TvLivePlayerActivity", "****** tvNumber = s"	+ activity.numberBuffer + "t");
		activity.numberText.setVisibility(View.GONE);
		activity.numberBuffer = "";
		activity.numberText.setText(activity.numberBuffer);
		// Valid numbers run from 1 to channelCount inclusive. For example, with 120 channels,
		// typing 0 or 121 only shows the toast.
		if ((tvNumber < 1) || (tvNumber > activity.channelCount)) {
			Toast.makeText(activity.context, R.string.no_channel, Toast.LENGTH_LONG)
					.show();
		} else {
			activity.previousChannelNumber = activity.channelNumber;
			activity.channelNumber = tvNumber;
			activity.selectChannel();
			activity.playCurrent();
		}
	}
}
