/*
 * Lays out and draws one plain string in native code. Font, alignment, line gap, paragraph spacing
 * and tab stop are set through native setters. setText and relayout request a new layout, and
 * setTextWidth measures at an exact width. drawText paints in black unless a color is given.
 */
package com.miui.duokantext;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class SimpleTextRender extends BaseTextRender {

	private int nativeHandle;
	private String mText;

	public SimpleTextRender() {
		nativeInit();
	}

	private native void nativeDestroy();

	private native void nativeDrawText(Canvas canvas, int color);

	private native int nativeGetFirstLineBaseLine();

	private native void nativeInit();

	private native void nativeMeasure(int width_spec, int height_spec);

	private native void nativeRequestLayout();

	private native void nativeSetAlignType(int align_type);

	private native void nativeSetFont(String fontFile, int size);

	private native void nativeSetLineGap(double gap);

	private native void nativeSetParaSpacing(double spacing);

	private native void nativeSetTabStop(double tabStop);

	@Override
	public void destroy() {
		nativeDestroy();
		nativeHandle = 0;
	}

	@Override
	public void drawText(Canvas canvas) {
		// With no color given, the text is drawn in black.
		drawText(canvas, Color.BLACK);
	}

	public void drawText(Canvas canvas, int color) {
		nativeDrawText(canvas, color);
	}

	@Override
	public int getFirstLineBaseLine() {
		return nativeGetFirstLineBaseLine();
	}

	public void relayout() {
		nativeRequestLayout();
	}

	/**
	 * These alignment codes differ from RichText's: here center is 2, justify 0, left 1 and right
	 * 3.
	 */
	public void setCenterAlign() {
		nativeSetAlignType(2);
	}

	public void setFont(String fontFile, int size) {
		nativeSetFont(fontFile, size);
	}

	public void setJustifyAlign() {
		nativeSetAlignType(0);
	}

	public void setLeftAlign() {
		nativeSetAlignType(1);
	}

	public void setLineGap(double gap) {
		nativeSetLineGap(gap);
	}

	public void setParaSpacing(double spacing) {
		nativeSetParaSpacing(spacing);
	}

	public void setRightAlign() {
		nativeSetAlignType(3);
	}

	public void setTabStop(double tab) {
		nativeSetTabStop(tab);
	}

	public void setText(String text) {
		// The new text is only stored here; native layout is asked to run again.
		mText = text;
		nativeRequestLayout();
	}

	public void setTextWidth(int width) {
		// The width is exact, and a height spec of 0 is UNSPECIFIED mode with size 0, so height is
		// left free for the layout.
		nativeMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				0);
	}

}
