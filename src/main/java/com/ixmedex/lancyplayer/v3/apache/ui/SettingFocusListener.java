/*
 * Gives focus feedback for the settings rows. When a row gains focus, its arrows switch to the
 * focused drawables and its text turns green. When it loses focus, the normal arrows and white
 * text return. Each row is matched by view id.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.graphics.Color;
import android.view.View;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

class SettingFocusListener implements View.OnFocusChangeListener {
    final SettingDialog settingDialog;

    SettingFocusListener(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            // Address row: both arrows and the index text follow its focus.
            case R.id.ll_addressInfo:
                DebugLog.logWithTag("SettingDialog", "<<<<<<<<<<<<<<<<<  ll_addressInfo");
                if (hasFocus) {
                    settingDialog.addressInfoLeftArrow.setImageResource(R.drawable.left_direction_focus_setting_dailog);
                    settingDialog.addressInfoRightArrow.setImageResource(R.drawable.right_direction_focus_setting_dailog);
                    settingDialog.addressIndexText.setTextColor(Color.GREEN);
                } else {
                    settingDialog.addressInfoLeftArrow.setImageResource(R.drawable.left_direction_setting_dailog);
                    settingDialog.addressInfoRightArrow.setImageResource(R.drawable.right_direction_setting_dailog);
                    settingDialog.addressIndexText.setTextColor(Color.WHITE);
                }
                break;
            case R.id.iv_collect:
                // The collect icon only logs focus; its image shows collect state, not focus, so
                // it is left to the click listener and SettingHandler.
                DebugLog.logWithTag("SettingDialog", "<<<<<<<<<<<<<<<<<  iv_collect");
                break;
            // Size-mode row: same arrow and text treatment as the address row.
            case R.id.ll_size_mode:
                DebugLog.logWithTag("SettingDialog", "<<<<<<<<<<<<<<<<<  ll_size_mode");
                if (hasFocus) {
                    settingDialog.sizeModeLeftArrow.setImageResource(R.drawable.left_direction_focus_setting_dailog);
                    settingDialog.sizeModeRightArrow.setImageResource(R.drawable.right_direction_focus_setting_dailog);
                    settingDialog.sizeModeText.setTextColor(Color.GREEN);
                } else {
                    settingDialog.sizeModeLeftArrow.setImageResource(R.drawable.left_direction_setting_dailog);
                    settingDialog.sizeModeRightArrow.setImageResource(R.drawable.right_direction_setting_dailog);
                    settingDialog.sizeModeText.setTextColor(Color.WHITE);
                }
                break;
            // Boot-start row: same arrow and text treatment as the other switchable rows.
            case R.id.ll_boot_start:
                DebugLog.logWithTag("SettingDialog", "<<<<<<<<<<<<<<<<<  ll_boot_start");
                if (hasFocus) {
                    settingDialog.bootStartLeftArrow.setImageResource(R.drawable.left_direction_focus_setting_dailog);
                    settingDialog.bootStartRightArrow.setImageResource(R.drawable.right_direction_focus_setting_dailog);
                    settingDialog.bootStartText.setTextColor(Color.GREEN);
                } else {
                    settingDialog.bootStartLeftArrow.setImageResource(R.drawable.left_direction_setting_dailog);
                    settingDialog.bootStartRightArrow.setImageResource(R.drawable.right_direction_setting_dailog);
                    settingDialog.bootStartText.setTextColor(Color.WHITE);
                }
                break;
            // The order row has no arrows, only its text colour changes, since it is opened by a
            // click rather than by left or right keys.
            case R.id.ll_order_channel:
                DebugLog.logWithTag("SettingDialog", "<<<<<<<<<<<<<<<<<  ll_order_channel");
                if (hasFocus) {
                    settingDialog.orderChannelText.setTextColor(Color.GREEN);
                } else {
                    settingDialog.orderChannelText.setTextColor(Color.WHITE);
                }
                break;
            default:
                break;
        }
    }
}
