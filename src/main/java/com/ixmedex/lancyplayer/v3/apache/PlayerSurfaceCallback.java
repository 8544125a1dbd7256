/*
 * Ties the media player to the surface lifecycle. A new valid surface is attached as the player's
 * display, and losing the surface releases the player through the activity. Size changes are only
 * logged.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

/**
 * Manages the SurfaceHolder lifecycle for the video player.
 */
class PlayerSurfaceCallback implements SurfaceHolder.Callback {

    final TvLivePlayerActivity activity;

    PlayerSurfaceCallback(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.logError(" surfaceChanged() ");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.logError(" surfaceCreated() ");
        Surface surface = holder.getSurface();

        if (surface != null) {
            // If no player exists yet, nothing is attached here.
            if (surface.isValid() && activity.mediaPlayer != null) {
                activity.mediaPlayer.setDisplay(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.logError(" surfaceDestroyed() ");
        // Each destroy releases the player, even if it is playing.
        activity.releasePlayer();
    }
}
