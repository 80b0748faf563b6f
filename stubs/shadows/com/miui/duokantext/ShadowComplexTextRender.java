/*
 * Stand-in for the native text renderer libduokantext: lays out a RichText at the given width
 * and draws it on a Canvas or into a strip of a bitmap.
 */
package com.miui.duokantext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(ComplexTextRender.class)
public class ShadowComplexTextRender {
    @RealObject
    private ComplexTextRender render;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private StaticLayout layout;

    @Implementation
    protected void nativeInit() {
    }

    @Implementation
    protected void nativeDestroy() {
        layout = null;
    }

    @Implementation
    protected void nativeSetFontFile(String fontFile) {
        paint.setTypeface(TextLayouts.typeface(fontFile));
    }

    @Implementation
    protected void nativeRequestLayout() {
        layout = null;
    }

    @Implementation
    protected void nativeSetWidth(int width) {
        RichText rich = ReflectionHelpers.getField(render, "mText");
        ShadowRichText text = rich == null ? new ShadowRichText() : (ShadowRichText) Shadow.extract(rich);
        layout = TextLayouts.layout(text.text, paint, width, TextLayouts.alignment(
                text.alignType == RichText.ALIGN_CENTER ? 2 : text.alignType == RichText.ALIGN_RIGHT ? 3 : 1), 1f);
        TextLayouts.setMeasured(render, layout);
    }

    @Implementation
    protected void nativeDrawText(Canvas canvas, int clipLeft, int clipTop, int clipRight, int clipBottom) {
        if (layout == null) {
            return;
        }
        canvas.save();
        if (clipLeft >= 0) {
            canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    /** The canvas draws into the bitmap with the strip's offset already applied. */
    @Implementation
    protected void nativeRenderText(Bitmap bitmap, Canvas canvas, int curY, int offset, int imgWidth,
            int imgHeight, int startY, int endY) {
        nativeDrawText(canvas, -1, -1, -1, -1);
    }

    @Implementation
    protected int nativeGetFirstLineBaseLine() {
        return layout == null ? -1 : layout.getLineBaseline(0);
    }
}
