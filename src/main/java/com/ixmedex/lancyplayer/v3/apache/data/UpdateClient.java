/*
 * Talks to an update server: fetchUpdateInfo turns a JSON reply into an UpdateInfo, and
 * downloadFile saves a file from a url while advancing a ProgressBar. Both create their own
 * HttpClient and shut it down in finally. Neither throws: each prints the exception and reports
 * failure through its return value, null or false.
 */
package com.ixmedex.lancyplayer.v3.apache.data;

import android.widget.ProgressBar;

import com.ixmedex.lancyplayer.v3.apache.model.UpdateInfo;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UpdateClient {

	/**
	 * 获取升级信息
	 * @param url 访问服务器url地址
	 * @return 升级信息
	 */
	public static UpdateInfo fetchUpdateInfo(String url){
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		UpdateInfo updateInfo = null;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200){
				// The expected body is an object whose key UpdateInfo holds versionCode, name, uri
				// and decription, spelled that way. A missing key throws JSONException, which is
				// caught below; if that happens after the UpdateInfo is created, the partly filled
				// object is returned.
				String resultStr = EntityUtils.toString(httpResponse.getEntity());
				if (null != resultStr && !resultStr.isEmpty()){
					JSONObject jsonObj = new JSONObject(resultStr);
					JSONObject updateInfoObj = jsonObj.getJSONObject("UpdateInfo");
					updateInfo = new UpdateInfo();
					updateInfo.setVersionCode(updateInfoObj.getInt("versionCode"));
					updateInfo.setName(updateInfoObj.getString("name"));
					updateInfo.setUri(updateInfoObj.getString("uri"));
					updateInfo.setDescription(updateInfoObj.getString("decription"));
					DebugLog.logWithTag("test", "----------- versionCode = " + updateInfoObj.getInt("versionCode")
							+ ", name = " + updateInfoObj.getString("name") + ", uri = " 
							+ updateInfoObj.getString("uri") + ", decription = " 
							+ updateInfoObj.getString("decription"));
				}else{
					DebugLog.logWithTag("test", "----------- 从服务器端获取升级信息失败.......................");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			httpClient.getConnectionManager().shutdown();
		}
		return updateInfo;
	}
	/**
	 * 下载服务器端文件
	 * @param urlStr 访问服务器的url地址
	 * @param fileName 下载的文件的名称
	 * @param filePath 保存文件的路径
	 * @param progressBar 下载进度条
	 * @return 是否下载成功的布尔
	 */
	public static boolean downloadFile(String urlStr, String fileName, String filePath, ProgressBar progressBar){
		HttpGet httpGet = new HttpGet(urlStr);
		HttpClient httpClient = new DefaultHttpClient();
		boolean isSuccess = false;
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200){
				// The reported content length becomes the bar's maximum, matching the byte total
				// that setProgress receives below.
				int contentLength = (int) httpResponse.getEntity().getContentLength();
				progressBar.setMax(contentLength);
				InputStream inStream = httpResponse.getEntity().getContent();
				File file = new File(filePath, fileName);
				try (FileOutputStream fos = new FileOutputStream(file);
						BufferedInputStream bis = new BufferedInputStream(inStream)) {
					int length = 0;
					int total = 0;
					byte[] buf = new byte[1024];
					// Each read adds its byte count to total, so for a 2500-byte file the bar ends
					// at 2500, equal to its maximum.
					while ((length = bis.read(buf)) != -1){
						fos.write(buf, 0, length);
						total += length;
						progressBar.setProgress(total);
					}
				}
				// Reached only when the status was 200 and the copy finished; try-with-resources
				// has already closed both streams.
				isSuccess = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			httpClient.getConnectionManager().shutdown();
		}
		return isSuccess;
	}
}
