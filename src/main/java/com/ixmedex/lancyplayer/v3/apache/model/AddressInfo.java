/*
 * Holds one source parsed by SourceLoader.loadLiveTypes from an addressInfo element (id, name, url
 * attribute); only uri is readable apart from toString.
 */
package com.ixmedex.lancyplayer.v3.apache.model;

public class AddressInfo {
	private int id;
	private String name;
	private String uri;
	public String getUri() {
		return uri;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "AddressInfo [id=" + id + ", name=" + name + ", uri=" + uri+ "]";
	}
	

	
}
