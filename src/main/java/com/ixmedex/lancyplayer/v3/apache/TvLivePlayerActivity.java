/*
 * Full-screen live TV player driven by remote-control keys. onCreate restores preferences, binds
 * views, builds channelMap keyed by channel number from the loaded source, selects the saved
 * channel and starts timed background work; onResume then plays it. Key handling, helper tasks and
 * MediaPlayer listeners all share the selection state (channelNumber, previousChannelNumber,
 * addressIndex, switchDirection). Every switch calls selectChannel then playCurrent, which decodes
 * and routes the address before playUri builds a fresh MediaPlayer. When a source fails,
 * nextSource moves on through the remaining sources, then through channels in the last arrow
 * direction.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.pp.service.LeService;
import com.ixmedex.lancyplayer.v3.apache.data.CollectDao;
import com.ixmedex.lancyplayer.v3.apache.data.OrderChannelDao;
import com.ixmedex.lancyplayer.v3.apache.data.SourceLoader;
import com.ixmedex.lancyplayer.v3.apache.model.AddressInfo;
import com.ixmedex.lancyplayer.v3.apache.model.Channel;
import com.ixmedex.lancyplayer.v3.apache.model.LiveType;
import com.ixmedex.lancyplayer.v3.apache.model.UpdateInfo;
import com.ixmedex.lancyplayer.v3.apache.ui.CustomerSurfaceView;
import com.ixmedex.lancyplayer.v3.apache.ui.ExitDialog;
import com.ixmedex.lancyplayer.v3.apache.ui.ProgramListDialog;
import com.ixmedex.lancyplayer.v3.apache.ui.SettingDialog;
import com.ixmedex.lancyplayer.v3.apache.ui.UpdateDialog;
import com.ixmedex.lancyplayer.v3.apache.util.ApkInstaller;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;
import com.ixmedex.lancyplayer.v3.apache.util.MemoryInfo;
import com.ixmedex.lancyplayer.v3.apache.util.NetworkUtil;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import org.xmlpull.v1.XmlPullParserException;

public class TvLivePlayerActivity extends Activity {

	/**
	 * Must run before bindViews and loadChannels, because it creates channelMap and reads
	 * zoomMode, which both use. Channel 1 and zoom mode 1 are the defaults when nothing is saved.
	 * The LeService calls are skipped on one board when MemoryInfo reports the 256M class;
	 * onDestroy applies the same test.
	 */
	private void initState(){
		channelMap = new SparseArray<Channel>();
		preferences = getSharedPreferences("sp_tvlive", Context.MODE_APPEND);
		channelNumber = preferences.getInt("selChannelNumber", 1);
		previousChannelNumber = channelNumber;
		zoomMode = preferences.getInt("sizeMode", 1);
		collectDao = new CollectDao(context);
		orderChannelDao = new OrderChannelDao(context);
		
		if(Build.BOARD.equals("nuclear") && MemoryInfo.getMemoryClass() == MemoryInfo.MEMORY_256M){
			DebugLog.logWithTag(TAG, "A10S 256m 不启动P2P..................");
		}else{
			leService = LeService.a();
			leService.b();
		}
	}
	
	/**
	 * Sources of currentChannel; addressIndex indexes into this list and selectChannel resets it
	 * to 0.
	 */
	private List<AddressInfo> addressList;
	/**
	 * Highest channel number, used as the wrap-around limit for up/down switching and as the upper
	 * bound for typed numbers.
	 */
	int channelCount;
	int previousChannelNumber ;
	Context context = this;
	CustomerSurfaceView videoSurface;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	TextView numberText;
	ProgressBar progressBar;
	TextView bufferingText;
	LinearLayout channelTips;
	TextView channelNumberText;
	TextView addressInfoText;
	TextView channelNameText;
	TextView preChannelText;
	TextView nextChannelText;
	Dialog programListDialog;
	Dialog settingDialog;
	Dialog exitDialog;
	final String TAG = "TvLivePlayerActivity"; 
	SharedPreferences preferences;
	int channelNumber , addressIndex = 0, zoomMode;
	/**
	 * Digits typed so far; onKeyUp stops adding after three and ChannelNumberInputTask clears it.
	 */
	String numberBuffer = "";
	int reservationSaved = 0;
	int appVersionCode;
	UpdateInfo updateInfo;
	    
	CollectDao collectDao;
	OrderChannelDao orderChannelDao ;
	
	private SparseArray<Channel> channelMap;
	private List<LiveType> channelGroups;
	private Channel currentChannel;
	/**
	 * 0 after the up key (next channel) and 1 after the down key (previous). nextSource reads it
	 * to keep moving the same way when a channel's sources run out.
	 */
	private int switchDirection;
	private LeService leService;

	Runnable channelNumberTask = new ChannelNumberInputTask(this); 
	Runnable updateCheckTask = new UpdateInfoFetchTask(this);
	Runnable reservationTask = new ReservationScheduleTask(this);
	
	/**
	 * Created during construction on the main thread, so the delayed number-entry task posted to
	 * it runs on the UI thread.
	 */
	Handler uiHandler = new PlayerMessageHandler(this);

	private void bindViews() {
		videoSurface = findViewById(R.id.surfaceView);
		videoSurface.setOnClickListener(clickListener);
		videoSurface.setZoomMode(zoomMode);
		surfaceHolder = videoSurface.getHolder();
		surfaceHolder.addCallback(surfaceCallback);
		
		numberText = findViewById(R.id.tv_number);
		progressBar = findViewById(R.id.pb_loading);
		bufferingText = findViewById(R.id.tv_buffering);
		
		channelTips = findViewById(R.id.ll_channel_tips);
		channelNumberText = findViewById(R.id.tv_channel_number);
		addressInfoText = findViewById(R.id.tv_addressinfo);
		channelNameText = findViewById(R.id.tv_channel_name);
		preChannelText = findViewById(R.id.tv_pre_channel);
		nextChannelText = findViewById(R.id.tv_next_channel);
	}

	// 显示当前频道信息以及上一个、下一个频道的名称
	private void showChannelInfo(String channelName) {
		progressBar.setVisibility(View.VISIBLE);
		if (bufferingText.getVisibility() == View.VISIBLE) {
			bufferingText.setVisibility(View.GONE);
		}
		channelNumberText.setText(String.valueOf(currentChannel.getNumber()));
		addressInfoText.setText("[源" + (addressIndex + 1) + "]");
		channelNameText.setText(currentChannel.getName());
		// Neighbour names wrap around: on channel 1 the previous name shown is channelCount's, and
		// on channelCount the next name shown is channel 1's. Each number from 1 to channelCount
		// needs an entry in channelMap.
		if (1 == channelNumber) {
			preChannelText.setText(getString(R.string.pre_channel) + channelMap.get(channelCount).getName());
		} else {
			preChannelText.setText(getString(R.string.pre_channel) + channelMap.get(channelNumber - 1).getName());
		}
		if (channelCount == channelNumber) {
			nextChannelText.setText(getString(R.string.next_channel) + channelMap.get(1).getName());
		} else {
			nextChannelText.setText(getString(R.string.next_channel) + channelMap.get(channelNumber + 1).getName());
		}
		channelTips.setVisibility(View.VISIBLE);
	}

	private void loadChannels() {
		try {
			channelGroups = SourceLoader.loadLiveTypes(context);
			// No channels is handled like a parse error: the catch below closes the activity.
			if(channelGroups == null || channelGroups.isEmpty()){
				throw new XmlPullParserException("no channels");
			}
			for (LiveType liveType : channelGroups) {
				for (Channel channel : liveType.getChannelList()) {
					channelMap.put(channel.getNumber(), channel);
				}
			}
			// channelCount comes from the entry keyed by the map size, so numbers must run from 1
			// to n; for example, numbers 1..120 give size 120 and channelCount 120. If that key is
			// missing, get returns null and the catch below closes the activity.
			channelCount = channelMap.get(channelMap.size()).getNumber();
			DebugLog.logWithTag(TAG, "<<<<<<<<<<< mChannelsCount = " + channelCount);
		} catch (Exception e) {
			DebugLog.logWithTag(TAG, "********* 解析数据有误...................");
			showToast(R.string.parse_source_error);
			e.printStackTrace();
			// onCreate checks isFinishing after this call and stops before selecting a channel.
			this.finish();
		}
	}
	
	final void selectChannel() {
		currentChannel = channelMap.get(channelNumber);
		addressList = currentChannel.getAddressInfoList();
		// Every channel change starts from that channel's first source.
		addressIndex = 0;
		DebugLog.logWithTag(TAG, "<<<<<<<<<<<<< mSelChannel' name = " + currentChannel.getName() 
				+ ",   channelNumber = " + currentChannel.getNumber());
	}

	private void scheduleUpdateCheck() {
		Timer timer = new Timer();
		// PeriodicRefreshTask runs once, 10 seconds after onCreate, on the Timer's own thread.
		timer.schedule(new PeriodicRefreshTask(this), 10000);
	}

	final void showToast(int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	final void checkAppUpdate() {
		DebugLog.logInfo(" appUpdate ");
		if(NetworkUtil.isNetworkAvailable(context)){
			// The version code is stored in a field before updateCheckTask starts on its own
			// thread; with no network, neither step runs.
			appVersionCode = ApkInstaller.getVersionCode(context);
			DebugLog.logWithTag(TAG, "当前apk版本号为 : " + appVersionCode);
			new Thread(updateCheckTask).start();
		}
	}

	final void startReservationSchedule() {
		new Thread(reservationTask).start();
	}

	final void showUpdateDialog() {
		Dialog updateDialog = new UpdateDialog(context, updateInfo, R.style.UpdateDialogStyle);
		updateDialog.show();
	}

	private void prevChannel() {
		previousChannelNumber = channelNumber;
		// Wraps from channel 1 to channelCount. previousChannelNumber is saved first so
		// swapLastChannel can go back.
		if (--channelNumber < 1){
			channelNumber = channelCount;
		}
		selectChannel();
		playCurrent();
	}

	private void nextChannel() {
		previousChannelNumber = channelNumber;
		// Wraps from channelCount to channel 1.
		if (++channelNumber > channelCount){
			channelNumber = 1;
		}
		selectChannel();
		playCurrent();
	}
	
	/**
	 * 播放上一个源，如果已经是第一个源，就弹出Toast提示
	 */
	private void prevAddress() {
		// At the first source the index is restored to 0 and only a toast is shown; playback is
		// left as it is.
		if (--addressIndex < 0) {
			addressIndex = 0;
			showToast(R.string.previous_addressinfo);
		} else {
			playCurrent();
		}
	}

	/**
	 * 播放下一个源，如果已经是最后一个源，就弹出Toast提示
	 */
	private void nextAddress() {
		// Clamps at the last source with a toast. For example, with 3 sources at index 2, the
		// index becomes 3, is set back to 2, and playback is unchanged.
		if (++addressIndex > addressList.size() - 1) {
			addressIndex = addressList.size() - 1;
			showToast(R.string.last_addressinfo);
		} else {
			playCurrent();
		}
	}

	final void playCurrent() {
		showChannelInfo(currentChannel.getName());
		String uri = addressList.get(addressIndex).getUri();
		if (uri != null && !uri.isEmpty()) {
			if(!uri.startsWith("http://")){
				uri = new String(Base64.decode(uri, Base64.DEFAULT));
			}
			DebugLog.logWithTag(TAG, ">>>分类前 uri = " + uri);
			// One host prefix is resolved on a worker thread by UrlLoadTask instead of being
			// played directly.
			if(uri.startsWith("http://interface.hifuntv.com")){
				new Thread(new UrlLoadTask(this, uri)).start();
			}else if(uri.startsWith("letv_p2p://")){
				// On the low-memory board, where initState did not start the service, p2p
				// addresses are skipped to the next source.
				if(Build.BOARD.equals("nuclear") && MemoryInfo.getMemoryClass() == MemoryInfo.MEMORY_256M){
					DebugLog.logWithTag(TAG, "A10S 256m 不播放p2p，跳到下一源..................");
					nextSource();
				}else{
					try {
						// substring(11) drops the 11-character p2p scheme prefix checked above
						// before the fixed query parameters are appended.
						String p2pUrl = uri.substring(11)  + "&platid=10&splatid=1011&termid=3&playid=1&play=0&ostype=android&hwtype=C1S";
						// Builds a local URL on port 16990, with the rewritten
						// address Base64-encoded without line breaks. If this throws, uri keeps
						// its p2p form and is still passed to playUri.
						uri = String.format("http://%s:%d/play?enc=base64&url=%s&mediatype=m3u8",
											NetworkUtil.getLocalIp() , 16990 , Base64.encodeToString(p2pUrl.getBytes(), Base64.NO_WRAP)); 
					} catch (Exception e) {
						e.printStackTrace();
					}
					playUri(uri);
				}
			}else{
				playUri(uri);
			}
		}else{
			 // An empty or null address only shows a toast and leaves the current player running.
			 showToast(R.string.unavailable_channel);
		}
	}

	
	/**
	 * 播放下一源，如果已经是最后一个源，就按切换方向播放下一个或上一个频道。
	 * 该方法在OnError中被调用。
	 */
	final void nextSource() {
		// Pre-increments, then checks. Past the last source, it changes channel according to
		// switchDirection (0 next, 1 previous), and selectChannel resets addressIndex. Otherwise
		// the increment is undone and nextAddress repeats it and plays; for example, at index 0 of
		// 2 sources, index 1 is played.
		if (++addressIndex > addressList.size() - 1) {
			if (switchDirection == 0) {
				nextChannel();
			}else if(switchDirection == 1){
				prevChannel();
			}
		}else{
			addressIndex-- ;
			nextAddress();
		}
	}
	
	final void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	final void playUri(String uri) {
		if(uri == null){
			return;
		}
		
		if(videoSurface == null){
			return;
		}
		
		DebugLog.logWithTag(TAG, "openVideo->uri = " + uri);
		// Each play releases the old player and builds a new one. Listeners are attached before
		// prepareAsync, so preparedListener learns when the asynchronous preparation finishes.
		releasePlayer();
		
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnInfoListener(infoListener);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(uri);
			mediaPlayer.prepareAsync();
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setScreenOnWhilePlaying(true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final void hideLoading() {
		progressBar.setVisibility(View.GONE);
		channelTips.setVisibility(View.GONE);
	}

	final void showProgramList() {
		// Group and item positions are passed as the channel's pid and id each minus one; for
		// example, pid 1 and id 3 give 0 and 2.
		programListDialog = new ProgramListDialog(context,
								R.style.ProgramListStyle, currentChannel.getPid() - 1,currentChannel.getId() - 1 ,
											channelNumber, channelGroups, channelMap, uiHandler);
		Window window = programListDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		params.x = 0;
		params.y = 0;
		programListDialog.show();
	}

	private void showSettings() {
		settingDialog = new SettingDialog(context,
							R.style.SettingListStyle, zoomMode, addressIndex + 1,
							currentChannel.getAddressInfoList().size(), currentChannel, channelMap, uiHandler);
		settingDialog.show();
	}
	
	private void showExitDialog() {
		exitDialog = new ExitDialog(context, R.style.ExitDialogStyle, dialogClickListener);
		exitDialog.show();
	}
	
	private void startOrderTask() {
		new Thread(new CollectChannelCheckTask(this)).start();
	}
	
	/** 点击后退键，显示退出对话框 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tvlive_player);
		// Order matters. initState creates channelMap and reads zoomMode; bindViews applies
		// zoomMode; loadChannels fills channelMap and may finish the activity, hence the
		// isFinishing check before selectChannel. Playback starts in onResume.
		initState();
		bindViews();
		loadChannels();
		if (isFinishing()) {
			return;
		}
		selectChannel();
		scheduleUpdateCheck();
		startReservationSchedule();
	}
	
	@Override
	protected void onDestroy() {
		// Same board and memory test as initState, so c() is called only where LeService.a() was
		// taken; the null check covers the rest.
		if (!(Build.BOARD.equals("nuclear") && MemoryInfo.getMemoryClass() == MemoryInfo.MEMORY_256M) && leService != null) {
			leService.c();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isConsumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
			numberText.setVisibility(View.VISIBLE);
			// Up to three digits accumulate, and each digit restarts a 3-second timer that then
			// runs ChannelNumberInputTask. For example, pressing 1, 2, 5 each within 3 seconds
			// jumps to channel 125. Extra digits restart the timer but are not added.
			if (numberBuffer.length() < 3) {
				// Builds on the field's current text; keyCode minus KEYCODE_0 gives the digit
				// because KEYCODE_0 to KEYCODE_9 are consecutive.
				numberBuffer = numberText.getText() + String.valueOf(keyCode - KeyEvent.KEYCODE_0);
				numberText.setText(numberBuffer);
			}
			uiHandler.removeCallbacks(channelNumberTask);
			uiHandler.postDelayed(channelNumberTask, 3000L);// 3秒后跳转到输入的频道
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			// Up and down record the direction that nextSource follows when failing over.
			switchDirection = 0;
			nextChannel();
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			switchDirection = 1;
			prevChannel();
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			prevAddress();
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			nextAddress();
			break;
			
		case KeyEvent.KEYCODE_DPAD_CENTER:
			showProgramList();
			break;
			
		case KeyEvent.KEYCODE_MENU:
			showSettings();
			break;
			
		// 自定义遥控按键
		case 20006:
			startOrderTask();
			break;
			
		case 20007:
			swapLastChannel();
			break;
			
		default:
			isConsumed = super.onKeyUp(keyCode, event);
			break;
		}
		
		return isConsumed;
	}

	private void swapLastChannel(){
		// Swaps current and previous numbers, so pressing the key again toggles between the two
		// channels.
		int tempChannel = channelNumber;
		channelNumber = previousChannelNumber;
		previousChannelNumber = tempChannel;
		selectChannel();
		playCurrent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Playback starts here rather than in onCreate; each return to the activity replays the
		// current source with a new player.
		playCurrent();
	}

	/**
	 * Field initializers run during construction, before onCreate, so bindViews and playUri see
	 * every listener already set.
	 */
	SurfaceHolder.Callback surfaceCallback = new PlayerSurfaceCallback(this);
	
	MediaPlayer.OnPreparedListener preparedListener = new PlayerPreparedListener(this);

	MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedListener(this);
	
	MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);

	MediaPlayer.OnErrorListener errorListener = new PlayerErrorListener(this);
	
	MediaPlayer.OnBufferingUpdateListener bufferingListener = new PlayerBufferingListener(this);
	
	MediaPlayer.OnInfoListener infoListener = new PlayerInfoListener(this);
	
	View.OnClickListener clickListener = new ControlsClickListener(this);
	
	View.OnClickListener dialogClickListener = new DialogClickListener(this);
}
