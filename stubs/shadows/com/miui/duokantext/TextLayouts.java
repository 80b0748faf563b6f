/*
 * Stand-in for the native text renderer libduokantext, which can't be had here: the parts its
 * shadows share. Text is laid out with Android's StaticLayout in the given font file (the
 * default typeface when the file is missing).
 */
package com.miui.duokantext;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;

final class TextLayouts {
    private TextLayouts() {
    }

    static Typeface typeface(String fontFile) {
        return fontFile != null && new File(fontFile).isFile() ? Typeface.createFromFile(fontFile) : Typeface.DEFAULT;
    }

    /** Align types of the renderer: 0 justify, 1 left, 2 center, 3 right. */
    static Layout.Alignment alignment(int alignType) {
        return alignType == 2 ? Layout.Alignment.ALIGN_CENTER
                : alignType == 3 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
    }

    static StaticLayout layout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float lineGap) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(width, 1))
                .setAlignment(alignment).setLineSpacing(0, lineGap).build();
    }

    /** Sets the measured size that BaseTextRender reports. */
    static void setMeasured(BaseTextRender render, Layout layout) {
        int width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, (int) Math.ceil(layout.getLineWidth(i)));
        }
        render.mTextWidth = layout.getAlignment() == Layout.Alignment.ALIGN_NORMAL ? width : layout.getWidth();
        render.mTextHeight = layout.getHeight();
    }
}
