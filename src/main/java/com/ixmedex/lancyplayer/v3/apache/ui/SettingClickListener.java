/*
 * Handles clicks in SettingDialog. A click on the collect icon toggles only the in-memory collect
 * state and its image. A click on the order row opens the channel-ordering dialog and then closes
 * this one.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.view.View;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

class SettingClickListener implements View.OnClickListener {
    final SettingDialog settingDialog;

    SettingClickListener(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                //改变图标
                if (settingDialog.isCollected) {
                    settingDialog.isCollected = false;
                    settingDialog.collectIcon.setImageResource(R.drawable.uncollect_icon);
                } else {
                    settingDialog.isCollected = true;
                    settingDialog.collectIcon.setImageResource(R.drawable.collect_icon);
                }
                break;
            case R.id.ll_order_channel:
                DebugLog.logWithTag("SettingDialog", "ll_order_channel*******************************************************");
                settingDialog.showOrderChannelDialog();
                // Goes through the back logic rather than dismiss(), so a pending collect change
                // is saved before this dialog closes.
                settingDialog.onBackPressed();
                break;
            default:
                break;
        }
    }
}
