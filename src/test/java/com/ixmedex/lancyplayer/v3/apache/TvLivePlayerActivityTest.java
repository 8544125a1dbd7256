/*
 * Tests the player's remote-control rules against the channel list that PlayerTestSupport copies
 * in. That list has five channels in two categories, some with several addresses. The rules
 * covered are channel wrapping, source stepping, numeric entry, the last-channel and favourite
 * keys, exit, how addresses are resolved, and how playback errors move on. State is shared through
 * the "sp_tvlive" preferences and the favourites database.
 */
package com.ixmedex.lancyplayer.v3.apache;

import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.await;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.keyUp;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.playing;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.shown;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixmedex.lancyplayer.v3.apache.data.CollectDao;
import com.ixmedex.lancyplayer.v3.apache.ui.ExitDialog;
import com.ixmedex.lancyplayer.v3.apache.util.NetworkUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TvLivePlayerActivityTest {

	@Before
	public void startServers() throws Exception {
		StubServer.start();
	}

	private static SharedPreferences prefs() {
		// This is the same preferences file that BootReceiver and the settings dialog use.
		return RuntimeEnvironment.getApplication().getSharedPreferences("sp_tvlive", 0);
	}

	/**
	 * Resolves a string resource so it can be compared with the latest toast text.
	 */
	private static String toast(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	private static String text(TvLivePlayerActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void playsStoredChannelWithWrappingTips() throws Exception {
		// Channel 5 and zoom mode 3 are stored before launch, so the player starts there instead
		// of on channel 1.
		prefs().edit().putInt("selChannelNumber", 5).putInt("sizeMode", 3).commit();
		TvLivePlayerActivity player = startPlayer();
		assertEquals("5", text(player, R.id.tv_channel_number));
		assertEquals("[源1]", text(player, R.id.tv_addressinfo));
		assertEquals("浙江卫视", text(player, R.id.tv_channel_name));
		// Channel 5 is the last channel, so the next-channel tip wraps to channel 1. The
		// previous-channel tip shows channel 4.
		assertEquals(player.getString(R.string.pre_channel) + "湖南卫视", text(player, R.id.tv_pre_channel));
		assertEquals(player.getString(R.string.next_channel) + "CCTV-1", text(player, R.id.tv_next_channel));
		assertEquals("http://localhost/live/zhejiang.m3u8", playing(player));
		assertEquals(3, player.zoomMode);
	}

	@Test
	public void badSourceListShowsParseError() throws Exception {
		for (String source : new String[] {"<attributes><liveType id=\"x\" name=\"bad\">", "<attributes></attributes>"}) {
			// The reset stops the previous iteration's toast from satisfying this one.
			ShadowToast.reset();
			Files.write(RuntimeEnvironment.getApplication().getFileStreamPath("source.xml").toPath(), source.getBytes());
			// Only create is run, because a parse failure finishes the activity during creation.
			TvLivePlayerActivity player = Robolectric.buildActivity(TvLivePlayerActivity.class).create().get();
			assertEquals(source, toast(R.string.parse_source_error), ShadowToast.getTextOfLatestToast());
			assertTrue(source, player.isFinishing());
		}
	}

	@Test
	public void channelUpDownWrapsAtBothEnds() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// DOWN lowers the number and wraps: 1 goes to 5. UP raises it: 5 goes to 1, then 1 goes to
		// 2.
		keyUp(player, KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(5, player.channelNumber);
		assertEquals("http://localhost/live/zhejiang.m3u8", playing(player));
		keyUp(player, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(1, player.channelNumber);
		assertEquals(5, player.previousChannelNumber);
		keyUp(player, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals("CCTV-2", text(player, R.id.tv_channel_name));
		assertEquals(1, player.previousChannelNumber);
	}

	@Test
	public void sourceLeftRightStopsAtEndsWithToasts() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// Two DOWN presses reach channel 4. LEFT on its first address only shows a toast.
		keyUp(player, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(toast(R.string.previous_addressinfo), ShadowToast.getTextOfLatestToast());
		keyUp(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("[源2]", text(player, R.id.tv_addressinfo));
		assertEquals("http://localhost/live/hunan-hd.m3u8", playing(player));
		keyUp(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(toast(R.string.last_addressinfo), ShadowToast.getTextOfLatestToast());
		// addressIndex is zero-based. After the refused RIGHT it stays at 1, the second and last
		// address.
		assertEquals(1, player.addressIndex);
		keyUp(player, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals("http://localhost/live/hunan.m3u8", playing(player));
	}

	@Test
	public void channelNumberEntryPlaysAfterThreeSeconds() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		keyUp(player, KeyEvent.KEYCODE_4);
		// After one digit, the player waits 3 s for more: at 2.9 s channel 1 still plays, and at
		// 3.1 s channel 4 does.
		shadowOf(player.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(1, player.channelNumber);
		shadowOf(player.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(4, player.channelNumber);
		assertEquals(View.GONE, player.numberText.getVisibility());

		keyUp(player, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4);
		// Only three digits are kept. The fourth key is ignored and "123" names no channel.
		assertEquals("123", player.numberText.getText().toString());
		shadowOf(player.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(toast(R.string.no_channel), ShadowToast.getTextOfLatestToast());
		assertEquals(4, player.channelNumber);

		ShadowToast.reset();
		// Channel numbers start at 1, so 0 is refused.
		keyUp(player, KeyEvent.KEYCODE_0);
		shadowOf(player.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(toast(R.string.no_channel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lastChannelKeySwapsCurrentAndPrevious() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// Keycode 20007 swaps current and previous. DOWN gives 5 with previous 1, the key returns
		// to 1, and pressing it again goes back to 5.
		keyUp(player, KeyEvent.KEYCODE_DPAD_DOWN, 20007);
		assertEquals(1, player.channelNumber);
		assertEquals("http://localhost/live/cctv1.m3u8", playing(player));
		keyUp(player, 20007);
		assertEquals(5, player.channelNumber);
		assertEquals(1, player.previousChannelNumber);
	}

	@Test
	public void favouriteKeyStoresChannelOnce() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// Keycode 20006 stores the current channel as a favourite. Its toast comes from other
		// threads, hence the wait.
		keyUp(player, 20006);
		await(5000, () -> toast(R.string.collect_channel_success).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new CollectDao(player).isChannelCollected("1"));
		keyUp(player, 20006);
		await(5000, () -> toast(R.string.collected_channel).equals(ShadowToast.getTextOfLatestToast()));
		// The second press is refused with collected_channel, so exactly one favourite remains.
		assertEquals(1, new CollectDao(player).getCollectedChannelNumbers().size());
	}

	@Test
	public void exitDialogCancelsOrStoresChannelAndEnds() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// Two UP presses move from channel 1 to channel 3.
		keyUp(player, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_UP);
		player.onBackPressed();
		shown(ExitDialog.class).findViewById(R.id.btn_cancel).performClick();
		assertEquals(null, shown(ExitDialog.class));
		// Cancel closes the dialog without storing the channel.
		assertFalse(prefs().contains("selChannelNumber"));

		player.onBackPressed();
		shown(ExitDialog.class).findViewById(R.id.btn_ok).performClick();
		// OK stores the current channel for the next start and kills the process.
		assertEquals(3, prefs().getInt("selChannelNumber", 0));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void addressKindsAreDecodedResolvedOrSentToP2p() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		keyUp(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		// Channel 1's second address plays as it is. Its third address is resolved asynchronously
		// into the mgtv URL.
		assertEquals("http://localhost/live/cctv1-hd.m3u8", playing(player));
		keyUp(player, KeyEvent.KEYCODE_DPAD_RIGHT);
		await(5000, () -> playing(player).equals("http://localhost/live/mgtv/cctv1.m3u8?type=live"));

		keyUp(player, KeyEvent.KEYCODE_DPAD_UP);
		// Channel 2's address goes to a local proxy on port 16990, carrying the real URL in
		// base64.
		String prefix = "http://" + NetworkUtil.getLocalIp() + ":16990/play?enc=base64&url=";
		String p2p = playing(player);
		assertTrue(p2p, p2p.startsWith(prefix) && p2p.endsWith("&mediatype=m3u8"));
		// Cutting the prefix and the 15 characters of "&mediatype=m3u8" leaves only the base64
		// payload.
		String url = new String(Base64.decode(p2p.substring(prefix.length(), p2p.length() - 15), Base64.DEFAULT));
		assertTrue(url, url.startsWith("live/cctv2?stream_id=cctv2&platid=10&"));
	}

	@Test
	public void playbackEventsDriveLoadingAndErrorsMoveOn() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		ShadowMediaPlayer shadow = shadowOf(player.mediaPlayer);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
		assertEquals(View.GONE, player.progressBar.getVisibility());
		// The shadow's video size fields are private, so they are set by reflection before the
		// prepared callback reports them.
		org.robolectric.util.ReflectionHelpers.setField(shadow, "videoWidth", 720);
		org.robolectric.util.ReflectionHelpers.setField(shadow, "videoHeight", 576);
		shadow.invokePreparedListener();
		// On prepared, the player copies the video size to the surface for zoom measuring.
		assertEquals(720, player.videoSurface.getVideoWidth());
		assertEquals(576, player.videoSurface.getVideoHeight());

		// Buffering start shows the buffering text and spinner. Buffering end hides both.
		shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, player.bufferingText.getVisibility());
		assertEquals(View.VISIBLE, player.progressBar.getVisibility());
		shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, player.bufferingText.getVisibility());
		assertEquals(View.GONE, player.progressBar.getVisibility());

		// After DOWN to channel 5, each error first tries the next address, then steps one channel
		// down once none are left. The errors give channel 4 source 1, then source 2, then channel
		// 3.
		keyUp(player, KeyEvent.KEYCODE_DPAD_DOWN);
		error(player);
		assertEquals("http://localhost/live/hunan.m3u8", playing(player));
		error(player);
		assertEquals("http://localhost/live/hunan-hd.m3u8", playing(player));
		error(player);
		assertEquals(3, player.channelNumber);
		// After UP to channel 4, errors step upward instead: source 2, then channel 5.
		keyUp(player, KeyEvent.KEYCODE_DPAD_UP);
		error(player);
		error(player);
		assertEquals(5, player.channelNumber);
	}

	private static void error(TvLivePlayerActivity player) {
		// Error handling is posted, so the looper is idled before the result is checked.
		shadowOf(player.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		shadowOf(player.getMainLooper()).idle();
	}
}
