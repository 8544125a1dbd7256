package com.ixmedex.lancyplayer.v3.apache;

/**
 * Adds the currently selected channel to the collection unless it is already
 * collected, and sends the result message to the handler.
 */
class CollectChannelCheckTask implements Runnable {

    final TvLivePlayerActivity activity;

    CollectChannelCheckTask(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The store key is the decimal text of channelNumber; for example, 12 becomes "12".
        String channel = String.valueOf(activity.channelNumber);
        if (activity.collectDao.isChannelCollected(channel)) {
            // Already collected - notify user
            activity.uiHandler.sendEmptyMessage(303);
        } else {
            // New collection - save and notify
            activity.collectDao.collectChannel(channel);
            // Handler case 304 shows the success toast; case 303 shows the already-collected
            // toast.
            activity.uiHandler.sendEmptyMessage(304);
        }
    }
}
