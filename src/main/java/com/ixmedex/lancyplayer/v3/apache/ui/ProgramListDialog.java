/*
 * Dialog with a category list, a channel list for the selected category, and a favorites button.
 * Helper classes in the package read and write its package-private fields directly.
 * ProgramTypeClickListener swaps in a category's channels, CollectClickListener loads favorites on
 * a worker thread and ProgramListHandler shows them on the UI thread. ChannelItemClickListener
 * sends the chosen Channel to resultHandler and closes the dialog.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.adapter.ChannelListAdapter;
import com.ixmedex.lancyplayer.v3.apache.adapter.LiveTypeListAdapter;
import com.ixmedex.lancyplayer.v3.apache.data.CollectDao;
import com.ixmedex.lancyplayer.v3.apache.model.Channel;
import com.ixmedex.lancyplayer.v3.apache.model.LiveType;

import java.util.ArrayList;
import java.util.List;

/**
 * selectedIndex must be a valid index into types. startPosition is the row selected in that
 * category's channel list. channelsByNumber maps an int channel number to its Channel for the
 * favorites lookup.
 */
public class ProgramListDialog extends Dialog {

	/**
	 * The caller's handler; it receives the chosen channel as msg.obj.
	 */
	Handler resultHandler;
	List<LiveType> types;
	Context context;
	
	Button collectButton;
	ListView typeListView;
	ListView channelListView;
	TextView titleView;
	
	LiveTypeListAdapter typeAdapter;
	ChannelListAdapter channelAdapter;
	
	SparseArray<Channel> channelsByNumber;
	
	int selectedIndex;
	/**
	 * Passed through unchanged as arg1 of the result message.
	 */
	int messageArg;
	private int startPosition;
	
	CollectDao collectDao;
	/**
	 * Replaced by CollectRunnable on the worker thread on each favorites load.
	 */
	List<String> collectedNumbers;
	/**
	 * Filled on the worker thread and read on the UI thread once message 100 arrives. Its contents
	 * are cleared and refilled on each load, so the adapter keeps the same list object.
	 */
	List<Channel> collectedChannels;
	
	/**
	 * A Handler made with no arguments binds to the looper of the thread that builds the dialog,
	 * which is how CollectRunnable gets back onto that thread.
	 */
	Handler handler = new ProgramListHandler(this);
	
	AdapterView.OnItemClickListener typeClickListener = new ProgramTypeClickListener(this);
	
	AdapterView.OnItemClickListener channelClickListener = new ChannelItemClickListener(this);

	View.OnClickListener collectClickListener = new CollectClickListener(this);
	
	LiveType currentType;
	
	public ProgramListDialog(Context context,
							 int theme,
							 int selectedIndex,
							 int startPosition,
							 int arg,
							 List<LiveType> types,
							 SparseArray<Channel> channelsByNumber,
							 Handler handler) {
		super(context, theme);
		this.context = context;
		this.selectedIndex = selectedIndex;
		this.startPosition = startPosition;
		this.messageArg = arg;
		this.types = types;
		this.channelsByNumber = channelsByNumber;
		this.resultHandler = handler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_program_list);
		
		collectButton = findViewById(R.id.btn_collect);
		collectButton.setOnClickListener(collectClickListener);
		
		typeListView = findViewById(R.id.lv_liveTypes);
		typeAdapter = new LiveTypeListAdapter(context, types);
		typeAdapter.setSelectedIndex(selectedIndex);
		typeListView.setAdapter(typeAdapter);
		typeListView.setOnItemClickListener(typeClickListener);
		
		collectDao = new CollectDao(context);
		// Created in onCreate, so a favorites tap, which can only happen after the dialog is
		// shown, always finds it ready.
		collectedChannels = new ArrayList<Channel>();
		
		titleView = findViewById(R.id.tv_livetype_name);
		channelListView = findViewById(R.id.lv_channels);
		currentType = types.get(selectedIndex);
		titleView.setText(currentType.getName());
		channelAdapter = new ChannelListAdapter(context, currentType.getChannelList());
		channelListView.setAdapter(channelAdapter);
		channelListView.setOnItemClickListener(channelClickListener);
		channelListView.requestFocus();
		// Scrolls to and selects the caller's starting row in the first category shown.
		channelListView.setSelection(startPosition);
	}
	
}
