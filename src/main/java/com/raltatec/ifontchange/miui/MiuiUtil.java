/*
 * Renders text with a given font file into an image file for theme preview pictures. One overload
 * draws with Android's Canvas and StaticLayout, sizing the image from the caller's width and
 * height plus an optional footer band scaled to the display. The other builds elements for the
 * com.miui.weibo WeiboGenerator and lets it lay out and save the image. Both create the output
 * folder first and report failure by returning false. sp2px converts the Canvas text sizes.
 */
package com.raltatec.ifontchange.miui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import com.raltatec.ifontchange.util.DeviceUtil;
import com.miui.duokantext.RichText;
import com.miui.weibo.DuokanComplexTextElement;
import com.miui.weibo.DuokanSimpleTextElement;
import com.miui.weibo.LineElement;
import com.miui.weibo.WeiboGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MiuiUtil {
    /**
     * Canvas renderer. It returns false for empty text or a missing font file; otherwise it draws
     * black text in that font onto a width x height bitmap, optionally extended by a footer band.
     * It returns true only after the file is written.
     */
    public static boolean creatImageFromText(Context context, String text, int textSize, int width, int height, int backgroundColor, String fontPath, String outputPath, boolean withFooter) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (TextUtils.isEmpty(fontPath) || !new File(fontPath).exists()) {
            return false;
        }
        File outputFile = new File(outputPath);
        // Creates missing parent folders, which is how callers get their preview folders.
        File parentDir = new File(outputFile.getParent());
        if (!parentDir.exists() || !parentDir.isDirectory()) {
            parentDir.mkdirs();
        }
        Typeface typeface = Typeface.createFromFile(fontPath);
        // The footer band is one sixteenth of the display height, for example 1920 / 16 = 120 px.
        // It is added below height only when withFooter is set.
        int footerHeight = DeviceUtil.getDisplayHeight(context) / 16;
        Bitmap bitmap = Bitmap.createBitmap(width, withFooter ? footerHeight + height : height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(backgroundColor);
        Canvas canvas = new Canvas(bitmap);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(sp2px(context, textSize));
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(typeface);
        // The centered layout is 10 px narrower than the bitmap, with a 1.5 line-spacing
        // multiplier plus 1.5 px extra per line.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, bitmap.getWidth() - 10, Layout.Alignment.ALIGN_CENTER, 1.5f, 1.5f, false);
        // This shift also applies to the footer drawn next, so its line and text land 10 px right
        // and down of their given coordinates.
        canvas.translate(10.0f, 10.0f);
        textPaint.measureText(text);
        if (withFooter) {
            // separator line and footer text below the preview
            Paint paint = new Paint();
            paint.setColor(0xFFD8D8D8);
            paint.setAntiAlias(true);
            // The separator runs from x 20 to width - 20 along y = height, the top edge of the
            // footer band.
            canvas.drawLine(20.0f, height, width - 20, height + 2, paint);
            TextPaint footerPaint = new TextPaint();
            // Uses the system Miui-Regular font when present, otherwise the system
            // DroidSansFallback.
            Typeface footerTypeface = new File("/system/fonts/Miui-Regular.ttf").exists() ? Typeface.createFromFile("/system/fonts/Miui-Regular.ttf") : Typeface.createFromFile("/system/fonts/DroidSansFallback.ttf");
            footerPaint.setAntiAlias(true);
            footerPaint.setTextSize(sp2px(context, 10.0f));
            footerPaint.setColor(Color.BLACK);
            footerPaint.setTypeface(footerTypeface);
            String footerText = "来自我爱换字体";
            // The footer text is centered horizontally, with its baseline half a footer below
            // height: 1280 + 120/2 = 1340 before the 10 px shift.
            canvas.drawText(footerText, (width - footerPaint.measureText(footerText)) / 2.0f, height + (footerHeight / 2), footerPaint);
        }
        // The main text is drawn last, on the same translated canvas.
        staticLayout.draw(canvas);
        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(new File(outputPath));
                // An IOException while opening or writing the file makes the method return false.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Generator renderer. It lays out centered text of the given size and color at a fixed width,
     * with no height passed in, then saves a JPEG at quality 100. Unlike the Canvas overload, it
     * does not check that the font file exists.
     */
    public static boolean creatImageFromText(String text, int textSize, int textColor, int backgroundColor, int width, String fontPath, String outputPath, boolean withFooter) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        File outputFile = new File(outputPath);
        File parentDir = new File(outputFile.getParent());
        if (!parentDir.exists() || !parentDir.isDirectory()) {
            parentDir.mkdirs();
        }
        try {
            WeiboGenerator weiboGenerator = new WeiboGenerator();
            DuokanSimpleTextElement duokanSimpleTextElement = new DuokanSimpleTextElement();
            duokanSimpleTextElement.setText(text);
            // An empty fontPath falls back to the system Miui-Regular font.
            if (TextUtils.isEmpty(fontPath)) {
                fontPath = "/system/fonts/Miui-Regular.ttf";
            }
            duokanSimpleTextElement.setFont(fontPath, textSize);
            duokanSimpleTextElement.setTextColor(textColor);
            duokanSimpleTextElement.setCenterAlign();
            duokanSimpleTextElement.setMargin(5, 5, 5, 0);
            duokanSimpleTextElement.setLineGap(1.0d);
            weiboGenerator.addElement(duokanSimpleTextElement);
            weiboGenerator.setWidth(width);
            // The optional footer is a separator line followed by a centered text element with a
            // layout height of 140.
            if (withFooter) {
                LineElement lineElement = new LineElement();
                lineElement.setColor(0xFFD8D8D8);
                lineElement.setMargin(85, 70, 85, 0);
                weiboGenerator.addElement(lineElement);
                RichText footerText = new RichText();
                footerText.font("/system/fonts/Miui-Regular.ttf", 38).color(0x59000000).center()
                        .appendText("来自我爱换字体");
                DuokanComplexTextElement duokanComplexTextElement = new DuokanComplexTextElement();
                duokanComplexTextElement.setText(footerText);
                duokanComplexTextElement.setLayoutHeight(140);
                weiboGenerator.addElement(duokanComplexTextElement);
            }
            weiboGenerator.setBackColor(backgroundColor);
            // Layout runs once all elements, the width and the background are set, and saving
            // follows.
            weiboGenerator.layout();
            try {
                weiboGenerator.saveToJPEG(outputPath, 100);
                return true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                Log.e("WeiBo", "cannot open the file:" + outputPath);
            } finally {
                weiboGenerator.destroy();
            }
        } catch (Exception e) {
            // Any other exception while building the elements also yields false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Converts sp to pixels with the display's scaledDensity, rounding to the nearest value by
     * adding 0.5 before truncating; for example, density 3.0 at 20 sp gives 60.5, so 60.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) ((context.getResources().getDisplayMetrics().scaledDensity * spValue) + 0.5f);
    }
}
