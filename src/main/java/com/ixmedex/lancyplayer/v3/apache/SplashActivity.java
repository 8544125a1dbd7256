/*
 * Start-up screen that gates entry to the live player. It checks the platform with
 * CryptoUtils.isAllowedHost and then checks network availability. If both pass, it shows the
 * version and an animated line bar and starts SplashLoadTask on a background thread. That task
 * reports back through SplashHandler, which either shows an error toast and finishes or calls
 * startMainActivity. A failed check shows a toast and finishes at once.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmedex.lancyplayer.v3.apache.util.CryptoUtils;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;
import com.ixmedex.lancyplayer.v3.apache.util.NetworkUtil;

public class SplashActivity extends Activity {

	Context context = this;
	Runnable loadTask = new SplashLoadTask(this);
	/**
	 * The handler is built during construction on the main thread, so messages the load thread
	 * sends to it are handled on the UI thread.
	 */
	Handler handler = new SplashHandler(this);

	private void showVersion() {
		TextView lineProgressBar = findViewById(R.id.tv_line_progressBar);
		lineProgressBar.setBackgroundResource(R.drawable.line_progressbar);
		AnimationDrawable animationDrawable = (AnimationDrawable) lineProgressBar.getBackground();
		animationDrawable.start();
		
		TextView versionCode = findViewById(R.id.tv_splash_versionCode);
		// If the package lookup fails, getVersionName returns an empty string and only the
		// resource prefix is shown.
		versionCode.setText(getString(R.string.versionName_pre) + getVersionName());
	}
	
	private void startLoading() {
		new Thread(loadTask).start();
	}

	final void showToast(int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	private String getVersionName() {
		String version = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),  0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	protected void startMainActivity() {
		Intent intent = new Intent(context, TvLivePlayerActivity.class);
		startActivity(intent);
		// finish() takes the splash off the back stack, so pressing back in the player does not
		// return here.
		finish();
	}
	
	/** 点击后退键，退出程序 */
	@Override
	public void onBackPressed() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if(CryptoUtils.isAllowedHost()){
			if(NetworkUtil.isNetworkAvailable(context)){
				showVersion();
				startLoading();
			}else{
				DebugLog.logWithTag("SplashActivity", "*********** 当前网络不可用................");
				showToast(R.string.network_unavailable);
				finish();
			}
		}else{
			DebugLog.logWithTag("SplashActivity", "*********** 平台验证失败................");
			showToast(R.string.invalid_platform);
			finish();
		}
	}
}
