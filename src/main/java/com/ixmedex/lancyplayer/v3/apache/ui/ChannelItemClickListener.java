/*
 * Handles a tap on a channel row. It sends the caller's resultHandler a message whose obj is the
 * chosen Channel, then closes the dialog. The title text picks the source list: the favorites
 * string means collectedChannels, and any other title means the selected category's channels.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ixmedex.lancyplayer.v3.apache.R;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	
	final ProgramListDialog dialog;
	
	ChannelItemClickListener(ProgramListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Message msg = new Message();
		msg.what = 200;
		msg.arg1 = this.dialog.messageArg;
		// 显示收藏夹时
		if (this.dialog.context.getString(R.string.my_collect).equals(this.dialog.titleView.getText())) {
			// Rows here can be null, because CollectRunnable adds null for a favorite number
			// missing from channelsByNumber.
			msg.obj = this.dialog.collectedChannels.get(position);
		} else {
			msg.obj = this.dialog.types.get(this.dialog.selectedIndex)
    			.getChannelList().get(position);
		}
		// The message is sent before dismiss, so the caller has the choice by the time the dialog
		// closes.
		this.dialog.resultHandler.sendMessage(msg);
		this.dialog.dismiss();
	}

}
