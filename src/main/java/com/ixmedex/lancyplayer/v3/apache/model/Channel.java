/*
 * Holds one channel element parsed by SourceLoader.loadLiveTypes: id, pid, name, number, EPG uri,
 * and the AddressInfo list built from its nested addressInfo elements. The list is set by
 * reference when the channel's end tag is reached.
 */
package com.ixmedex.lancyplayer.v3.apache.model;

import java.util.List;

public class Channel {
	private int id;
	private int pid;
	private String name;
	private int number;
	/**
	 * Filled from the XML attribute named EGP; it has no getter and appears only in toString.
	 */
	private String epgUri;
	private List<AddressInfo> addressInfoList;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAddressInfoList(List<AddressInfo> addressInfoList) {
		this.addressInfoList = addressInfoList;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public void setEpgUri(String epgUri) {
		this.epgUri = epgUri;
	}
	public String getName() {
		return name;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}
	
	public int getNumber() {
		return number;
	}
	public List<AddressInfo> getAddressInfoList() {
		return addressInfoList;
	}
	@Override
	public String toString() {
		return "Channel [id=" + id + ", pid=" + pid + ", name=" + name
				+ ", number=" + number + ", epgUri=" + epgUri + ", addressInfoList="
				+ addressInfoList + "]";
	}
	

	
}
