/*
 * Handles each message posted to the activity's uiHandler and maps its what code to changes of the
 * activity's channel, source, zoom and reservation state. The update fetch, collection check,
 * reservation timer and URL lookup tasks post codes here, so their results reach the activity on
 * this handler's thread. Channel switches set previousChannelNumber and channelNumber before
 * calling selectChannel and then playCurrent.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.os.Handler;
import android.os.Message;

import com.ixmedex.lancyplayer.v3.apache.model.Channel;
import com.ixmedex.lancyplayer.v3.apache.model.OrderChannel;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

/**
 * Handles the UI messages sent through the activity's uiHandler.
 */
class PlayerMessageHandler extends Handler {

    final TvLivePlayerActivity activity;

    /**
     * Uses the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that builds this handler.
     */
    PlayerMessageHandler(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                DebugLog.logWithTag("TvLivePlayerActivity", "************* PLAY_CHANNEL_DIALOG **************************");
                // arg1 carries the channel to go back to, and obj is a Channel whose number
                // becomes current.
                activity.previousChannelNumber = msg.arg1;
                activity.channelNumber = ((Channel) msg.obj).getNumber();
                DebugLog.logWithTag("TvLivePlayerActivity",
                        "PLAY_SELCHANNEL_BY_PROGRAM_DIALOG --------->  mPreChannelNumber = "
                                + activity.previousChannelNumber + ", mSelChannelNumber = " + activity.channelNumber);
                activity.selectChannel();
                activity.playCurrent();
                break;

            case 300:
                // obj is one-based: a value of 1 selects addressIndex 0, and 3 selects index 2.
                activity.addressIndex = ((Integer) msg.obj) - 1;
                activity.playCurrent();
                break;

            case 301:
                activity.zoomMode = ((Integer) msg.obj);
                activity.videoSurface.setZoomMode(activity.zoomMode);
                // commit writes the zoom mode synchronously under "sizeMode".
                activity.preferences.edit().putInt("sizeMode", activity.zoomMode).commit();
                break;

            case 302:
                // An equal or lower version code, such as 12 against an installed 12, shows
                // nothing.
                if (activity.updateInfo.getVersionCode() > activity.appVersionCode) {
                    activity.showUpdateDialog();
                }
                break;

            // 303 and 304 come from CollectChannelCheckTask, meaning already collected or newly
            // saved.
            case 303:
                activity.showToast(R.string.collected_channel);
                break;

            case 304:
                activity.showToast(R.string.collect_channel_success);
                break;

            case 400:
                // Once reservationSaved is 1, later 305 reservations are ignored and
                // ReservationScheduleTask sends 306 instead.
                activity.reservationSaved = 1;
                activity.startReservationSchedule();
                break;

            case 305:
                // The reservation plays only when this is 0. Integer.parseInt throws
                // NumberFormatException if the stored channel number is not numeric.
                if (activity.reservationSaved == 0) {
                    OrderChannel orderChannel = (OrderChannel) msg.obj;
                    activity.previousChannelNumber = activity.channelNumber;
                    activity.channelNumber = Integer.parseInt(orderChannel.getChannelNumber());
                    activity.selectChannel();
                    activity.playCurrent();
                }
                break;

            // Plays the reservation regardless of reservationSaved.
            case 306:
                OrderChannel immediateOrderChannel = (OrderChannel) msg.obj;
                activity.previousChannelNumber = activity.channelNumber;
                activity.channelNumber = Integer.parseInt(immediateOrderChannel.getChannelNumber());
                activity.selectChannel();
                activity.playCurrent();
                break;

            case 307:
                // 307 carries the media URL resolved by UrlLoadTask.
                activity.playUri((String) msg.obj);
                break;

            case 308:
                // obj is appended to a fixed loopback address, and the resulting URL is played as
                // in case 307.
                activity.playUri("http://127.0.0.1:9906/" + msg.obj);
                break;
        }
    }
}
