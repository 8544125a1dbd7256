/*
 * Switches the dialog to a category when a category row is picked. It stores the position as
 * selectedIndex, restores the favorites button color, highlights the row, and shows the category's
 * name and channels in a fresh adapter. Setting the title to the category name makes
 * ChannelItemClickListener index the category list again.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.ixmedex.lancyplayer.v3.apache.adapter.ChannelListAdapter;

class ProgramTypeClickListener implements AdapterView.OnItemClickListener {
	
	final ProgramListDialog dialog;
	
	ProgramTypeClickListener(ProgramListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.dialog.selectedIndex = position;
		this.dialog.collectButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		this.dialog.typeAdapter.setSelectedIndex(this.dialog.selectedIndex);
		this.dialog.currentType = this.dialog.types.get(this.dialog.selectedIndex);
		this.dialog.titleView.setText(this.dialog.currentType.getName());
		this.dialog.channelAdapter = new ChannelListAdapter(this.dialog.context,
				this.dialog.currentType.getChannelList());
		this.dialog.channelListView.setAdapter(this.dialog.channelAdapter);
		this.dialog.channelListView.requestFocus();
	}

}
