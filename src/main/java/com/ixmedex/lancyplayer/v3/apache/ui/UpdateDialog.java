/*
 * A two-button dialog that shows update notes, downloads the update and then offers to install it.
 * The first confirm click, while the button reads "update", locks both buttons and runs
 * DownloadRunnable on a new thread. UpdateHandler then either closes the dialog on failure or
 * relabels the buttons for install. A later confirm click installs the downloaded file from the
 * Downloads folder.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.model.UpdateInfo;
import com.ixmedex.lancyplayer.v3.apache.util.ApkInstaller;

import java.io.File;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	Context context;
	UpdateInfo updateInfo;
	TextView descriptionText;
	ProgressBar progressBar;
	Button confirmButton;
	Button cancelButton;
	//更新文件下载线程
    Runnable downloadTask = new DownloadRunnable(this);
	/**
	 * Built during construction, so it binds to the constructing thread's Looper, where
	 * DownloadRunnable's 100 and 101 messages are handled.
	 */
	Handler handler = new UpdateHandler(this);
	
	public UpdateDialog(Context context, UpdateInfo updateInfo, int dialogStyle) {
		super(context, dialogStyle);
		this.context = context;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//更新或安装
		case R.id.btn_left:
			// The button label decides the mode; UpdateHandler changes it to the install text
			// after a successful download.
			if(confirmButton.getText().equals(context.getString(R.string.update))){
				// Both buttons stay disabled while downloading, so the download cannot start twice
				// and the dialog cannot be dismissed from the buttons until UpdateHandler
				// re-enables them.
				confirmButton.setFocusable(false);
				confirmButton.setClickable(false);
				cancelButton.setFocusable(false);
				cancelButton.setClickable(false);
				//开启更新文件下载线程
				new Thread(downloadTask).start();
			}else{
                // Builds the same folder and name that DownloadRunnable used for the downloaded
                // file.
                ApkInstaller.install(context, Uri.fromFile(new File( Environment.getExternalStorageDirectory()+ "/"+ Environment.DIRECTORY_DOWNLOADS, updateInfo.getName())));
				this.dismiss();
			}
			break;
		//暂不下载
        case R.id.btn_right:
            this.dismiss();
            break;
        default:
            break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		descriptionText = findViewById(R.id.tv_decription);
		descriptionText.setText("\u66f4\u65b0\u5982\u4e0b:" + updateInfo.getDescription());
		progressBar = findViewById(R.id.download_progress);
		confirmButton = findViewById(R.id.btn_left);
		confirmButton.requestFocus();
		cancelButton = findViewById(R.id.btn_right);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
