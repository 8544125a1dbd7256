/*
 * Downloads the update file named in the dialog's UpdateInfo into the external Downloads folder on
 * a worker thread. When the download ends, it posts a message to the dialog's UpdateHandler: 100
 * on failure, 101 on success.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.os.Environment;

import com.ixmedex.lancyplayer.v3.apache.data.UpdateClient;

import java.io.File;
import java.io.IOException;

class DownloadRunnable implements Runnable {
    final UpdateDialog updateDialog;

    DownloadRunnable(UpdateDialog updateDialog) {
        this.updateDialog = updateDialog;
    }

    @Override
    public void run() {
        String downloadDir = Environment.getExternalStorageDirectory()
                + "/"
                + Environment.DIRECTORY_DOWNLOADS;
        String fileName = updateDialog.updateInfo.getName();
        // The && short-circuits, so if the name would resolve outside downloadDir, no download is
        // attempted and the failure message 100 is sent.
        boolean downloadResult = isInsideFolder(downloadDir, fileName)
                && UpdateClient.downloadFile(updateDialog.updateInfo.getUri(),
                fileName,
                downloadDir,
                updateDialog.progressBar);
        //下载更新文件失败
        if (!downloadResult) {
            updateDialog.handler.sendEmptyMessage(100);
        }
        //下载更新文件成功
        else {
            updateDialog.handler.sendEmptyMessage(101);
        }
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. With base
     * /x/Download, the name "a.apk" passes, but "../a.apk" gives /x/a.apk and fails. A null name
     * or an IOException also fails.
     */
    private static boolean isInsideFolder(String dir, String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // The trailing separator rejects the base itself and sibling folders such as
            // /x/Download2.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
