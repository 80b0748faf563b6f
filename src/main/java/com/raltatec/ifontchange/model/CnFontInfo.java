/*
 * Serializable record for a font entry holding Chinese and English names, a URL, a size string, an
 * id and seven int flags. Each field is read and written through a plain getter and setter, with
 * no validation, conversion or equality override.
 */
package com.raltatec.ifontchange.model;

import java.io.Serializable;

public class CnFontInfo implements Serializable{
	/**
	 * Fixed at 1L so the runtime does not derive a UID from the class shape; streams written
	 * before a field is added still read back, with the new field at its default.
	 */
	private static final long serialVersionUID = 1L;
	private String ch;
	private String en;
	private String url;
	/**
	 * These int flags keep whatever the caller stores; nothing here limits their range.
	 */
	private int download;
	private int simplified;
	private int traditional;
	private int japanese;
	private int korean;
	private int isUsing;
	private int recommend;
	/**
	 * Size is held as text, so any parsing or formatting is the caller's job.
	 */
	private String size;
	private int _id;
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCh() {
		return ch;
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
	public int getJapanese() {
		return japanese;
	}
	public int getKorean() {
		return korean;
	}
	public int getRecommend() {
		return recommend;
	}
	public int getSimplified() {
		return simplified;
	}
	public String getSize() {
		return size;
	}
	public int getTraditional() {
		return traditional;
	}
	public String getUrl() {
		return url;
	}
	public int get_id() {
		return _id;
	}
	public void setCh(String ch) {
		this.ch = ch;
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
	public void setJapanese(int japanese) {
		this.japanese = japanese;
	}
	public void setKorean(int korean) {
		this.korean = korean;
	}
	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}
	public void setSimplified(int simplified) {
		this.simplified = simplified;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setTraditional(int traditional) {
		this.traditional = traditional;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
}
