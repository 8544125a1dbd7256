package com.ixmedex.lancyplayer.v3.apache;

import android.os.Message;

import com.ixmedex.lancyplayer.v3.apache.model.OrderChannel;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;

/**
 * Runnable task that loads a reservation's time and schedules the playback.
 */
class ReservationScheduleTask implements Runnable {

    final TvLivePlayerActivity activity;

    ReservationScheduleTask(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only the reservation stored under 1 is read. Fields are numeric text: month "3", day
        // "9", hour "20", minute "5" give 20:05:00 on 9 March of this year. Non-numeric text
        // throws NumberFormatException.
        OrderChannel orderChannel = activity.orderChannelDao.getOrderChannel(1);

        if (orderChannel == null) {
            DebugLog.logWithTag("TvLivePlayerActivity", "<<<<<<<<<<<<<<<<<<<<<<<<  orderChannel == null");
            return;
        }

        // Adding 1900 to the date get year of this date,
        // month - 1 -> java.util.Date: month 0 - 11
        final Date reservationTime = new GregorianCalendar(
                new Date().getYear() + 1900,
                Integer.parseInt(orderChannel.getMonth()) - 1,
                Integer.parseInt(orderChannel.getDay()),
                Integer.parseInt(orderChannel.getHour()),
                Integer.parseInt(orderChannel.getMinute()),
                0).getTime();

        DebugLog.logWithTag("TvLivePlayerActivity", "****************0 预约时间 " + reservationTime.toLocaleString());
        DebugLog.logWithTag("TvLivePlayerActivity", "****************1 当前时间 " + new Date().toLocaleString());

        // Past times are dropped rather than moved to next year. A time equal to now still
        // schedules.
        if (new Date().after(reservationTime)) {
            return;
        }

        DebugLog.logWithTag("TvLivePlayerActivity", "****************2 日期正确, 在指定时间播放预约频道");
        final Message msg = new Message();
        msg.obj = orderChannel;

        // The code is chosen now, not when the timer fires. Case 305 rechecks reservationSaved on
        // delivery, but 306 does not.
        if (activity.reservationSaved == 1) {
            msg.what = 306;
        } else {
            msg.what = 305;
        }

        // Each call starts its own Timer, which fires once at reservationTime.
        final Timer timer = new Timer();
        timer.schedule(new DelayedMessageTask(this, msg), reservationTime);
    }
}
