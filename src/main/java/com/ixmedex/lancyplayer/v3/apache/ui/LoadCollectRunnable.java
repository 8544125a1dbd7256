/*
 * Runs on a worker thread at dialog open to read whether the current channel is collected. It
 * stores the result as both the shown state and the baseline.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

class LoadCollectRunnable implements Runnable {
    final SettingDialog settingDialog;

    LoadCollectRunnable(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void run() {
        //查询这个频道是否已被收藏
        settingDialog.isCollected = settingDialog.collectDao.isChannelCollected(String.valueOf(settingDialog.channelItem.getNumber()));
        // Both flags start equal, so onBackPressed writes nothing unless the user toggles the
        // icon.
        settingDialog.collectedMark = settingDialog.isCollected;
        DebugLog.logWithTag("SettingDialog", ">>>>>>>>>>>>>>>>>>>>>>>   isCollected = " + settingDialog.isCollected);
        //显示收藏图标
        if (settingDialog.collectedMark) {
            // The icon is only changed, on the handler's thread, when the channel is collected.
            // Otherwise the layout's default image stays.
            settingDialog.handler.sendEmptyMessage(100);
        }
    }
}
