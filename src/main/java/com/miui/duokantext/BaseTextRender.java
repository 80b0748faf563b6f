/*
 * Shared base for the native text renderers: loading the class loads the duokantext native
 * library, the debug switch is kept both in Java and in native code, and subclasses publish their
 * measured text size through setMeasuredDimension.
 */
package com.miui.duokantext;

public abstract class BaseTextRender implements TextRender {
	protected int mTextHeight;
	protected int mTextWidth;

	static {
		System.loadLibrary("duokantext");
	}
	
	private static boolean DEBUG = false;
	
	public static void enableDebug(boolean enable) {
		DEBUG = enable;
		nativeEnableDebug(enable);
	}
	
	public static boolean isDebug() {
		return DEBUG;
	}

	private static native void nativeEnableDebug(boolean enable);

	public abstract void destroy();
	
	/**
	 * Returns -1 unless a subclass overrides it.
	 */
	public int getFirstLineBaseLine() {
		return -1;
	}

	@Override
	public int getMeasuredTextHeight() {
		return mTextHeight;
	}
	
	@Override
	public int getMeasuredTextWidth() {
		return mTextWidth;
	}
	
	protected void setMeasuredDimension(int textWidth, int textHeight) {
		mTextWidth = textWidth;
		mTextHeight = textHeight;
	}
}
