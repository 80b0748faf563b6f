/*
 * Lays out and paints a rich-text block as one element of the generator's vertical stack, handing
 * measuring and drawing to a ComplexTextRender. measureHeight sets the renderer's width to the
 * element's width and reads back the text height. draw paints onto a plain Canvas and render
 * paints into a Render target. Both centre the text vertically inside mBound and move their clip
 * or source rectangle into the text's own coordinates.
 */
package com.miui.weibo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.miui.duokantext.ComplexTextRender;
import com.miui.duokantext.Render;
import com.miui.duokantext.RichText;

public class DuokanComplexTextElement extends WeiboGenerator$Element {
    ComplexTextRender textRender = new ComplexTextRender();
    Rect renderRect = new Rect();

    @Override
    public void destroy() {
        textRender.destroy();
    }

    @Override
    public void draw(Canvas canvas, Rect clip) {
        int height = textRender.getMeasuredTextHeight();
        // Centres the text block vertically in the bound. For example, a bound from 100 to 160 and
        // text 40 tall give y = 100 + 10 = 110.
        int y = mBound.top + (mBound.height() - height) / 2;

        canvas.save();
        // The canvas is translated to the text origin next, so the clip is shifted by the same
        // amount to stay in the same coordinates as the text.
        if (clip != null) {
            renderRect.set(clip);
            renderRect.offset(-mBound.left, -y);
        }

        canvas.translate(mBound.left, y);
        textRender.drawText(canvas, (clip != null) ? renderRect : null);
        canvas.restore();
    }

    @Override
    public int getTopBaseLine() {
        return textRender.getFirstLineBaseLine();
    }

    @Override
    protected int measureHeight(int width) {
        textRender.setTextWidth(width);
        int mode = View.MeasureSpec.getMode(mLayoutHeight);
        // Only an EXACTLY layout height overrides the text's own height. setTextWidth runs first
        // so that the measured height reflects this width.
        if ( mode != View.MeasureSpec.EXACTLY) {
            return textRender.getMeasuredTextHeight();
        } else {
            return super.measureHeight(width);
        }
    }

    @Override
    public void render(Render render, Rect src, Rect dst) {

        int textHeight = textRender.getMeasuredTextHeight();
        int start_y = mBound.top + (mBound.height() - textHeight) / 2;

        int rawOffsetX = src.left - mBound.left;
        int rawOffsetY = src.top - start_y;

        // Negative offsets are clamped to zero and shift the destination instead
        int offsetX = rawOffsetX < 0 ? 0 : rawOffsetX;
        int offsetY = rawOffsetY < 0 ? 0 : rawOffsetY;
        int dstLeft = rawOffsetX < 0 ? dst.left - rawOffsetX : dst.left;
        // With the text starting at y = 110 and src.top = 90, rawOffsetY is -20. The text is then
        // read from its top row and written 20 below dst.top.
        int dstTop = rawOffsetY < 0 ? dst.top - rawOffsetY : dst.top;

        render.getCanvas().save();
        render.getCanvas().translate(mBound.left, start_y);
        textRender.renderText(render.getBitmap(), render.getCanvas(),
                dstLeft, dstTop, offsetX, offsetY,
                src.width(), src.height());
        render.getCanvas().restore();
    }

    public void setText(RichText text) {
        textRender.setRichText(text);
    }
}
