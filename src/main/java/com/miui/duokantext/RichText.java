/*
 * Builds a rich-text document held in native code, one call at a time. Append calls add text,
 * images or blank space. Format setters send a numeric format code with an int, float or String
 * value to native code, and new_format and end_format pass straight through as well. Every builder
 * method returns this, so calls can be chained.
 */
package com.miui.duokantext;

import android.graphics.Bitmap;

public class RichText {
	/**
	 * Horizontal alignment values passed through align.
	 */
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_JUSTIFY = 3;
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_RIGHT = 2;

	/**
	 * Format codes sent as the first argument of nativeSetFormat; each setter below pairs one with
	 * its value.
	 */
	private static final int FORMAT_ALIGN = 4;
	private static final int FORMAT_ALL = 65535;
	private static final int FORMAT_BOLD = 13;
	private static final int FORMAT_COLOR = 3;
	private static final int FORMAT_DEFAULT_FONT_FILE = 16;
	private static final int FORMAT_ENGLISH_FONT_FILE = 15;
	private static final int FORMAT_FONT_FILE = 1;
	private static final int FORMAT_FONT_SIZE = 2;
	private static final int FORMAT_INDENT = 6;
	private static final int FORMAT_ITALIC = 14;
	private static final int FORMAT_LINE_GAP = 7;
	private static final int FORMAT_MARGIN_BOTTOM = 12;
	private static final int FORMAT_MARGIN_LEFT = 9;
	private static final int FORMAT_MARGIN_RIGHT = 11;
	private static final int FORMAT_MARGIN_TOP = 10;
	private static final int FORMAT_PARA_SPACING = 8;
	private static final int FORMAT_VALIGN = 5;
	/**
	 * Vertical alignment values passed through valign.
	 */
	public static final int VALIGN_BASELINE = 0;
	public static final int VALIGN_BOTTOM = 3;

	public static final int VALIGN_MIDLE = 2;
	public static final int VALIGN_TOP = 1;

	static {
		System.loadLibrary("duokantext");
	}

	private int mNativeHandle;

	public RichText() {
		nativeInit();
	}

	private native void nativeAppendImage(Bitmap bmp);

	private native void nativeAppendImage(Object source);

	private native void nativeAppendSpace(int width, int height);

	private native void nativeAppendText(String text);

	private native void nativeDestroy();

	private native void nativeEndFormat();

	private native void nativeInit();

	private native void nativeNewFormat();

	private native void nativeSetFormat(int format, float value);

	private native void nativeSetFormat(int format, int value);

	private native void nativeSetFormat(int format, String value);

	private native void nativeSetFormat(int format, int... values);

	private native void nativeSetImageSize(int width, int height);

	public RichText align(int align_type) {
		nativeSetFormat(FORMAT_ALIGN, align_type);
		return this;
	}

	public RichText appendImage(Bitmap bitmap) {
		// A null bitmap is ignored; otherwise the image size is set to the bitmap's pixel size
		// right after it is appended.
		if (bitmap != null) {
			nativeAppendImage(bitmap);
			imageSize(bitmap.getWidth(), bitmap.getHeight());
		}
		return this;
	}

	public RichText appendImage(Object source) {
		// Unlike the Bitmap overload, this sets no image size; call imageSize afterwards if one is
		// needed.
		nativeAppendImage(source);
		return this;
	}

	public RichText appendSpace(int width, int height) {
		nativeAppendSpace(width, height);
		return this;
	}

	public RichText appendText(String text) {
		nativeAppendText(text);
		return this;
	}

	public RichText baseline() {
		return valign(VALIGN_BASELINE);
	}

	public RichText bold() {
		nativeSetFormat(FORMAT_BOLD, 1);
		return this;
	}

	public RichText bottom() {
		return valign(VALIGN_BOTTOM);
	}

	public RichText bottomMargin(int margin) {
		nativeSetFormat(FORMAT_MARGIN_BOTTOM, margin);
		return this;
	}

	public RichText center() {
		return align(ALIGN_CENTER);
	}

	/**
	 * The int is sent unchanged, so its channel order must match what the native side expects, as
	 * the name abgr suggests.
	 */
	public RichText color(int abgr) {
		nativeSetFormat(FORMAT_COLOR, abgr);
		return this;
	}

	public RichText defaultFont(String font_file) {
		nativeSetFormat(FORMAT_DEFAULT_FONT_FILE, font_file);
		return this;
	}

	public void destroy() {
		nativeDestroy();
		mNativeHandle = 0;
	}

	public RichText end_format() {
		nativeEndFormat();
		return this;
	}

	public RichText englishFont(String font_file) {
		nativeSetFormat(FORMAT_ENGLISH_FONT_FILE, font_file);
		return this;
	}

	public RichText font(String font_file) {
		nativeSetFormat(FORMAT_FONT_FILE, font_file);
		return this;
	}

	public RichText font(String font_file, int pixel_size) {
		// Sends two separate format calls: the font file, then the pixel size.
		font(font_file);
		fontSize(pixel_size);
		return this;
	}

	public RichText fontSize(int pixel_size) {
		nativeSetFormat(FORMAT_FONT_SIZE, pixel_size);
		return this;
	}

	public RichText imageSize(int width, int height) {
		nativeSetImageSize(width, height);
		return this;
	}

	public RichText indent(float value) {
		nativeSetFormat(FORMAT_INDENT, value);
		return this;
	}

	public RichText italic() {
		nativeSetFormat(FORMAT_ITALIC, 1);
		return this;
	}

	public RichText justify() {
		return align(ALIGN_JUSTIFY);
	}

	public RichText left() {
		return align(ALIGN_LEFT);
	}

	public RichText leftMargin(int margin) {
		nativeSetFormat(FORMAT_MARGIN_LEFT, margin);
		return this;
	}

	public RichText lineGap(float value) {
		nativeSetFormat(FORMAT_LINE_GAP, value);
		return this;
	}

	public RichText margin(int margin) {
		// One value is used for all four sides.
		return margin(margin, margin);
	}

	public RichText margin(int leftTop, int rightBottom) {
		// margin(10, 20) sets left and top to 10, right and bottom to 20.
		return margin(leftTop, leftTop, rightBottom, rightBottom);
	}

	public RichText margin(int left, int top, int right, int bottom) {
		// Each side is sent as its own format code.
		leftMargin(left);
		topMargin(top);
		rightMargin(right);
		bottomMargin(bottom);
		return this;
	}

	public RichText middle() {
		return valign(VALIGN_MIDLE);
	}
	
	public RichText new_format() {
		nativeNewFormat();
		return this;
	}
	
	public RichText paraSpacing(float value) {
		nativeSetFormat(FORMAT_PARA_SPACING, value);
		return this;
	}

	public RichText right() {
		return align(ALIGN_RIGHT);
	}
	
	public RichText rightMargin(int margin) {
		nativeSetFormat(FORMAT_MARGIN_RIGHT, margin);
		return this;
	}
	
	public RichText top() {
		return valign(VALIGN_TOP);
	}
	
	public RichText topMargin(int margin) {
		nativeSetFormat(FORMAT_MARGIN_TOP, margin);
		return this;
	}

	public RichText valign(int type) {
		nativeSetFormat(FORMAT_VALIGN, type);
		return this;
	}
}
