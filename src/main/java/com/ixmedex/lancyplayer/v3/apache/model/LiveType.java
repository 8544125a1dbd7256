/*
 * One channel group from a liveType element, with its id, name and the channels nested under it;
 * loadLiveTypes sets channelList when the group's end tag is reached.
 */
package com.ixmedex.lancyplayer.v3.apache.model;

import java.util.List;

public class LiveType {
	private int id;
	private String name;
	private List<Channel> channelList;
	
	public String getName() {
		return name;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setChannelList(List<Channel> channelList) {
		this.channelList = channelList;
	}
	
	public List<Channel> getChannelList() {
		return channelList;
	}
	@Override
	public String toString() {
		return "LiveType [id=" + id + ", name=" + name + ", channelList="
				+ channelList + "]";
	}
	

}
