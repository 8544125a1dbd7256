/*
 * Dialog for picking a month, day, hour, minute and channel for a scheduled switch. onCreate runs
 * loadOptions first, because setupViews binds the spinners to the option lists and uses the DAO
 * that loadOptions creates. setupViews restores a stored record into the spinners.
 * OrderChannelClickListener later reads the spinner positions back and checks the chosen time with
 * isLaterThanNow against ServerTime.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.data.OrderChannelDao;
import com.ixmedex.lancyplayer.v3.apache.model.OrderChannel;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;
import com.ixmedex.lancyplayer.v3.apache.util.ServerTime;

import java.util.Arrays;
import java.util.List;

/**
 * Edits the single scheduled-channel record, always stored under id 1. channelNames and channelNumbers
 * are parallel lists: one spinner position indexes both.
 */
public class OrderChannelDialog extends Dialog {

	private Context context;
	List<String> channelNumbers;
	List<String> channelNames;
	/**
	 * The caller's handler; it receives what 400 after a successful save.
	 */
	Handler handler;
	
	CheckBox orderCheckBox;
	Button saveButton;
	Button cancelButton;
	
	Spinner monthSpinner;
	Spinner daySpinner;
	Spinner hourSpinner;
	Spinner minuteSpinner;
	Spinner channelSpinner;
	
	ArrayAdapter<String> monthAdapter;
	ArrayAdapter<String> dayAdapter;
	ArrayAdapter<String> hourAdapter;
	ArrayAdapter<String> minuteAdapter;
	ArrayAdapter<String> channelAdapter;
	
	List<String> monthList;
	List<String> dayList;
	List<String> hourList;
	List<String> minuteList;
	
	/**
	 * Set only when a stored record exists; otherwise it stays null.
	 */
	OrderChannel scheduleOrder;
	
	/**
	 * Created with the dialog, before onCreate. It reads the dialog's fields only when a button is
	 * clicked, so by then the views and lists are already set.
	 */
	View.OnClickListener clickListener = new OrderChannelClickListener(this);
	
	OrderChannelDao orderDao;
	
	public OrderChannelDialog(Context context,
							  int theme,
							  List<String> names,
							  List<String> numbers,
							  Handler handler) {
		super(context, theme);
		this.context = context;
		this.channelNames = names;
		// 记录数据库
		this.channelNumbers = numbers;
		this.handler = handler;
	}
	
	/**
	 * Arrays.asList returns fixed-size lists over the resource arrays. setupViews matches stored
	 * values against these lists with indexOf, so a stored string must equal an entry exactly to
	 * be restored.
	 */
	private void loadOptions() {
		Resources res = context.getResources();
		monthList = Arrays.asList(res.getStringArray(R.array.mouth));
		dayList = Arrays.asList(res.getStringArray(R.array.day));
		hourList = Arrays.asList(res.getStringArray(R.array.hour));
		minuteList = Arrays.asList(res.getStringArray(R.array.minutes));
		orderDao = new OrderChannelDao(this.context);
	}
	
	/**
	 * Splits the server time on "-" and uses fields 1 to 4; field 0 is never compared. The
	 * concatenated digits order correctly only if every part has a fixed width. For example,
	 * "03","15","09","30" gives 3150930. Integer.parseInt throws on any non-digit part.
	 */
	final boolean isLaterThanNow(String monthStr, String dayStr, String hourStr, String minStr) {
		String now = ServerTime.getCurrentTime();
		String[] nowTime = now.split("-");
		// Fields 1 to 4 are read, so the server time must split into at least five parts;
		// otherwise an ArrayIndexOutOfBoundsException is thrown.
		String timeToCompare = nowTime[1] + nowTime[2] + nowTime[3] + nowTime[4];
		String timeInScheduler = monthStr + dayStr + hourStr + minStr;
		// The log line parses both strings as well, so a non-digit part throws here, before the
		// comparison.
		DebugLog.logError("now = " + Integer.parseInt(timeToCompare) + "-------------------- data_user = " + Integer.parseInt(timeInScheduler));
		// The test is strictly greater: scheduled 3151000 against now 3150930 gives true, and an
		// equal value gives false, so the current minute is rejected.
		return Integer.parseInt(timeInScheduler) > Integer.parseInt(timeToCompare);
	}
	
	/**
	 * Needs the content view set and loadOptions run first. Every spinner uses the same item
	 * layout for its closed view and its drop-down.
	 */
	private void setupViews() {
		
		orderCheckBox = findViewById(R.id.cb_order_01);
		saveButton = findViewById(R.id.btn_orderChannel_save);
		cancelButton = findViewById(R.id.btn_orderChannel_cancel);
		
		monthSpinner = findViewById(R.id.spinner_month);
		monthAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_text, monthList);
		monthAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		monthSpinner.setAdapter(monthAdapter);
		
		daySpinner = findViewById(R.id.spinner_day);
		dayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_text, dayList);
		dayAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		daySpinner.setAdapter(dayAdapter);
		
		hourSpinner = findViewById(R.id.spinner_hour);
		hourAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_text, hourList);
		hourAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		hourSpinner.setAdapter(hourAdapter);
		
		minuteSpinner = findViewById(R.id.spinner_minute);
		minuteAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_text, minuteList);
		minuteAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		minuteSpinner.setAdapter(minuteAdapter);
		
		channelSpinner = findViewById(R.id.sp_channels);
		channelAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_text, channelNames);
		channelAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		channelSpinner.setAdapter(channelAdapter);
		
		// Restores the saved choice into the spinners. A value no longer in its array (indexOf
		// gives -1) selects the first item, as with no saved choice.
		if (orderDao.hasOrderChannel(1)) {
			// A stored record ticks the box, so pressing save again keeps or replaces that record.
			orderCheckBox.setChecked(true);
			scheduleOrder = orderDao.getOrderChannel(1);
			int m = Math.max(monthList.indexOf(scheduleOrder.getMonth()), 0);
			int d = Math.max(dayList.indexOf(scheduleOrder.getDay()), 0);
			int h = Math.max(hourList.indexOf(scheduleOrder.getHour()), 0);
			int min = Math.max(minuteList.indexOf(scheduleOrder.getMinute()), 0);
			// The channel is found by its stored number in channelNumbers. Because the lists are
			// parallel, the same position selects the matching name in channelSpinner, whose
			// adapter shows channelNames.
			int index = Math.max(channelNumbers.indexOf(scheduleOrder.getChannelNumber()), 0);

			monthSpinner.setSelection(m);
			daySpinner.setSelection(d);
			hourSpinner.setSelection(h);
			minuteSpinner.setSelection(min);
			channelSpinner.setSelection(index);
		} else {
			// With no record, every spinner starts at its first item and the check box keeps the
			// state set by the layout.
			monthSpinner.setSelection(0);
			daySpinner.setSelection(0);
			hourSpinner.setSelection(0);
			minuteSpinner.setSelection(0);
			channelSpinner.setSelection(0);
		}
		
		// Both buttons share one listener, which switches on the view id.
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_channel);
		
		loadOptions();
		setupViews();
	}
	
}
