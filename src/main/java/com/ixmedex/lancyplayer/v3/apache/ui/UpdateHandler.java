/*
 * Handles the result messages that DownloadRunnable sends to UpdateDialog, on the dialog's thread.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixmedex.lancyplayer.v3.apache.R;

class UpdateHandler extends Handler {
    final UpdateDialog updateDialog;

    UpdateHandler(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //下载更新文件失败
            case 100:
                // On failure, it shows an error toast and closes the dialog, so the update can
                // only be retried by opening the dialog again.
                Toast.makeText(updateDialog.context, R.string.download_app_error, Toast.LENGTH_SHORT)
                        .show();
                updateDialog.dismiss();
                break;
            //下载更新文件成功
            case 101:
                // On success, it relabels and re-enables both buttons, so the next confirm click
                // takes the install branch in UpdateDialog.onClick.
                updateDialog.confirmButton.setText(R.string.install);
                updateDialog.confirmButton.setFocusable(true);
                updateDialog.confirmButton.setClickable(true);
                updateDialog.cancelButton.setText(R.string.later_install);
                updateDialog.cancelButton.setFocusable(true);
                updateDialog.cancelButton.setClickable(true);
                break;
            default:
                break;
        }
    }
}
