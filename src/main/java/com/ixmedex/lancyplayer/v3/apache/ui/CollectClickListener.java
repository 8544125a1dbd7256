/*
 * Starts a new thread running CollectRunnable on each tap, which keeps the favorites database read
 * off the UI thread.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.view.View;

class CollectClickListener implements View.OnClickListener {
	
	final ProgramListDialog dialog;
	
	CollectClickListener(ProgramListDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		new Thread(new CollectRunnable(this)).start();
	}

}
