/*
 * Holds a font name and URL, set only in the constructor; equality and hash depend on the name
 * alone, so same-named fonts with different URLs collapse into one set entry.
 */
package com.raltatec.ifontchange.model;

import android.text.TextUtils;

/**
 * 字体类
 */
public class Font {
	private String mFontName;
	private String mFontUrl;

	public Font(String fontName, String fontUrl) {
		this.mFontName = fontName;
		this.mFontUrl = fontUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;

		if (o instanceof Font) {
			String fontName = ((Font) o).mFontName;
			return TextUtils.equals(fontName, mFontName);
		}

		return false;
	}

	public String getFontName() {
		return mFontName;
	}

	public String getFontUrl() {
		return mFontUrl;
	}

	@Override
	public int hashCode() {
		return mFontName == null ? 0 : mFontName.hashCode();
	}

	/**
	 * Both fields must be non-empty; TextUtils.isEmpty treats null and "" alike.
	 */
	public boolean isValid() {
		return !(TextUtils.isEmpty(mFontName) || TextUtils.isEmpty(mFontUrl));
	}

	@Override
	public String toString() {
		return "Font [mFontName=" + mFontName + ", mFontUrl=" + mFontUrl + "]";
	}
}
