/*
 * Draws a horizontal line across the element's full width, centred vertically in its bound. It
 * uses a Paint created on first draw, with the current colour and pen width applied on every draw.
 */
package com.miui.weibo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class LineElement extends WeiboGenerator$Element {

    private int color = Color.BLACK;
    private int penWidth = 1;

    private Paint paint;

    @Override
    public void draw(Canvas canvas, Rect clip) {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        paint.setColor(color);
        paint.setStrokeWidth(penWidth);
        final int y = mBound.top + (mBound.height() - penWidth) / 2;
        canvas.drawLine(mBound.left, y, mBound.right, y, paint);
    }

    @Override
    protected int measureHeight(int width) {
        int mode = View.MeasureSpec.getMode(mLayoutHeight);
        // Outside AT_MOST, the height is the pen width, even when an EXACTLY size is set. AT_MOST
        // falls to the base, which returns 0.
        if (mode != View.MeasureSpec.AT_MOST) {
             return penWidth;
        } else {
             return super.measureHeight(width);
        }
    }

    public void setColor(int c) {
        color = c;
    }

    public void setPenWidth(int w) {
        penWidth = w;
    }
}
