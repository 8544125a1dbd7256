/*
 * Background start-up job. It fetches a time string from the server and determines a MAC address.
 * It then downloads the channel source as source.xml, sending the device model, time and MAC, and
 * signals the splash through its handler. A failure at either of the first two steps ends the run
 * with its own message code.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.os.Build;

import com.ixmedex.lancyplayer.v3.apache.data.SourceLoader;
import com.ixmedex.lancyplayer.v3.apache.util.ApkInstaller;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

class SplashLoadTask implements Runnable {

	final SplashActivity activity;

	SplashLoadTask(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		String currentTime = SourceLoader.fetchText("http://p2p.tvsource.example/mytime.php");
		if (currentTime == null || "".equals(currentTime)) {
			DebugLog.logWithTag("SplashActivity", "***************** 获取服务器时间失败....");
			activity.handler.sendEmptyMessage(100);			
			return;
		}

		String macAddress = null;
		// Two specific board names get fixed address strings; every other device reads its address
		// through ApkInstaller.
		if (Build.BOARD.equals("nuclear")){
			macAddress = "00:00:00:00:00:00";
		}else if(Build.BOARD.equals("wing")){
			macAddress = "22:22:22:22:22:22";
		}else{
			macAddress = ApkInstaller.getMacAddress();
		}
		if (macAddress == null || "".equals(macAddress)) {
			DebugLog.logWithTag("SplashActivity", "***************** 获取MAC地址失败....");
			activity.handler.sendEmptyMessage(101);
			return;
		}

		DebugLog.logWithTag("SplashActivity", "********** time = " + currentTime + ",\tmac = " + macAddress);

		SourceLoader.downloadSource(activity.context, "http://p2p.tvsource.example/mytv.php", Build.MODEL, currentTime,
									macAddress, "source.xml");
		// Sent once downloadSource returns, without checking a result. If no channels can then be
		// loaded, the player shows a parse error and closes.
		activity.handler.sendEmptyMessage(102);
	}
}
