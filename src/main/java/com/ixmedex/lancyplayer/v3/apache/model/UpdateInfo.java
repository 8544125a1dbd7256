/*
 * Holds update details parsed from the server's JSON by UpdateClient.fetchUpdateInfo: versionCode,
 * name, download uri and description.
 */
package com.ixmedex.lancyplayer.v3.apache.model;

public class UpdateInfo {
	private int versionCode;
	private String name;
	private String uri;
	/**
	 * Filled from the JSON key decription, spelled that way.
	 */
	private String description;
	
	public String getName() {
		return name;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
	public int getVersionCode() {
		return versionCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return description;
	}

}
