/*
 * Plain-text element that passes text, font, alignment, line gap, paragraph spacing and tab stop
 * straight to a SimpleTextRender. It draws the result vertically centred in its bound. The colour
 * is held here and given to the renderer only when drawing. Height comes from the renderer at the
 * element's width unless an EXACTLY layout height is set.
 */
package com.miui.weibo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.miui.duokantext.SimpleTextRender;

public class DuokanSimpleTextElement extends WeiboGenerator$Element {
    private SimpleTextRender textRender = new SimpleTextRender();
    private int textColor;

    @Override
    public void destroy() {
        textRender.destroy();
    }

    @Override
    public void draw(Canvas canvas, Rect clip) {
        final int height = textRender.getMeasuredTextHeight();
        // A bound 50 tall holding text 30 tall puts the text 10 below the bound's top.
        final int y = mBound.top + (mBound.height() - height) / 2;

        canvas.save();
        canvas.translate(mBound.left, y);
        // textColor stays 0 until setTextColor is called.
        textRender.drawText(canvas, textColor);
        canvas.restore();
    }

    @Override
    protected int measureHeight(int width) {
        // The width must be set before the height is read, since the text wraps to it.
        textRender.setTextWidth(width);
        int mode = View.MeasureSpec.getMode(mLayoutHeight);
        if (mode != View.MeasureSpec.EXACTLY) {
            return textRender.getMeasuredTextHeight();
        } else {
            return super.measureHeight(width);
        }
    }

    public void setCenterAlign() {
        textRender.setCenterAlign();
    }

    public void setFont(String fontFile, int size) {
        textRender.setFont(fontFile, size);
    }

    public void setJustifyAlign() {
        textRender.setJustifyAlign();
    }

    public void setLeftAlign() {
        textRender.setLeftAlign();
    }

    public void setLineGap(double gap) {
        textRender.setLineGap(gap);
    }

    public void setParaSpacing(double spacing) {
        textRender.setParaSpacing(spacing);
    }

    public void setRightAlign() {
        textRender.setRightAlign();
    }

    public void setTabStop(double tabStop) {
        textRender.setTabStop(tabStop);
    }

    public void setText(String text) {
        textRender.setText(text);
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
