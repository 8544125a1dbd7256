/*
 * Switches the dialog into favorites view on what 100 from CollectRunnable. It recolors the
 * favorites button and clears the category highlight with -1. It sets the title to the favorites
 * string that ChannelItemClickListener checks, and shows collectedChannels in a new adapter. Any
 * other code is ignored.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.ixmedex.lancyplayer.v3.apache.R;
import com.ixmedex.lancyplayer.v3.apache.adapter.ChannelListAdapter;

class ProgramListHandler extends Handler {

	final ProgramListDialog dialog;
	
	ProgramListHandler(ProgramListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			this.dialog.collectButton.setTextColor(Color.parseColor("#FF2AB006"));
			this.dialog.typeAdapter.setSelectedIndex(-1);
			this.dialog.titleView.setText(this.dialog.context.getString(R.string.my_collect));
			this.dialog.channelAdapter = new ChannelListAdapter(this.dialog.context,
					this.dialog.collectedChannels);
			this.dialog.channelListView.setAdapter(this.dialog.channelAdapter);
			// 显示收藏夹时让ListView获得焦点
			this.dialog.channelListView.requestFocus();
			break;
		default:
			break;
		}
	}

}
