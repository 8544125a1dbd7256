/*
 * Receives the media player's completion callback and does nothing with it, so reaching the end of
 * a stream triggers no action.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.media.MediaPlayer;

/**
 * Listener for media playback completion.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final TvLivePlayerActivity activity;

    PlaybackCompletionListener(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }
}
