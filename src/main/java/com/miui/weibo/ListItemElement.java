/*
 * List entry made of an icon column mIconWidth wide and a content element laid out to its right.
 * measureBounds sizes the content first and makes the item as tall as the taller of icon and
 * content. draw and render paint the content, then place the icon centred in its column. When the
 * content reports a positive first baseline, the icon is also centred vertically between the
 * bound's top and that baseline.
 */
package com.miui.weibo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.miui.duokantext.Render;

public class ListItemElement extends WeiboGenerator$Element {

    public WeiboGenerator$Element mContentElement;
    public Drawable mItemIcon;
    public int mIconWidth;

    @Override
    public void draw(Canvas canvas, Rect clip) {

        // -1 stands for no baseline, which keeps the icon at the bound's top.
        int contentTopBaseline = -1;

        if (mContentElement != null) {
            contentTopBaseline = mContentElement.getTopBaseLine();
            mContentElement.draw(canvas, clip);
        }

        if (mItemIcon != null) {
            int icon_width = mItemIcon.getIntrinsicWidth();
            int icon_height = mItemIcon.getIntrinsicHeight();
            // Centres the icon in its column. For example, a column of 30 and an icon of 20 place
            // it 5 past the bound's left edge.
            int icon_left = mBound.left + (mIconWidth - icon_width) / 2;
            int icon_top = mBound.top;
            if (contentTopBaseline > 0) {
                // A baseline of 30 and an icon 20 tall move the icon down 5.
                icon_top += (contentTopBaseline - icon_height) / 2;
            }
            mItemIcon.setBounds(icon_left, icon_top, icon_left + icon_width, icon_top + icon_height);
            mItemIcon.draw(canvas);
        }

    }

    @Override
    public void measureBounds(int x, int y, int width) {

        mBound.left = mMargin.left + x;
        mBound.top = mMargin.top + y;

        // The right edge is measured from 0 less the right margin and does not depend on x.
        mBound.right = width - mMargin.right;
        // With no icon, the item keeps zero height and its content element is not measured.
        mBound.bottom = mBound.top;

        if (mItemIcon != null) {
            int height = mItemIcon.getIntrinsicHeight();
            if (mContentElement != null) {
                // The content starts after the icon column and is narrowed by the column's width.
                mContentElement.measureBounds(mBound.left + mIconWidth, mBound.top, mBound.width() - mIconWidth);
                int contentHeight = mContentElement.getBound().height();
                if (height < contentHeight) {
                    height = contentHeight;
                }
            }

            // Here the bottom of the bound already includes the bottom margin.
            mBound.bottom = mBound.top + height + mMargin.bottom;
        }
    }

    @Override
    public void render(Render render, Rect src, Rect dst) {
        int contentTopBaseline = -1;
        if (mContentElement != null) {
            contentTopBaseline = mContentElement.getTopBaseLine();
            // The content may shift src in place, as the base render does. For this reason the
            // generator resets its source rectangle after each element.
            mContentElement.render(render, src, dst);
        }

        if (mItemIcon != null) {

            int iconBoundsWidth = mItemIcon.getBounds().width();
            // Empty bounds, as before the first setBounds, fall back to the intrinsic size.
            if (iconBoundsWidth == 0) {
                iconBoundsWidth = mItemIcon.getIntrinsicWidth();
            }

            int iconBoundsHeight = mItemIcon.getBounds().height();
            if (iconBoundsHeight == 0) {
                iconBoundsHeight = mItemIcon.getIntrinsicHeight();
            }

            int icon_width = iconBoundsWidth;
            int icon_height = iconBoundsHeight;
            int icon_left = mBound.left + (mIconWidth - icon_width) / 2;
            int icon_top = mBound.top;

            if (contentTopBaseline > 0) {
                icon_top += (contentTopBaseline - icon_height) / 2;
            }

            mItemIcon.setBounds(icon_left, icon_top, icon_left + icon_width, icon_top + icon_height);
            mItemIcon.draw(render.getCanvas());
        }
    }

    public void setContentElement(WeiboGenerator$Element element) {
        mContentElement = element;
    }

    public void setIconWidth(int maxIconWidth) {
        mIconWidth = maxIconWidth;
    }

    public void setItemIcon(Bitmap bitmap) {
        mItemIcon = new BitmapDrawable(bitmap);
    }

    public void setItemIcon(Drawable drawable) {
        mItemIcon = drawable;
    }

}
