/*
 * Draws one image inside its bound and reports the element as hidden when no bitmap can be
 * resolved, so layout and painting skip it. The image is centred at its natural size along each
 * axis where it is smaller than the bound, and stretched to the bound along any axis where it is
 * not. Its height comes from the image unless the layout height is AT_MOST.
 */
package com.miui.weibo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.miui.duokantext.ResourceManager;

/**
 * Element that shows a Bitmap or a ResourceManager.ImageInfo. Any other object counts as having no
 * image.
 */
public class ImageElement extends WeiboGenerator$Element {

    Object image;
    Rect drawRect;

    /**
     * Returns null when image is null or of any other type.
     */
    private Bitmap resolveBitmap() {
        Bitmap cur = null;

        if (image instanceof Bitmap) {
            cur = (Bitmap) image;
        } else if (image instanceof ResourceManager.ImageInfo) {
            cur = ((ResourceManager.ImageInfo) image).getImage();
        }

        return cur;
    }

    @Override
    public void draw(Canvas canvas, Rect clip) {
        Bitmap cur = resolveBitmap();
        if (cur == null)
            return;

        // Created once and reused on later draws.
        if (drawRect == null) {
            drawRect = new Rect();
        }

        drawRect.set(mBound);

        int imageWidth = cur.getWidth();
        int imageHeight = cur.getHeight();
        // A bound from 0 to 300 wide and an image 100 wide give left = 100 and right = 200. A
        // wider image keeps the bound's edges and is scaled.
        if (imageWidth < mBound.width()) {
            drawRect.left = (mBound.left + mBound.right - imageWidth) / 2;
            drawRect.right = drawRect.left + imageWidth;
        }

        if (imageHeight < mBound.height()) {
            drawRect.top = (mBound.top + mBound.bottom - imageHeight) / 2;
            drawRect.bottom = drawRect.top + imageHeight;
        }

        // A null source rectangle takes the whole bitmap and scales it into drawRect.
        canvas.drawBitmap(cur, null, drawRect, null);
    }

    @Override
    public boolean isVisible() {
        return super.isVisible() && resolveBitmap() != null;
    }

    @Override
    protected int measureHeight(int width) {

        int mode = View.MeasureSpec.getMode(mLayoutHeight);
        // AT_MOST defers to the base, which returns 0 for that mode.
        if (mode == View.MeasureSpec.AT_MOST) {
            return super.measureHeight(width);
        }

        // An ImageInfo supplies its height directly, without resolving the bitmap.
        if (image instanceof ResourceManager.ImageInfo) {
            return ((ResourceManager.ImageInfo) image).getImageHeight();
        }

        Bitmap cur = (Bitmap) image;

        if (cur != null && mode != View.MeasureSpec.AT_MOST) {
            return cur.getHeight();
        } else {
            return super.measureHeight(width);
        }
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setImage(Object image) {
        this.image = image;
    }
}
