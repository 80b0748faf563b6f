/*
 * Starts the splash screen from a launcher intent under Robolectric and captures each screen as a
 * PNG. `start` runs the main looper so the splash's delayed hand-off fires, checks that the next
 * started activity is MainActivity, then builds that activity from the same intent. `save` gives
 * each window a fixed 480 by 800 layout, draws it into a bitmap and writes the file under
 * target/screens, so screens from different runs have the same size.
 */
package com.raltatec.ifontchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raltatec.ifontchange.activity.MainActivity;
import com.raltatec.ifontchange.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does, with Robolectric as its host: the splash hands over to
 * the main screen, and each screen is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.raltatec.ifontchange", SplashActivity.class.getName());
        // `setup()` takes the activity through create, start and resume. The idle that follows
        // runs the main-thread tasks those steps posted, so the first capture shows the finished
        // splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(splash, "splash");

        // Moving the looper clock forward two seconds fires delayed main-thread work. If the
        // splash has not started its next activity by then, `next` is null and the following line
        // fails with a NullPointerException rather than an assertion message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric records the started intent but does not launch it. The main screen is
        // therefore built here from that intent, so any extras the splash put in still reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save(main, "main");
    }

    /**
     * The decor view is measured and laid out with exact specs that match the bitmap. The drawing
     * then fills the 480 by 800 image whatever size the test window had.
     */
    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // `mkdirs` returns false when the folder already exists, so its result is ignored. If the
        // folder cannot be made, the stream below throws instead.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
