/*
 * Buffering-progress listener bound to the player activity; its callback ignores every percentage
 * and does nothing.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.media.MediaPlayer;

class PlayerBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	final TvLivePlayerActivity activity;

	PlayerBufferingListener(TvLivePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

}
