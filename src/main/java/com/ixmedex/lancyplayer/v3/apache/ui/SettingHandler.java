/*
 * Runs on the Looper that SettingDialog was constructed on. It applies collect-icon updates that
 * LoadCollectRunnable requests from its worker thread.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.os.Handler;
import android.os.Message;

import com.ixmedex.lancyplayer.v3.apache.R;

class SettingHandler extends Handler {
    final SettingDialog settingDialog;

    SettingHandler(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //显示已收藏图标
            case 100:
                // Sent only when the loaded state is collected; there is no message for the
                // uncollected image.
                settingDialog.collectIcon.setImageResource(R.drawable.collect_icon);
                break;
            default:
                break;

        }
    }
}
