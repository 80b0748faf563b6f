/*
 * Stacks elements top to bottom and paints them to a scrolled canvas, into a window of a Render,
 * or out to a JPEG file. setWidth and then layout must run first. layout gives each visible
 * element its bound and sets the total height, and the three painting methods return without
 * output while width or height is not positive or no element has been added. saveToJPEG paints
 * into a bitmap at most MAX_HEIGHT tall and passes it to the encoder one strip at a time.
 */
package com.miui.weibo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.Log;

import com.miui.duokantext.BaseTextRender;
import com.miui.duokantext.JPEGEncoder;
import com.miui.duokantext.Render;

import java.util.ArrayList;
import java.util.List;

public class WeiboGenerator {

    /**
     * Maximum height in pixels of the strip bitmap that saveToJPEG draws into.
     */
    public static int MAX_HEIGHT = 1024;

    int backColor = Color.WHITE;
    int width;
    int height;

    Rect sourceRect = new Rect();
    Rect destRect = new Rect();

    private List<WeiboGenerator$Element> elements;

    public void addElement(WeiboGenerator$Element element) {
        if (elements == null) {
            elements = new ArrayList<WeiboGenerator$Element>();
        }
        elements.add(element);
    }

    public void destroy() {
        if (elements == null) {
            return;
        }
        for (WeiboGenerator$Element element : elements) {
            element.destroy();
        }

        // The list is emptied but kept, so later addElement calls reuse it.
        elements.clear();
    }

    public void draw(Canvas canvas, int scrollX, int scrollY, Rect clip) {
        if (elements == null || width <= 0 || height <= 0) {
            return;
        }

        canvas.save();

        Paint backPaint = new Paint();

        canvas.translate(-scrollX, -scrollY);
        // The clip is applied after the scroll translation, so it is read in content coordinates,
        // the same ones the element bounds use.
        canvas.clipRect(clip);

        backPaint.setColor(backColor);
        canvas.drawRect(clip, backPaint);

        for (int i = 0; i < elements.size(); i++) {
            WeiboGenerator$Element cur = elements.get(i);
            if (cur.isVisible() && Rect.intersects(cur.getBound(), clip)) {
                cur.draw(canvas, clip);
            }
        }

        canvas.restore();
    }

    public int height() {
        return height;
    }

    public void layout() {
        int offset_y = 0;
        if (elements == null) {
            return;
        }
        for (int i = 0; i < elements.size(); i++) {
            WeiboGenerator$Element cur = elements.get(i);
            if (cur.isVisible()) {
                cur.measureBounds(0, offset_y, width);
                // The next element starts below this one's bottom margin; hidden elements take no
                // space. A bottom of 200 with a margin of 10 gives 210.
                offset_y = cur.getBound().bottom + cur.getMargin().bottom;
            }
        }

        // The total height includes the last visible element's bottom margin.
        height = offset_y;
    }

    public void render(Render render, int offsetX, int offsetY, int left, int top, int clipWidth, int clipHeight) {
        if (elements == null || width <= 0 || height <= 0) {
            return;
        }

        // sourceRect is in content coordinates and destRect in the Render's coordinates. The
        // translate below maps one onto the other.
        sourceRect.set(offsetX, offsetY, offsetX + clipWidth, offsetY + clipHeight);
        destRect.set(left, top, left + clipWidth, top + clipHeight);

        render.save();

        Paint backPaint = new Paint();

        render.getCanvas().clipRect(destRect);
        backPaint.setColor(backColor);
        render.getCanvas().drawRect(destRect, backPaint);

        // With offsetY = 300 and top = 0, content row 300 lands on row 0.
        render.getCanvas().translate(left - offsetX, top - offsetY);

        for (int i = 0; i < elements.size(); i++) {
            WeiboGenerator$Element cur = elements.get(i);
            if (cur.isVisible() && Rect.intersects(cur.getBound(), sourceRect)) {
                cur.render(render, sourceRect, destRect);
                // Restored after each element, because an element's render may offset it in place.
                sourceRect.set(offsetX, offsetY, offsetX + clipWidth, offsetY + clipHeight);
            }
        }

        render.restore();

    }

    public void saveToJPEG(String path, int quality) {

        if (elements == null || width <= 0 || height <= 0) {
            return;
        }

        int original_height = height;
        int original_width = width;

        Rect srcRect = new Rect();
        Rect dstRect = new Rect();

        // A document 2500 tall is painted through a 1024-tall bitmap.
        int canvas_height = original_height > MAX_HEIGHT ? MAX_HEIGHT : original_height;

        Bitmap backBmp = Bitmap.createBitmap(original_width, canvas_height, Bitmap.Config.ARGB_8888);
        Render render = new Render(backBmp);
        // The encoder is told the full image size while the bitmap holds one strip.
        JPEGEncoder encoder = new JPEGEncoder(path, quality,
                width, height);

        Paint backPaint = new Paint();

        backPaint.setColor(backColor);

        encoder.startCompress();

        // Turns on anti-aliasing and bitmap filtering for everything drawn onto this canvas.
        render.getCanvas().setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        int cur_y = 0;
        render.save();

        dstRect.set(0, 0, original_width, canvas_height);
        srcRect.set(0, 0, original_width, canvas_height + cur_y);
        // Fills the first strip with the background colour.
        render.getCanvas().drawRect(0, 0, original_width, canvas_height + cur_y, backPaint);

        if (BaseTextRender.isDebug())
            Log.d("==Duokan", "===================================================");

        // Hidden elements after the last visible one draw nothing, so the last strip is flushed
        // at that one.
        int last = elements.size() - 1;
        while (last > 0 && !elements.get(last).isVisible())
            last--;

        for (int i = 0; i < elements.size(); i++) {

            WeiboGenerator$Element cur = elements.get(i);

            if (!cur.isVisible())
                continue;

            final Rect bound = cur.getBound();

            if (BaseTextRender.isDebug())
                Log.d("Duokan", "draw element(" + i + "):" + bound.left + "," + bound.top + "," + bound.right + ","
                    + bound.bottom + ", cur_y=" + cur_y);

            srcRect.set(0, bound.top, original_width, bound.bottom);
            // The source stays in content coordinates, and the destination is shifted up by cur_y
            // into strip coordinates.
            dstRect.set(0, bound.top - cur_y, original_width, bound.bottom - cur_y);

            // For an element that began in an earlier strip, only its remaining part is rendered.
            // A bound of 900 to 1300 with cur_y = 1024 renders from 1024, placed at row 0.
            if (srcRect.top < cur_y) {
                srcRect.top = cur_y;
                dstRect.top = 0;
            }

            cur.render(render, srcRect, dstRect);

            // A strip is flushed after the last element, or once an element reaches the strip's
            // bottom edge. The last element's strip runs on to the full height, its bottom margin
            // included.
            int bottom = i == last ? height : bound.bottom;
            boolean should_save = (i == last) || (bound.bottom >= (cur_y + canvas_height));

            if (should_save) {
                // For a height of 2500 and strips 1024 tall, the strips start at 0, 1024 and 2048,
                // and the last saves 452 rows.
                int curHeight = bottom - cur_y;
                // Capped so that an element taller than a strip saves one strip per pass.
                if (curHeight > canvas_height)
                    curHeight = canvas_height;
                int[] pixels = new int[original_width * curHeight];

                // Rows are read from the top of the bitmap, since the canvas translation maps
                // cur_y to row 0.
                backBmp.getPixels(pixels, 0, original_width, 0, 0,
                        original_width, curHeight);

                if (BaseTextRender.isDebug())
                    Log.d("Duokan", "Save Pixels to JPEG from " + cur_y + ", height=" + curHeight);

                encoder.savePixels(pixels, curHeight);

                // Stops once the last element and its bottom margin fit entirely in the saved strip.
                if (i == last && bottom <= cur_y + canvas_height) {
                    break;
                }

                // Drops the previous strip's translation before setting the next, so translations
                // do not add up.
                render.getCanvas().restore();

                cur_y = cur_y + canvas_height;
                render.getCanvas().save();
                render.getCanvas().translate(0, -cur_y);
                // Clears the new strip to the background before anything is drawn onto it.
                render.getCanvas().drawRect(0, cur_y, original_width, cur_y + canvas_height, backPaint);

                // render the same element again on the next page
                i--;
                continue;
            }
        }

        if (BaseTextRender.isDebug())
            Log.d("==Duokan", "================ END===================================");

        // Balances the save made at the start or after the last strip change.
        render.getCanvas().restore();

        encoder.finishCompress();

        // Frees the strip bitmap once the encoder has finished.
        backBmp.recycle();
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int width() {
        return width;
    }
}
