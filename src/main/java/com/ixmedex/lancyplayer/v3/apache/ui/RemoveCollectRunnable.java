/*
 * Runs on a worker thread from SettingDialog.removeCollect: deletes the current channel's number
 * from the collected set through CollectDao, then dismisses the dialog.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

class RemoveCollectRunnable implements Runnable {
    final SettingDialog settingDialog;

    RemoveCollectRunnable(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void run() {
        settingDialog.collectDao.removeChannel(String.valueOf(settingDialog.channelItem.getNumber()));
        settingDialog.dismiss();
    }
}
