/*
 * Serializable font record with only an English name, URL, size string, id and two int flags, each
 * behind a plain getter and setter pair.
 */
package com.raltatec.ifontchange.model;

import java.io.Serializable;

public class EnFontInfo implements Serializable{
	/**
	 * A constant UID keeps serialized copies readable when fields are added later.
	 */
	private static final long serialVersionUID = 1L;
	private String en;
	private String url;
	private int download;
	private int isUsing;
	private String size;
	private int _id;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getDownload() {
		return download;
	}
	public String getEn() {
		return en;
	}
	public int getIsUsing() {
		return isUsing;
	}
	public String getSize() {
		return size;
	}
	public String getUrl() {
		return url;
	}
	public int get_id() {
		return _id;
	}
	public void setDownload(int download) {
		this.download = download;
	}
	public void setEn(String en) {
		this.en = en;
	}
	public void setIsUsing(int isUsing) {
		this.isUsing = isUsing;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
}
