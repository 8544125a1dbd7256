/*
 * Handles the remote channel source. downloadSource fetches an encrypted XML list with a signed
 * query, decrypts it and saves it as a private app file. loadLiveTypes parses the saved file into
 * LiveType, Channel and AddressInfo objects, and getMediaUrl resolves one source url into a media
 * url. loadLiveTypes opens only source.xml, so it sees downloaded data only when downloadSource
 * was given that outFileName. Each network method creates its own HttpClient and shuts its
 * connection manager down in finally, even on an early return.
 */
package com.ixmedex.lancyplayer.v3.apache.data;

import android.content.Context;
import android.util.Xml;

import com.ixmedex.lancyplayer.v3.apache.model.AddressInfo;
import com.ixmedex.lancyplayer.v3.apache.model.Channel;
import com.ixmedex.lancyplayer.v3.apache.model.LiveType;
import com.ixmedex.lancyplayer.v3.apache.util.CryptoUtils;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourceLoader {
	/**
	 * 读取服务器端的文本信息
	 * @param url 服务器访问的url地址
	 * @return 读取到的文本，失败时为 null
	 */
	public static String fetchText(String url){
		String  replyContent = null;
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// Any status other than 200 leaves replyContent null, the same result as an exception.
			if (httpResponse.getStatusLine().getStatusCode() == 200){
				// EntityUtils reads the whole reply and closes it; null when there is no body.
				byte[] reply = EntityUtils.toByteArray(httpResponse.getEntity());
				if (null != reply){
					// The bytes decode with the platform default charset, and trim drops leading
					// and trailing whitespace such as a final newline.
					replyContent = new String(reply).trim();
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally{
			httpClient.getConnectionManager().shutdown();
		}
		return replyContent;
	}
	/**
	 * 下载服务器端的加密xml文件，解密后保存到本地
	 * @param context 
	 * @param serverUrl	服务器地址
	 * @param model		设备型号
	 * @param currentTime	当前时间
	 * @param mac		MAC 地址
	 * @param outFileName	文件保存的文件名
	 */
	public static void downloadSource(Context context, String serverUrl, String model, String currentTime, String mac, String outFileName) {
		HttpClient httpClient = null;
		try {
		    // The query has the form serverUrl?model=M&time=T&mac=A&value=S; only model is
		    // URL-encoded, so time and mac are sent as given.
		    StringBuilder parameters = new StringBuilder(String.valueOf(serverUrl));
		    parameters.append("?model=").append(URLEncoder.encode(model, "UTF-8"));
		    parameters.append("&time=").append(currentTime);
		    parameters.append("&mac=").append(mac).append("&value=");
		    // The value parameter is the MD5 of model, time and mac joined in that order with a
		    // constant suffix, so these three must match the values placed in the query exactly.
		    String signature = CryptoUtils.md5(model+currentTime+mac+"SIGN_SALT_PLACEHOLDER");
		    parameters.append(signature);
			HttpGet httpGet = new HttpGet(parameters.toString());
			httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if(httpResponse.getStatusLine().getStatusCode() == 200){
				InputStream inputSource = httpResponse.getEntity().getContent();
				if (null != inputSource){
					StringBuilder srcStr = new StringBuilder();
					byte[] buf = new byte[1024];
					int readCount  = 0;
					// The whole body is collected first, and decryptAes receives it as one string.
					while ((readCount = inputSource.read(buf)) != -1) {
						srcStr.append(new String(buf, 0, readCount));
					}
					// AES解密
					String key = "AES_KEY_PLACEHLD";
					String iv = "AES_IV_PLACEHOLD";
					
					// The decrypted bytes are written as they come back; no padding is stripped
					// here.
					byte[] decodeBytes = CryptoUtils.decryptAes("AES/CBC/NoPadding", key, iv, srcStr.toString());
					// MODE_PRIVATE without MODE_APPEND replaces any earlier file of the same name.
					FileOutputStream fos = context.openFileOutput(outFileName, Context.MODE_PRIVATE);
					fos.write(decodeBytes);
					fos.close();
					inputSource.close();
					DebugLog.logWithTag("SourceService", "----------------------------------------------------------------------- 源文件保存成功");
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so the caller gets no signal, and a file saved earlier
			// stays if the failure came before openFileOutput.
			e.printStackTrace();
		} finally{
			if (null != httpClient) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		
	}
	/**
	 * 解析本地保存的xml源文件
	 * @param context
	 * @return 频道类型列表，未读到attributes结束标签时为 null
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public static List<LiveType> loadLiveTypes(Context context) throws IOException, XmlPullParserException{
		// 读取本地xml文件
		InputStream inputStream = new FileInputStream(context.getFileStreamPath("source.xml"));
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(inputStream, "utf-8");
		int eventType = pullParser.getEventType();
		
		LiveType liveType = null;
		List<LiveType> liveTypeList = null;
		Channel channel = null;
		List<Channel> channelList = null;
		AddressInfo addressInfo = null;
    	List<AddressInfo> addressInfoList = null;
		// A pull-parser state machine: each start tag creates an object, plus a fresh child list
		// for liveType and channel, and the matching end tag attaches that list, adds the object
		// to its parent and clears the slot. This relies on the nesting attributes > liveType >
		// channel > addressInfo; for example, one liveType holding one channel with two
		// addressInfo elements gives one LiveType whose Channel has two AddressInfo entries.
		while (XmlPullParser.END_DOCUMENT != eventType) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("attributes".equals(pullParser.getName())) {
					liveTypeList = new ArrayList<>();
				} else if ("liveType".equals(pullParser.getName())) {
					liveType = new LiveType();
					// Integer.parseInt throws NumberFormatException if id, pid or number is
					// missing or not numeric, which ends the whole parse.
					liveType.setId(Integer.parseInt(pullParser.getAttributeValue("", "id")));
					liveType.setName(pullParser.getAttributeValue("", "name"));
					channelList = new ArrayList<>();
				} else if ("channel".equals(pullParser.getName())) {
					channel = new Channel();
					channel.setId(Integer.parseInt(pullParser.getAttributeValue("", "id")));
					channel.setPid(Integer.parseInt(pullParser.getAttributeValue("", "pid")));
					channel.setName(pullParser.getAttributeValue("", "name"));
					channel.setNumber(Integer.parseInt(pullParser.getAttributeValue("", "number")));
					// The EPG uri is read from the attribute named EGP.
					channel.setEpgUri(pullParser.getAttributeValue("", "EGP"));
					addressInfoList = new ArrayList<>();
				} else if ("addressInfo".equals(pullParser.getName())) {
					addressInfo = new AddressInfo();
					addressInfo.setId(Integer.parseInt(pullParser.getAttributeValue("", "id")));
					addressInfo.setName(pullParser.getAttributeValue("", "name"));
					addressInfo.setUri(pullParser.getAttributeValue("", "url"));
				}
				break;
			case XmlPullParser.END_TAG:
				if ("addressInfo".equals(pullParser.getName())) {
					addressInfoList.add(addressInfo);
					addressInfo = null;
				} else if ("channel".equals(pullParser.getName())) {
					channel.setAddressInfoList(addressInfoList);
					channelList.add(channel);
					channel = null;
					addressInfoList = null;
				} else if ("liveType".equals(pullParser.getName())) {
					liveType.setChannelList(channelList);
					liveTypeList.add(liveType);
					liveType = null;
					channelList = null;
				} else if ("attributes".equals(pullParser.getName())) {
					// Returns as soon as attributes closes, so anything after that tag is never
					// read.
					return liveTypeList;
				}
				break;
		}
		eventType = pullParser.next();
	}
	
		return null;
	}
	/**
	 * 从信源地址获取媒体播放地址
	 * @param addressInfoUrl 信源地址
	 * @return 媒体地址，未找到时为 null
	 */
	public static String getMediaUrl(String addressInfoUrl) throws IOException, XmlPullParserException {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			String url = null;
			HttpGet httpGet = new HttpGet(addressInfoUrl); // 从服务器端访问原创信源地址
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream infoStream = httpResponse.getEntity().getContent();
				if (null != infoStream) {
				     XmlPullParser pullParser = Xml.newPullParser();
					 pullParser.setInput(infoStream, "utf-8");
					 int eventType = pullParser.getEventType();
					 while (XmlPullParser.END_DOCUMENT != eventType) {
						 switch (eventType) {
						case XmlPullParser.START_TAG:
							// Only the first media element counts: its url attribute is returned
							// at once, and the finally block still shuts the client down.
							if ("media".equals(pullParser.getName())) {
								url = pullParser.getAttributeValue("", "url");
								DebugLog.logWithTag("SourceService", "........................getAddressInfo-->addressInfo = " + url);
								return url;
							}
							break;
						}
						eventType = pullParser.next();
					 }
				}
			}
			// Null here means a non-200 status, no body or no media element; I/O and parse errors
			// propagate to the caller instead.
			return url;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
