/*
 * Fetches update information from a fixed URL on the calling thread and stores it in the
 * activity's updateInfo. It then posts 302 so the handler compares versions.
 */
package com.ixmedex.lancyplayer.v3.apache;

import com.ixmedex.lancyplayer.v3.apache.data.UpdateClient;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

/**
 * Background task that fetches update information and notifies the handler.
 */
class UpdateInfoFetchTask implements Runnable {

    private static final String TAG = "TvLivePlayerActivity";
    private static final String UPDATE_INFO_URL =
            "http://updates.example/android/tvlive/updateInfo.json";

    final TvLivePlayerActivity activity;

    UpdateInfoFetchTask(TvLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateInfo = UpdateClient.fetchUpdateInfo(UPDATE_INFO_URL);
        // On a failed fetch, only a log line is written and no message is sent, so this run never
        // reaches case 302.
        if (activity.updateInfo == null) {
            DebugLog.logWithTag(TAG, "------- 獲取升級信息失敗...................... null == mUpdateInfo");
        } else {
            activity.uiHandler.sendEmptyMessage(302);
        }
    }
}
