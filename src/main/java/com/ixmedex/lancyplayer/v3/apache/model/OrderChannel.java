/*
 * Carries one orderChannels row between OrderChannelDao and its callers; getOrderChannel fills
 * every field from the stored row and takes itemIndex from the query argument.
 */
package com.ixmedex.lancyplayer.v3.apache.model;

public class OrderChannel {
	private int itemIndex; // 节目单列表的条目，查寻节目单的key
	/**
	 * Stored as an int column; OrderChannelDao writes it as given and reads it back with getInt.
	 */
	private int checked; // 预约状态
	private String month; // 预约时间
	private String day;
	private String hour;
	private String minute;
	/**
	 * Channel name and number are both text here, unlike the int number in Channel.
	 */
	private String channelName;
	private String channelNumber;
	
	public String getMonth() {
		return month;
	}
	public void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getDay() {
		return day;
	}
	public void setChecked(int checked) {
		this.checked = checked;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getHour() {
		return hour;
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getMinute() {
		return minute;
	}
	public void setMinute(String minute) {
		this.minute = minute;
	}
	
	public String getChannelNumber() {
		return channelNumber;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public void setChannelNumber(String channelNumber) {
		this.channelNumber = channelNumber;
	}
}
