package com.ixmedex.lancyplayer.v3.apache;

import android.media.MediaPlayer;

/**
 * Listener for video size changes reported by the media player.
 */
class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

    final TvLivePlayerActivity activity;

    VideoSizeChangedListener(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Intentionally empty
    }
}
