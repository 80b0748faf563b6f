/*
 * Measured first, then drawn: the measured sizes tell the caller how much room the text needs
 * before drawText paints it.
 */
package com.miui.duokantext;

import android.graphics.Canvas;

/**
 * Text that is measured, then drawn on a Canvas.
 */
public interface TextRender {
    int getMeasuredTextHeight();

    int getMeasuredTextWidth();

    void drawText(Canvas canvas);
}
