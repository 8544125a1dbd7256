/*
 * Unit checks of two UI rules without starting the player: how the video surface sizes itself for
 * each zoom mode, and when a reservation time counts as later than now.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UiRulesTest {

	@Test
	public void surfaceMeasuresEachZoomMode() {
		CustomerSurfaceView view = new CustomerSurfaceView(RuntimeEnvironment.getApplication());
		view.setVideoWidth(960);
		view.setVideoHeight(400);
		// For a 960x400 video in a 1280x800 box, each mode sizes differently. Mode 0 fits the
		// width keeping the ratio, 1280*400/960 = 533. Mode 1 fills the box. Mode 2 keeps the
		// native size. Mode 3 is 4:3 at full height, 800*4/3 = 1066. Mode 4 is 16:9 at full width,
		// 1280*9/16 = 720.
		int[][] expected = {{1280, 533}, {1280, 800}, {960, 400}, {1066, 800}, {1280, 720}};
		for (int mode = 0; mode < expected.length; mode++) {
			view.setZoomMode(mode);
			view.measure(MeasureSpec.makeMeasureSpec(1280, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
			assertEquals("mode " + mode, expected[mode][0], view.getMeasuredWidth());
			assertEquals("mode " + mode, expected[mode][1], view.getMeasuredHeight());
		}
	}

	/** Compares month, day, hour and minute in that order of weight, against the minute now. */
	@Test
	public void reservationMustBeLaterThanNow() {
		// The time check reads none of the other constructor arguments, so nulls are passed.
		OrderChannelDialog dialog = new OrderChannelDialog(RuntimeEnvironment.getApplication(), 0, null, null, null);
		String[] now = shifted(Calendar.MINUTE, 0);
		// The current minute itself does not count as later.
		assertFalse(dialog.isLaterThanNow(now[0], now[1], now[2], now[3]));
		String[] soon = shifted(Calendar.MINUTE, 1);
		assertTrue(dialog.isLaterThanNow(soon[0], soon[1], soon[2], soon[3]));
		String[] yesterday = shifted(Calendar.DAY_OF_MONTH, -1);
		// Yesterday at 23:59 still loses to today, because the day outweighs the hour and minute.
		assertFalse(dialog.isLaterThanNow(yesterday[0], yesterday[1], "23", "59"));
		String[] tomorrow = shifted(Calendar.DAY_OF_MONTH, 1);
		assertTrue(dialog.isLaterThanNow(tomorrow[0], tomorrow[1], "00", "00"));
	}

	/** Month, day, hour and minute, two digits each as the spinners give them, of now shifted. */
	static String[] shifted(int field, int amount) {
		// The shifted calendar rolls over month and day boundaries on its own.
		Calendar calendar = Calendar.getInstance();
		calendar.add(field, amount);
		return new SimpleDateFormat("MM-dd-HH-mm").format(calendar.getTime()).split("-");
	}
}
