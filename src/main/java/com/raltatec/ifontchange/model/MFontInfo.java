/*
 * Serializable font record that serves as either a list row or a section header. The public type
 * field pairs with the ITEM and SECTION constants, and sectionPosition, listPosition and
 * sectionTile carry list bookkeeping. The private fields hold id, size, name, preview URL,
 * download and backup URLs, language, user and label. Equality and hash use the name alone, so
 * hashed collections treat same-named records as one.
 */
package com.raltatec.ifontchange.model;

import android.text.TextUtils;

import java.io.Serializable;

public class MFontInfo extends FontInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	//list item
	public static final int ITEM = 0;
	//list section
	public static final int SECTION = 1;
	/**
	 * Also reachable through getType and setType; nothing restricts it to ITEM or SECTION.
	 */
	public int type;
	/**
	 * These public list fields are unchecked and left out of equals, hashCode and toString.
	 */
	public int sectionPosition;
	public int listPosition;
	public String sectionTile;
	
	/**ID*/
	private int fontId;
	/**字体大小*/
	private int fontSize;
	/**字体名称*/
	private String fontName;
	/**字体预览图地址*/
	private String fontPreviewUrl;
	/**字体下载地址*/
	private String fontDownloadUrl;
	/**字体下载备用地址*/
	private String fontDownloadBackUpUrl;
	/**字体语言*/
	private String lan;
	/**字体用户*/
	private String fontUser;
	/**字体标签*/
	private String label;
	
	public String getFontDownloadBackUpUrl() {
		return fontDownloadBackUpUrl;
	}

	public void setFontDownloadBackUpUrl(String fontDownloadBackUpUrl) {
		this.fontDownloadBackUpUrl = fontDownloadBackUpUrl;
	}

	public String getFontDownloadUrl() {
		return fontDownloadUrl;
	}

	public void setFontDownloadUrl(String fontDownloadUrl) {
		this.fontDownloadUrl = fontDownloadUrl;
	}

	public int getFontId() {
		return fontId;
	}

	public void setFontId(int fontId) {
		this.fontId = fontId;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getFontPreviewUrl() {
		return fontPreviewUrl;
	}

	public void setFontPreviewUrl(String fontPreviewUrl) {
		this.fontPreviewUrl = fontPreviewUrl;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public String getFontUser() {
		return fontUser;
	}

	public void setFontUser(String fontUser) {
		this.fontUser = fontUser;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLan() {
		return lan;
	}

	public void setLan(String lan) {
		this.lan = lan;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Hashes the name only, matching equals; a null name hashes to 0, so all unnamed records share
	 * one bucket.
	 */
	@Override
	public int hashCode() {
		return fontName == null ? 0 : fontName.hashCode();
	}

	/**
	 * Records with the same name are equal even with different ids or URLs; TextUtils.equals also
	 * makes two null names equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;

		if (o instanceof MFontInfo) {
			String fontName = ((MFontInfo) o).fontName;
			return TextUtils.equals(fontName, this.fontName);
		}

		return false;
	}

	/**
	 * Prints only the private font fields; type and list positions are omitted.
	 */
	@Override
	public String toString() {
        return "MFontInfo [fontId=" + fontId + ", fontSize=" + fontSize + ", fontName=" + fontName + ", fontPreviewUrl=" + fontPreviewUrl
                + ", fontDownloadUrl=" + fontDownloadUrl + ", fontDownloadBackUpUrl=" + fontDownloadBackUpUrl + ", lan=" + lan + ", fontUser="
                + fontUser + ", label=" + label + "]";
	}
		
}
