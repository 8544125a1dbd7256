/*
 * Runs once the media player is prepared. It copies the stream's video size into the surface view,
 * sizes the surface buffer when the size is known, starts playback and hides the loading
 * indicator.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.media.MediaPlayer;

import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

/**
 * Handles media player preparation.
 */
class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final TvLivePlayerActivity activity;

    PlayerPreparedListener(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DebugLog.logInfo("<<<<<<<<<<<<< onPrepared()...............");

        // Fetch video size from media player
        final int actualVideoWidth = mp.getVideoWidth();
        final int actualVideoHeight = mp.getVideoHeight();

        // Update video size in surface view
        activity.videoSurface.setVideoWidth(actualVideoWidth);
        activity.videoSurface.setVideoHeight(actualVideoHeight);

        // A zero dimension, which MediaPlayer reports for audio-only or not-yet-known video,
        // leaves the holder's size unchanged.
        if (actualVideoWidth > 0 && actualVideoHeight > 0) {
            activity.surfaceHolder.setFixedSize(actualVideoWidth, actualVideoHeight);
        }

        mp.start();

        activity.hideLoading();
    }
}
