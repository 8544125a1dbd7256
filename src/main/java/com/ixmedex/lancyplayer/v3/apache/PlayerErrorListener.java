/*
 * Reacts to MediaPlayer errors. Invalid-for-progressive and unknown errors make the activity try
 * the channel's next source, or the next channel once its sources run out. Server-died errors are
 * only logged.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.media.MediaPlayer;

import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	final TvLivePlayerActivity activity;
	
	PlayerErrorListener(TvLivePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: {
			DebugLog.logInfo("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			activity.nextSource();
			break;
		}

		case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
			DebugLog.logInfo("MEDIA_ERROR_SERVER_DIED");
			break;
		}

		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			DebugLog.logInfo("MEDIA_ERROR_UNKNOWN" + ", 播放下一源，"
					+ " 如果已是最后一个源，则播放下一频道");
			activity.nextSource();
			break;
		}
		// Returning false reports the error to MediaPlayer as not handled.
		return false;
	}

}
