/*
 * Java handle for a native JPEG writer: the constructor creates the encoder for a file name,
 * quality and full image size, and the caller must then call startCompress, then savePixels for
 * each strip of rows from top to bottom, then finishCompress.
 */
package com.miui.duokantext;

public class JPEGEncoder {

	static {
		System.loadLibrary("duokantext");
	}

	private int mNativeHandle;

	public JPEGEncoder(String fileName, int quality, int width, int height) {
		mNativeHandle = nativeCreateEncoder(fileName, quality, width, height);
	}

	private native int nativeCreateEncoder(String fileName, int quality,
			int width, int height);

	private native void nativeFinishCompress(int native_handle);

	private native void nativeSavePixels(int native_handle, int[] pixels,
			int pixels_count);

	private native void nativeStartCompress(int native_handle);

	public void finishCompress() {
		nativeFinishCompress(mNativeHandle);
	}

	public void savePixels(int[] pixels, int pixels_count) {
		nativeSavePixels(mNativeHandle, pixels, pixels_count);
	}

	public void startCompress() {
		nativeStartCompress(mNativeHandle);
	}
}
