/*
 * Mirrors MediaPlayer buffering state on screen: buffering-start shows the activity's progress bar
 * and buffering text, and buffering-end hides both. Video-lag and metadata-update events are only
 * logged, and other info codes are ignored.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.media.MediaPlayer;
import android.view.View;

import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {

	final TvLivePlayerActivity activity;

	PlayerInfoListener(TvLivePlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
			DebugLog.logInfo("开始缓冲 onInfo-> MEDIA_INFO_BUFFERING_START");
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.bufferingText.setVisibility(View.VISIBLE);
			break;
		}

		case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
			DebugLog.logInfo("缓冲完成 onInfo-> MEDIA_INFO_BUFFERING_END");
			activity.progressBar.setVisibility(View.GONE);
			activity.bufferingText.setVisibility(View.GONE);
			break;

		}
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING: {
			DebugLog.logInfo("onInfo-> MEDIA_INFO_VIDEO_TRACK_LAGGING");
			break;
		}
		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE: {
			DebugLog.logInfo("onInfo-> MEDIA_INFO_METADATA_UPDATE");
			break;
		}
		}

		// Returning false reports the event to MediaPlayer as not handled; the view changes above
		// are made either way.
		return false;
	}

}
