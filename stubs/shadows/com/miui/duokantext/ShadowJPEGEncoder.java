/*
 * Stand-in for the native text renderer libduokantext: its JPEG encoder collects the strips it
 * gets, top to bottom, into one image and writes it as a real JPEG at finishCompress.
 */
package com.miui.duokantext;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JPEGEncoder.class)
public class ShadowJPEGEncoder {
    private String fileName;
    private int quality;
    private Bitmap image;
    private int rows;

    @Implementation
    protected int nativeCreateEncoder(String file, int jpegQuality, int width, int height) {
        fileName = file;
        quality = jpegQuality;
        image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        return 1;
    }

    @Implementation
    protected void nativeStartCompress(int handle) {
        rows = 0;
    }

    @Implementation
    protected void nativeSavePixels(int handle, int[] pixels, int count) {
        int width = image.getWidth();
        int height = Math.min(count, image.getHeight() - rows);
        image.setPixels(pixels, 0, width, 0, rows, width, height);
        rows += height;
    }

    @Implementation
    protected void nativeFinishCompress(int handle) {
        try (OutputStream out = new FileOutputStream(fileName)) {
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + fileName, e);
        }
    }
}
