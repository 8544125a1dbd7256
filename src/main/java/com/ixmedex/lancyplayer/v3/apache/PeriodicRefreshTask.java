package com.ixmedex.lancyplayer.v3.apache;

import java.util.TimerTask;

/**
 * Timer task that runs the activity's update check.
 */
class PeriodicRefreshTask extends TimerTask {

    /**
     * Runs on the Timer's own thread, not the UI thread, each time the timer fires.
     */
    final TvLivePlayerActivity activity;

    PeriodicRefreshTask(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkAppUpdate();
    }
}
