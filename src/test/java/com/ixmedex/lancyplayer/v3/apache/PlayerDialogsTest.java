/*
 * Drives the player's dialogs the way the remote does, with key events, clicks and list item
 * clicks, then checks the channel played, the stored preferences and the database rows. Dialog
 * work that runs on other threads is waited for through PlayerTestSupport.await. Reservation tests
 * build times from the current clock, so they depend on when in the minute they run.
 */
package com.ixmedex.lancyplayer.v3.apache;

import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.await;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.keyUp;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.playing;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.shown;
import static com.ixmedex.lancyplayer.v3.apache.PlayerTestSupport.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixmedex.lancyplayer.v3.apache.data.CollectDao;
import com.ixmedex.lancyplayer.v3.apache.data.OrderChannelDao;
import com.ixmedex.lancyplayer.v3.apache.ui.OrderChannelDialog;
import com.ixmedex.lancyplayer.v3.apache.ui.ProgramListDialog;
import com.ixmedex.lancyplayer.v3.apache.ui.SettingDialog;
import com.ixmedex.lancyplayer.v3.apache.ui.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerDialogsTest {

	@Before
	public void startServers() throws Exception {
		// Each test gets the local HTTP server that serves the source list, the resolved addresses
		// and the update package.
		StubServer.start();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void click(ListView list, int position) {
		// No item view is passed. The position doubles as the id, and idling runs whatever the
		// click posts.
		list.performItemClick(null, position, position);
		shadowOf(list.getContext().getMainLooper()).idle();
	}

	private static void keyDown(Dialog dialog, int rowId, int keyCode) {
		// The dialog decides which setting an arrow key changes from the focused row, so focus has
		// to move first.
		dialog.findViewById(rowId).requestFocus();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(dialog.getContext().getMainLooper()).idle();
	}

	@Test
	public void programListShowsCategoriesAndFavouritesAndPlaysRows() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// One favourite, channel 4, is stored before the list opens, so the favourites view later
		// has exactly one row.
		new CollectDao(player).collectChannel("4");
		keyUp(player, KeyEvent.KEYCODE_DPAD_CENTER);
		ProgramListDialog list = shown(ProgramListDialog.class);
		assertEquals("央视", text(list, R.id.tv_livetype_name));
		// Category 1 is the second category. Row 1 in it is channel 5, whose first address is the
		// zhejiang stream.
		click(list.findViewById(R.id.lv_liveTypes), 1);
		assertEquals("卫视", text(list, R.id.tv_livetype_name));
		click(list.findViewById(R.id.lv_channels), 1);
		assertEquals(5, player.channelNumber);
		assertEquals("http://localhost/live/zhejiang.m3u8", playing(player));
		assertFalse(list.isShowing());

		player.videoSurface.performClick();
		ProgramListDialog favourites = shown(ProgramListDialog.class);
		// The favourites list loads off the main thread, hence the wait for the category title to
		// change.
		favourites.findViewById(R.id.btn_collect).performClick();
		await(5000, () -> player.getString(R.string.my_collect).equals(text(favourites, R.id.tv_livetype_name)));
		click(favourites.findViewById(R.id.lv_channels), 0);
		assertEquals(4, player.channelNumber);
		// Playing channel 4 from favourites keeps channel 5, which was playing before, as the
		// previous channel.
		assertEquals(5, player.previousChannelNumber);
	}

	@Test
	public void settingsChangeSourceZoomFavouriteAndBootStart() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		new CollectDao(player).collectChannel("1");
		keyUp(player, KeyEvent.KEYCODE_MENU);
		SettingDialog settings = shown(SettingDialog.class);

		// On the address row, RIGHT switches channel 1 to its second source.
		keyDown(settings, R.id.ll_addressInfo, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals("http://localhost/live/cctv1-hd.m3u8", playing(player));

		player.videoSurface.setVideoWidth(640);
		player.videoSurface.setVideoHeight(360);
		// RIGHT on the zoom row moves sizeMode to 2. In a 1280x720 box that mode keeps the video's
		// own 640 width.
		keyDown(settings, R.id.ll_size_mode, KeyEvent.KEYCODE_DPAD_RIGHT);
		SharedPreferences prefs = player.getSharedPreferences("sp_tvlive", 0);
		assertEquals(2, prefs.getInt("sizeMode", 0));
		player.videoSurface.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
		assertEquals(640, player.videoSurface.getMeasuredWidth());

		// On the boot-start row, LEFT switches the setting on. That is the same preference
		// BootReceiver reads.
		keyDown(settings, R.id.ll_boot_start, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(prefs.getBoolean("bootStart", false));
		assertEquals(player.getString(R.string.boot_start_state_open), text(settings, R.id.tv_boot_start));

		ImageView collect = settings.findViewById(R.id.iv_collect);
		// The heart icon is chosen after an asynchronous favourite lookup. Clicking before it
		// shows the collected state would toggle the wrong way.
		await(5000, () -> collect.getDrawable() != null
				&& shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collect_icon);
		collect.performClick();
		// Closing the dialog is what removes the favourite, so both effects are awaited.
		settings.onBackPressed();
		await(5000, () -> !new CollectDao(player).isChannelCollected("1"));
		await(5000, () -> !settings.isShowing());
	}

	@Test
	public void reservationIsStoredAndPlayedWhenLaterThanNow() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// Near the end of a minute, now and now plus one could fall on different sides of a minute
		// change. Sleeping 6 s moves the test into the start of the next minute.
		if (Calendar.getInstance().get(Calendar.SECOND) > 55) {
			Thread.sleep(6000);
		}
		// One minute in the past is refused, so reservation slot 1 stays empty.
		assertFalse(reserve(player, -1));
		assertNull(new OrderChannelDao(player).getOrderChannel(1));

		assertTrue(reserve(player, 1));
		// Spinner index 2 is the third channel, stored as "3".
		assertEquals("3", new OrderChannelDao(player).getOrderChannel(1).getChannelNumber());
		// The reservation fires at the next minute change, up to about 60 s away, so the wait
		// allows 70 s.
		await(70000, () -> player.channelNumber == 3);
		assertEquals("http://localhost/live/cctv3.m3u8", playing(player));
	}

	@Test
	public void pastReservationIsNotScheduledAtStart() throws Exception {
		String[] fields = minutesFromNow(-2);
		// A reservation two minutes in the past is stored before the player starts. Startup must
		// not schedule it.
		new OrderChannelDao(RuntimeEnvironment.getApplication())
				.insertOrderChannel(1, 1, fields[0], fields[1], fields[2], fields[3], "CCTV-3", "3");
		TvLivePlayerActivity player = startPlayer();
		Thread.sleep(500);
		shadowOf(player.getMainLooper()).idle();
		assertEquals(1, player.channelNumber);
	}

	@Test
	public void reservationOfRemovedChannelSavesFirstChannel() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		String[] fields = minutesFromNow(30);
		// Channel "99" is not in the source list. Opening the dialog and saving stores channel "1"
		// instead.
		new OrderChannelDao(player).insertOrderChannel(1, 1, fields[0], fields[1], fields[2], fields[3], "removed", "99");
		keyUp(player, KeyEvent.KEYCODE_MENU);
		shown(SettingDialog.class).findViewById(R.id.ll_order_channel).performClick();
		shown(OrderChannelDialog.class).findViewById(R.id.btn_orderChannel_save).performClick();
		assertEquals("1", new OrderChannelDao(player).getOrderChannel(1).getChannelNumber());
	}

	/** Month, day, hour and minute, two digits each as the spinners give them. */
	private static String[] minutesFromNow(int minutes) {
		// For example, 09:05 on 7 March with minutes = 30 gives {"03", "07", "09", "35"}. The year
		// is not included.
		Calendar time = Calendar.getInstance();
		time.add(Calendar.MINUTE, minutes);
		return new SimpleDateFormat("MM-dd-HH-mm").format(time.getTime()).split("-");
	}

	/** Settings, reservation row: a time minutes from now on CCTV-3; whether the dialog saved it. */
	private static boolean reserve(TvLivePlayerActivity player, int minutes) {
		keyUp(player, KeyEvent.KEYCODE_MENU);
		shown(SettingDialog.class).findViewById(R.id.ll_order_channel).performClick();
		OrderChannelDialog order = shown(OrderChannelDialog.class);
		// Month and day spinners start at 1, so their index is the value minus one. Hour and
		// minute spinners start at 00, so their index equals the value.
		String[] fields = minutesFromNow(minutes);
		((CheckBox) order.findViewById(R.id.cb_order_01)).setChecked(true);
		((Spinner) order.findViewById(R.id.spinner_month)).setSelection(Integer.parseInt(fields[0]) - 1);
		((Spinner) order.findViewById(R.id.spinner_day)).setSelection(Integer.parseInt(fields[1]) - 1);
		((Spinner) order.findViewById(R.id.spinner_hour)).setSelection(Integer.parseInt(fields[2]));
		((Spinner) order.findViewById(R.id.spinner_minute)).setSelection(Integer.parseInt(fields[3]));
		((Spinner) order.findViewById(R.id.sp_channels)).setSelection(2);
		// The result is read from reservationSaved after idling, because saving may post work to
		// the main looper.
		order.findViewById(R.id.btn_orderChannel_save).performClick();
		shadowOf(player.getMainLooper()).idle();
		// 1 means this save was accepted. Any other value means it was refused.
		return player.reservationSaved == 1;
	}

	@Test
	public void updateDialogDownloadsThenInstalls() throws Exception {
		TvLivePlayerActivity player = startPlayer();
		// The update check runs after start. Both the fetched info and the shown dialog are
		// awaited.
		await(15000, () -> player.updateInfo != null && shown(UpdateDialog.class) != null);
		UpdateDialog update = shown(UpdateDialog.class);
		assertTrue(text(update, R.id.tv_decription).endsWith("修复频道切换"));

		// With the server stopped, the download fails: a toast appears and the dialog closes.
		StubServer.stop();
		update.findViewById(R.id.btn_left).performClick();
		await(5000, () -> player.getString(R.string.download_app_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(update.isShowing());

		StubServer.start();
		File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
		// The download is written to the external Downloads folder, which Robolectric does not
		// create on its own.
		downloads.mkdirs();
		player.showUpdateDialog();
		UpdateDialog retry = shown(UpdateDialog.class);
		retry.findViewById(R.id.btn_left).performClick();
		// When the download completes, the left button turns into the install button.
		await(5000, () -> player.getString(R.string.install).equals(text(retry, R.id.btn_left)));
		File apk = new File(downloads, "tvlive-2.apk");
		assertEquals("stand-in update package\n", new String(Files.readAllBytes(apk.toPath())));
		// The progress bar counts bytes, so when the download finishes its progress equals the
		// file length.
		assertEquals(apk.length(), ((ProgressBar) retry.findViewById(R.id.download_progress)).getProgress());

		// The second click hands the file to ApkInstaller.install, which starts an ACTION_VIEW
		// intent with the package MIME type.
		retry.findViewById(R.id.btn_left).performClick();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}
}
