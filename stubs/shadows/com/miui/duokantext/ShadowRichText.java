/*
 * Stand-in for the native text renderer libduokantext: rich text keeps each appended run with
 * the font file, size and colour in force, and the paragraph alignment.
 */
package com.miui.duokantext;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RichText.class)
public class ShadowRichText {
    private static final int FORMAT_FONT_FILE = 1;
    private static final int FORMAT_FONT_SIZE = 2;
    private static final int FORMAT_COLOR = 3;
    private static final int FORMAT_ALIGN = 4;

    final SpannableStringBuilder text = new SpannableStringBuilder();
    String fontFile;
    int alignType = RichText.ALIGN_LEFT;
    private int size = 16;
    private int color = 0xFF000000;

    @Implementation
    protected void nativeInit() {
    }

    @Implementation
    protected void nativeDestroy() {
    }

    @Implementation
    protected void nativeNewFormat() {
    }

    @Implementation
    protected void nativeEndFormat() {
    }

    @Implementation
    protected void nativeSetFormat(int format, int value) {
        if (format == FORMAT_FONT_SIZE) {
            size = value;
        } else if (format == FORMAT_COLOR) {
            color = value;
        } else if (format == FORMAT_ALIGN) {
            alignType = value;
        }
    }

    @Implementation
    protected void nativeSetFormat(int format, float value) {
        nativeSetFormat(format, (int) value);
    }

    @Implementation
    protected void nativeSetFormat(int format, String value) {
        if (format == FORMAT_FONT_FILE) {
            fontFile = value;
        }
    }

    @Implementation
    protected void nativeSetFormat(int format, int... values) {
        if (values.length > 0) {
            nativeSetFormat(format, values[0]);
        }
    }

    @Implementation
    protected void nativeAppendText(String run) {
        int start = text.length();
        text.append(run);
        int end = text.length();
        text.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TypefaceSpan(TextLayouts.typeface(fontFile)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Implementation
    protected void nativeAppendSpace(int width, int height) {
        text.append(' ');
    }

    @Implementation
    protected void nativeAppendImage(Bitmap bitmap) {
    }

    @Implementation
    protected void nativeAppendImage(Object source) {
    }

    @Implementation
    protected void nativeSetImageSize(int width, int height) {
    }
}
