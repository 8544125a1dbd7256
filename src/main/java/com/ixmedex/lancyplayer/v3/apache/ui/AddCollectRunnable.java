/*
 * Runs on a worker thread from SettingDialog.addCollect: saves the current channel's number as
 * collected through the dialog's CollectDao, then dismisses the dialog.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

class AddCollectRunnable implements Runnable {
    final SettingDialog settingDialog;

    AddCollectRunnable(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void run() {
        settingDialog.collectDao.collectChannel(String.valueOf(settingDialog.channelItem.getNumber()));
        settingDialog.dismiss();
    }
}
