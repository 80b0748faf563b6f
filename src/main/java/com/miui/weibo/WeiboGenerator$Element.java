/*
 * Base class of every element. It holds a margin, a bound, a visibility flag and a layout height
 * packed as a View.MeasureSpec. measureBounds places the bound inside the margins at the given
 * origin and width, then asks measureHeight, which subclasses override, for its height. The
 * default height is the spec's size only in EXACTLY mode and 0 otherwise. The default render draws
 * onto the Render's canvas with src moved to bound-relative coordinates.
 */
package com.miui.weibo;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.miui.duokantext.Render;

public abstract class WeiboGenerator$Element {

    /**
     * Stays 0 until setLayoutHeight is called, which decodes as UNSPECIFIED mode with size 0.
     */
    protected int mLayoutHeight;

    protected Rect mMargin;
    protected Rect mBound;
    protected boolean mVisible;

    {
        mMargin = new Rect();
        mBound = new Rect();
        mVisible = true;
    }

    public void destroy() {
    }

    public abstract void draw(Canvas canvas, Rect clip);

    public Rect getBound() {
        return mBound;
    }

    public Rect getMargin() {
        return mMargin;
    }

    public int getTopBaseLine() {
        // -1 means no baseline; callers such as ListItemElement act only on positive values.
        return -1;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void measureBounds(int x, int y, int width) {
        mBound.left = mMargin.left + x;
        mBound.top = mMargin.top + y;

        // With x = 0, width 480, a left margin of 10 and a right margin of 20, the bound spans 10
        // to 460, giving a width of 450.
        mBound.right = mBound.left + width - mMargin.right - mMargin.left;
        mBound.bottom = mBound.top + measureHeight(mBound.width());
    }

    protected int measureHeight(int width) {
        int mode = View.MeasureSpec.getMode(mLayoutHeight);
        if (mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.getSize(mLayoutHeight);
        } else {
            return 0;
        }
    }

    public void render(Render render, Rect src, Rect dst) {
        if (src != null) {
            // src is changed in place, so a caller that reuses it must set it again.
            src.offset(-mBound.left, -mBound.top);
            draw(render.getCanvas(), src);
        } else {
            draw(render.getCanvas(), null);
        }
    }

    public void setLayoutHeight(int size) {
        setLayoutHeight(size, View.MeasureSpec.EXACTLY);
    }

    public void setLayoutHeight(int size, int mode) {
        mLayoutHeight = View.MeasureSpec.makeMeasureSpec(size, mode);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMargin.left = left;
        mMargin.top = top;
        mMargin.right = right;
        mMargin.bottom = bottom;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

}
