package com.ixmedex.lancyplayer.v3.apache;

import android.os.Message;

import java.util.TimerTask;

/**
 * Sends a message to the UI handler when the timer fires.
 */
class DelayedMessageTask extends TimerTask {

    final ReservationScheduleTask scheduler;
    private final Message message;

    DelayedMessageTask(ReservationScheduleTask scheduler, Message message) {
        this.scheduler = scheduler;
        this.message = message;
    }

    @Override
    public void run() {
        // sendMessage hands the message to the handler's thread. This Message instance is sent
        // only once, matching the single scheduled run.
        scheduler.activity.uiHandler.sendMessage(message);
    }
}
