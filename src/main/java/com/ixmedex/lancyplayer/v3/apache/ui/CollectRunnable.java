package com.ixmedex.lancyplayer.v3.apache.ui;

class CollectRunnable implements Runnable {
	
	final CollectClickListener parent;
	
	CollectRunnable(CollectClickListener collectClickListener) {
		this.parent = collectClickListener;
	}
	
	/**
	 * Rebuilds collectedChannels from the stored channel numbers.
	 */
	@Override
	public void run() {
		this.parent.dialog.collectedNumbers = this.parent.dialog.collectDao.getCollectedChannelNumbers();
		// 清空收藏节目列表
		this.parent.dialog.collectedChannels.clear();
		// Each number must parse as an int. A number missing from channelsByNumber adds a null entry.
		for (String number : this.parent.dialog.collectedNumbers) {
			this.parent.dialog.collectedChannels.add(
					this.parent.dialog.channelsByNumber.get(Integer.parseInt(number)));
		}
		this.parent.dialog.handler.sendEmptyMessage(100);
	}

}
