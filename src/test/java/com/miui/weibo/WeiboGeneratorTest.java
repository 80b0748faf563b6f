/*
 * Renders element lists with WeiboGenerator and checks the output by counting dark pixels, either
 * in the decoded JPEG it saved or on a Canvas it drew on. generator builds a fixed page at width
 * 480 (a centred title, a 0xFFD8D8D8 line and a rich-text footer) and lays it out, which must
 * happen before height, draw or saveToJPEG. inked counts pixels whose red channel is below 128.
 * Black text (red 0) and the 0xFF3366CC footer (red 0x33) count, while white, yellow, red and the
 * line (red 0xD8) do not, so a region can be proven empty even where an icon sits.
 */
package com.miui.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import com.miui.duokantext.ResourceManager;
import com.miui.duokantext.RichText;
import com.raltatec.ifontchange.miui.MiuiUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The image generator over the renderer's stand-in. The first case is also the README's example:
 * it prints the JPEG's path and size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeiboGeneratorTest {
    /**
     * A relative path, resolved against the working directory when the class loads.
     */
    static final String FONT = new File("src/main/assets/font_hc.ttf").getAbsolutePath();

    static WeiboGenerator generator(String text) {
        WeiboGenerator generator = new WeiboGenerator();
        DuokanSimpleTextElement title = new DuokanSimpleTextElement();
        title.setText(text);
        title.setFont(FONT, 40);
        title.setTextColor(Color.BLACK);
        title.setCenterAlign();
        title.setMargin(5, 5, 5, 0);
        title.setLineGap(1.0);
        generator.addElement(title);
        LineElement line = new LineElement();
        line.setColor(0xFFD8D8D8);
        line.setMargin(20, 20, 20, 0);
        generator.addElement(line);
        DuokanComplexTextElement footer = new DuokanComplexTextElement();
        footer.setText(new RichText().font(FONT, 28).color(0xFF3366CC).center().appendText("Fonts for everyone"));
        generator.addElement(footer);
        generator.setWidth(480);
        generator.setBackColor(Color.WHITE);
        generator.layout();
        return generator;
    }

    static Bitmap decode(String path) throws Exception {
        // The saved JPEG is decoded again so the checks see exactly what was written, compression
        // included.
        byte[] jpeg = java.nio.file.Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** Pixels of the rows [from, to) that are clearly not the white background. */
    static int inked(Bitmap image, int from, int to) {
        return inked(image, from, to, 0, image.getWidth());
    }

    static int inked(Bitmap image, int from, int to, int left, int right) {
        int count = 0;
        for (int y = from; y < to; y++) {
            for (int x = left; x < right; x++) {
                // JPEG smoothing moves pixels near edges off their exact colour; the threshold of
                // 128 still separates dark ink from light backgrounds.
                if (Color.red(image.getPixel(x, y)) < 128) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void savesAJpegOfTheGeneratorsSize() throws Exception {
        WeiboGenerator generator = generator("Hello, fonts");
        File jpeg = new File("target/weibo.jpg");
        generator.saveToJPEG(jpeg.getPath(), 90);
        Bitmap image = decode(jpeg.getPath());
        System.out.println("saved " + jpeg.getAbsolutePath() + " " + image.getWidth() + "x" + image.getHeight());
        assertEquals(480, image.getWidth());
        // The JPEG height must equal the laid-out height, and more than 200 dark pixels show that
        // the title and footer were drawn.
        assertEquals(generator.height(), image.getHeight());
        assertTrue(inked(image, 0, image.getHeight()) > 200);
        generator.destroy();
    }

    @Test
    public void textTallerThanOneStripComesOutWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        // 40 newline-separated lines make the laid-out height exceed MAX_HEIGHT, as the first
        // assertion confirms.
        for (int i = 0; i < 40; i++) {
            text.append("line ").append(i).append('\n');
        }
        WeiboGenerator generator = generator(text.toString());
        assertTrue(generator.height() > WeiboGenerator.MAX_HEIGHT);
        File jpeg = File.createTempFile("tall", ".jpg");
        generator.saveToJPEG(jpeg.getPath(), 90);
        Bitmap image = decode(jpeg.getPath());
        assertEquals(generator.height(), image.getHeight());
        // Dark pixels below MAX_HEIGHT show that content past the first strip was drawn, not left
        // as blank canvas.
        assertTrue(inked(image, WeiboGenerator.MAX_HEIGHT, image.getHeight()) > 200);
    }

    @Test
    public void miuiV6PreviewIsWrittenForTextOnly() throws Exception {
        File out = new File(java.nio.file.Files.createTempDirectory("miui").toFile(), "preview/preview_fonts_0.jpg");
        // The nested preview folder is created before the call writes into it.
        out.getParentFile().mkdirs();
        // Non-empty text gives true and a JPEG 270 pixels wide, matching the width argument; empty
        // text gives false.
        assertTrue(MiuiUtil.creatImageFromText("字体预览", 50, 0xB3000000, -1, 270, FONT, out.getPath(), true));
        assertEquals(270, decode(out.getPath()).getWidth());
        assertFalse(MiuiUtil.creatImageFromText("", 50, 0xB3000000, -1, 270, FONT, out.getPath() + "2", false));
    }

    @Test
    public void listItemTextSitsRightOfItsIconAndFileAndUriImagesShow() throws Exception {
        Bitmap icon = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.YELLOW);
        DuokanSimpleTextElement text = new DuokanSimpleTextElement();
        text.setText("Hello");
        text.setFont(FONT, 40);
        text.setTextColor(Color.BLACK);
        text.setLeftAlign();
        ListItemElement item = new ListItemElement();
        item.setItemIcon(icon);
        // The item reserves a 100-pixel column for its 30-pixel icon, and the text goes to the
        // right of it.
        item.setIconWidth(100);
        item.setContentElement(text);
        item.setMargin(10, 10, 10, 0);

        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File png = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResourceManager manager = new ResourceManager(RuntimeEnvironment.getApplication(), 1 << 22);
        ImageElement image = new ImageElement();
        image.setImage(manager.appendImage(png.getPath()));
        ImageElement uriImage = new ImageElement();
        uriImage.setImage(manager.appendImage(Uri.fromFile(png)));
        // A Uri to a file that does not exist still yields an ImageInfo, with an image height of
        // 0.
        ResourceManager.ImageInfo missing = (ResourceManager.ImageInfo) manager.appendImage(Uri.fromFile(new File(png + ".gone")));
        assertEquals(0, missing.getImageHeight());

        WeiboGenerator generator = new WeiboGenerator();
        generator.addElement(item);
        generator.addElement(image);
        generator.addElement(uriImage);
        generator.setWidth(480);
        generator.layout();
        File jpeg = File.createTempFile("list", ".jpg");
        generator.saveToJPEG(jpeg.getPath(), 90);
        Bitmap result = decode(jpeg.getPath());

        Rect row = item.getBound();
        // Nothing dark may fall in the icon column, since the yellow icon's red channel is 255,
        // while the text to the right of it must show.
        assertEquals(0, inked(result, row.top, row.bottom, 0, row.left + 100));
        assertTrue(inked(result, row.top, row.bottom, row.left + 100, result.getWidth()) > 100);
        for (ImageElement shown : new ImageElement[] {image, uriImage}) {
            int pixel = result.getPixel(shown.getBound().centerX(), shown.getBound().centerY());
            // Red with loose thresholds, since JPEG shifts colours a little; both the path image
            // and the Uri image must reach the output.
            assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
        }
    }

    @Test
    public void theLastVisibleElementAndItsBottomMarginAreSavedBeforeAHiddenOne() throws Exception {
        WeiboGenerator generator = generator("Hello, fonts");
        LineElement last = new LineElement();
        // The bottom margin of this last visible line must still be part of the saved image, even
        // though a hidden element follows it.
        last.setMargin(20, 10, 20, 30);
        generator.addElement(last);
        LineElement hidden = new LineElement();
        hidden.setVisible(false);
        generator.addElement(hidden);
        // layout runs again after the elements are added, so the bounds and the height include
        // them.
        generator.layout();
        File jpeg = File.createTempFile("hidden", ".jpg");
        generator.saveToJPEG(jpeg.getPath(), 90);
        Bitmap image = decode(jpeg.getPath());

        assertEquals(generator.height(), image.getHeight());
        // The title's margins leave the first 5 rows free of ink.
        assertEquals(0, inked(image, 0, 5));
        // From 2 rows below the last line to the end only margin remains, so nothing dark may
        // show; the 2 rows allow for JPEG blur.
        assertEquals(0, inked(image, last.getBound().bottom + 2, image.getHeight()));
    }

    @Test
    public void drawOnACanvasPutsALaterListItemsIconAndRichTextInItsRow() {
        Bitmap icon = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.YELLOW);
        DuokanComplexTextElement text = new DuokanComplexTextElement();
        text.setText(new RichText().font(FONT, 40).color(Color.BLACK).appendText("Hello"));
        ListItemElement item = new ListItemElement();
        item.setItemIcon(icon);
        item.setIconWidth(100);
        item.setContentElement(text);
        item.setMargin(10, 10, 10, 0);
        WeiboGenerator generator = generator("Top");
        generator.addElement(item);
        generator.layout();

        Bitmap result = Bitmap.createBitmap(480, generator.height(), Bitmap.Config.ARGB_8888);
        // Drawing straight into an ARGB bitmap skips JPEG, so the exact colour check below works.
        generator.draw(new Canvas(result), 0, 0, new Rect(0, 0, 480, generator.height()));

        Rect row = item.getBound();
        // The point 50 across and 15 down in the row lies on the icon, so it must be exactly
        // yellow.
        assertEquals(Color.YELLOW, result.getPixel(row.left + 50, row.top + 15));
        assertEquals(0, inked(result, row.top, row.bottom, 0, row.left + 100));
        // The rich-text content, like the simple text in the earlier test, lies to the right of
        // the 100-pixel icon column.
        assertTrue(inked(result, row.top, row.bottom, row.left + 100, result.getWidth()) > 100);
    }
}
