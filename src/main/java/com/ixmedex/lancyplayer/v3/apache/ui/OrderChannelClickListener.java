/*
 * Handles both buttons of the schedule dialog. Save with the box ticked reads the time spinners
 * and the channel spinner. Only if that time is later than the server time does it replace record
 * 1 and send what 400 to the dialog's handler. Any other case saves nothing and leaves a stored
 * record as it is; the dialog closes every time.
 */
package com.ixmedex.lancyplayer.v3.apache.ui;

import android.view.View;

import com.ixmedex.lancyplayer.v3.apache.R;

class OrderChannelClickListener implements View.OnClickListener {
	
	final OrderChannelDialog dialog;

	OrderChannelClickListener(OrderChannelDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_orderChannel_save:
			if (this.dialog.orderCheckBox.isChecked()) {
				String month = this.dialog.monthList.get(this.dialog.monthSpinner.getSelectedItemPosition());
				String day = this.dialog.dayList.get(this.dialog.daySpinner.getSelectedItemPosition());
				String hour = this.dialog.hourList.get(this.dialog.hourSpinner.getSelectedItemPosition());
				String minute = this.dialog.minuteList.get(this.dialog.minuteSpinner.getSelectedItemPosition());
				
				//预约时间必须晚于当前时间
				if (this.dialog.isLaterThanNow(month, day, hour, minute)) {
					// Deleting first keeps a single record, since the insert always writes id 1.
					if (this.dialog.orderDao.hasOrderChannel(1)) {
						this.dialog.orderDao.deleteOrderChannel(1);
					}
					this.dialog.orderDao.insertOrderChannel(1, 1, month, day, hour, minute,
							this.dialog.channelNames.get(this.dialog.channelSpinner.getSelectedItemPosition()),
							this.dialog.channelNumbers.get(this.dialog.channelSpinner.getSelectedItemPosition()));
					this.dialog.handler.sendEmptyMessage(400);
				}
			}
			break;
		case R.id.btn_orderChannel_cancel:
		default:
			break;
		}
		this.dialog.dismiss();
	}

}
