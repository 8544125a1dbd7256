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

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TvLivePlayerActivityTest {

	@Before
	public void startServers() throws Exception {
		StubServer.start();
	}

	private static String text(TvLivePlayerActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	@Test
	public void playsStoredChannelWithWrappingTips() throws Exception {
		android.content.SharedPreferences prefs = org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("sp_tvlive", 0);
		prefs.edit().putInt("selChannelNumber", 5).putInt("sizeMode", 3).commit();
		TvLivePlayerActivity player = startPlayer();
		assertEquals("5", text(player, R.id.tv_channel_number));
		assertEquals("[源1]", text(player, R.id.tv_addressinfo));
		assertEquals("浙江卫视", text(player, R.id.tv_channel_name));
		assertEquals(player.getString(R.string.pre_channel) + "湖南卫视", text(player, R.id.tv_pre_channel));
		assertEquals(player.getString(R.string.next_channel) + "CCTV-1", text(player, R.id.tv_next_channel));
		assertEquals("http://localhost/live/zhejiang.m3u8", playing(player));
		assertEquals(3, player.zoomMode);
	}
}
