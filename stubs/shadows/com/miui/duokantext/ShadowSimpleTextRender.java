/*
 * Stand-in for the native text renderer libduokantext: plain text in one font, size, alignment
 * and line gap, wrapped at the measured width and drawn in the given colour.
 */
package com.miui.duokantext;

import android.graphics.Canvas;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(SimpleTextRender.class)
public class ShadowSimpleTextRender {
    @RealObject
    private SimpleTextRender render;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int alignType;
    private float lineGap = 1f;
    private StaticLayout layout;

    @Implementation
    protected void nativeInit() {
    }

    @Implementation
    protected void nativeDestroy() {
        layout = null;
    }

    @Implementation
    protected void nativeSetFont(String fontFile, int size) {
        paint.setTypeface(TextLayouts.typeface(fontFile));
        paint.setTextSize(size);
    }

    @Implementation
    protected void nativeSetAlignType(int type) {
        alignType = type;
    }

    @Implementation
    protected void nativeSetLineGap(double gap) {
        lineGap = (float) gap;
    }

    @Implementation
    protected void nativeSetParaSpacing(double spacing) {
    }

    @Implementation
    protected void nativeSetTabStop(double tabStop) {
    }

    @Implementation
    protected void nativeRequestLayout() {
        layout = null;
    }

    @Implementation
    protected void nativeMeasure(int widthSpec, int heightSpec) {
        String text = ReflectionHelpers.getField(render, "mText");
        layout = TextLayouts.layout(text == null ? "" : text, paint, View.MeasureSpec.getSize(widthSpec),
                TextLayouts.alignment(alignType), lineGap);
        TextLayouts.setMeasured(render, layout);
    }

    @Implementation
    protected void nativeDrawText(Canvas canvas, int color) {
        if (layout != null) {
            paint.setColor(color);
            layout.draw(canvas);
        }
    }

    @Implementation
    protected int nativeGetFirstLineBaseLine() {
        return layout == null ? -1 : layout.getLineBaseline(0);
    }
}
