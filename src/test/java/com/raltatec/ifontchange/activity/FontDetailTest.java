/*
 * Robolectric tests of FontDetailActivity. They cover the preview page, the download button's
 * network checks, queueing a download and completing it through the receiver, failure
 * notification, applying a downloaded font on several device builds, and closing the screen with a
 * swipe. Each test starts from `freshDevice`, opens the screen with an MFontInfo through `open`,
 * and drives it with clicks. Background work is awaited with `Jobs.waitUntil`, polling files or
 * the app's Download table. In that table, the assertions require `downloadFlag` to be 0 while
 * queued, 1 after success and -1 after failure. The LegacyDownloads shadows replace
 * DownloadManager in every test; one test swaps `Manager` for `Disabled`.
 */
package com.raltatec.ifontchange.activity;

import static com.raltatec.ifontchange.Jobs.app;
import static com.raltatec.ifontchange.Jobs.entries;
import static com.raltatec.ifontchange.Jobs.waitUntil;
import static com.raltatec.ifontchange.Jobs.zipOfFonts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltatec.ifontchange.FontDownloadManager$DownloadCompletedReceiver;
import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.LegacyDownloads;
import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.model.Font;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.Coder;
import com.raltatec.ifontchange.util.Utils;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LegacyDownloads.Request.class, LegacyDownloads.Manager.class})
public class FontDetailTest {

    // Runs before each test. Because the dummy enqueue below takes id 0, the app's first real
    // download gets id 1. That is why the network test waits on `flagOf(1)` and counts two
    // requests.
    @Before
    public void freshDevice() {
        com.raltatec.ifontchange.Jobs.freshProcess();
        // the device of the app's days: shared storage mounted, no scoped storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setIsExternalStorageLegacy(true);
        // Robolectric numbers downloads from 0, DownloadManager from 1: take id 0.
        try {
            ((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE))
                    .enqueue(new DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1:9/")));
        } catch (IllegalArgumentException refused) {
            // the device whose downloads are turned off
        }
    }

    // Every font gets id 7 and size 2097152. The name is reused as the file name of the download
    // URL, so each test's font gets its own URL.
    static MFontInfo font(String name, String previewUrl) {
        MFontInfo info = new MFontInfo();
        info.setFontId(7);
        info.setFontName(name);
        info.setFontSize(2097152);
        info.setFontUser("作者");
        info.setFontPreviewUrl(previewUrl);
        info.setFontDownloadUrl("http://127.0.0.1:9/" + name + ".apk");
        return info;
    }

    static FontDetailActivity open(MFontInfo info) {
        // The font is passed under the "FONTINFO" extra. `setup` runs the lifecycle through
        // resume, and the idle then runs the main-thread tasks it posted before the test reads
        // views.
        Intent intent = new Intent(app(), FontDetailActivity.class).putExtra("FONTINFO", info);
        FontDetailActivity detail = Robolectric.buildActivity(FontDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    // Writes a two-entry font zip at the path `Utils.getFontDownloadPath` gives for the name. This
    // is how a test puts a font in the downloaded state before opening its screen.
    static void downloaded(String name) throws Exception {
        zipOfFonts(new File(Utils.getFontDownloadPath(name)),
                "assets/fonts/DroidSansFallback.ttf", "assets/fonts/DroidSans.ttf");
    }

    // Returns the first fragment of the requested class among those the activity's fragment
    // manager holds. If none is found it throws AssertionError, so a missing page fails the test
    // with the class name.
    static <F extends Fragment> F page(FontDetailActivity detail, Class<F> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    // A negative type means no active network. Any other type becomes a connected network of that
    // kind, for example `network(ConnectivityManager.TYPE_WIFI)`.
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static Cursor downloadRows() {
        return app().getContentResolver().query(DBContract$Download.CONTENT_URI, null, null, null, null);
    }

    // Returns `Integer.MIN_VALUE` when no row matches, a value distinct from the 0, 1 and -1 flags
    // the tests wait for. The cursor is closed by try-with-resources.
    static int flagOf(long downloadId) {
        try (Cursor c = app().getContentResolver().query(DBContract$Download.CONTENT_URI, null,
                "downloadId=?", new String[]{String.valueOf(downloadId)}, null)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndex("downloadFlag")) : Integer.MIN_VALUE;
        }
    }

    @Test
    public void previewShowsTheFontFromItsZipAndOffersDownload() throws Exception {
        // The zip holds one font entry and is served for every path. `served` counts the requests,
        // so the test can check the preview was fetched exactly once.
        final byte[] zip = Files.readAllBytes(zipOfFonts(File.createTempFile("preview", ".zip"), "f/preview.ttf").toPath());
        final AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from `getAddress` to build
        // the preview URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            served.incrementAndGet();
            exchange.sendResponseHeaders(200, zip.length);
            exchange.getResponseBody().write(zip);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/p/sample.zip";
            FontDetailActivity detail = open(font("雅黑", url));
            assertEquals("雅黑", ((TextView) detail.findViewById(R.id.title_name_text)).getText().toString());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_download).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.btn_apply).getVisibility());
            final TextView sample = (TextView) page(detail, com.raltatec.ifontchange.ui.FontPreviewFragment.class)
                    .getView().findViewById(R.id.preview_text);
            final Typeface before = sample.getTypeface();
            // The loaded typeface replaces the sample's object, so comparing references is enough
            // to detect that the preview has loaded.
            waitUntil(() -> sample.getTypeface() != before);
            assertEquals(1, served.get());
            assertEquals("雅黑", sample.getText().toString());
        } finally {
            // Stopping the server in `finally` frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void previewOfAFontThatCannotBeReadKeepsItsText() throws Exception {
        // Three bytes that are not a font are written to the cache file named by `Coder.encodeSHA`
        // of the font name. The loader then finds a cached file it cannot read.
        Files.write(new File(app().getCacheDir(), Coder.encodeSHA("破字")).toPath(), new byte[]{1, 2, 3});
        final Font broken = new Font("破字", "http://127.0.0.1:9/broken.zip");
        FontDetailActivity detail = open(font("破字", broken.getFontUrl()));
        // Polls by asking the loader to load the broken font into a fresh TextView, and passes
        // once the probe's text is left as "?".
        waitUntil(() -> {
            TextView probe = new TextView(detail);
            probe.setText("?");
            FontLoader.getInstance().loadFont(probe, broken, "破字");
            return "?".equals(probe.getText().toString());
        });
        TextView sample = (TextView) page(detail, com.raltatec.ifontchange.ui.FontPreviewFragment.class)
                .getView().findViewById(R.id.preview_text);
        assertEquals("破字", sample.getText().toString());
    }

    @Test
    public void downloadedFontOffersApplyAndComparesBothFonts() throws Exception {
        downloaded("宋一");
        // For a font that is already downloaded, the pager has two pages: the preview and the
        // comparison with the default font.
        FontDetailActivity detail = open(font("宋一", ""));
        assertEquals(View.VISIBLE, detail.applyButton.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_download).getVisibility());
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.fd_viewPager)).getAdapter().getCount());
        final View diff = page(detail, com.raltatec.ifontchange.ui.FontDiffFragment.class).getView();
        final TextView newSample = (TextView) diff.findViewById(R.id.new_font_sample);
        // The new sample is filled in asynchronously. Once filled, it must show the same text as
        // the default sample but in a non-default typeface, with the loading view hidden.
        waitUntil(() -> newSample.getText().length() > 0);
        assertEquals(((TextView) diff.findViewById(R.id.default_font_sample)).getText().toString(), newSample.getText().toString());
        assertNotEquals(Typeface.DEFAULT, newSample.getTypeface());
        assertEquals(View.GONE, diff.findViewById(R.id.diff_loading).getVisibility());
    }

    @Test
    public void downloadNeedsANetworkAndAsksOffWifi() throws Exception {
        FontDetailActivity detail = open(font("黑二", ""));
        // With no network the click only shows a toast. On mobile data it shows a hint dialog
        // instead, and the right button confirms the download.
        network(-1);
        detail.findViewById(R.id.btn_download).performClick();
        assertEquals(app().getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE);
        detail.findViewById(R.id.btn_download).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.wifi_hint_title), ((TextView) hint.findViewById(R.id.dialog_title_text)).getText().toString());
        hint.findViewById(R.id.right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The count of 2 includes the request `freshDevice` made, so the app queued exactly one
        // download.
        assertEquals(2, shadowOf(dm).getRequestCount());
        assertEquals(app().getString(R.string.font_download_started, "黑二"), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // The app's row carries id 1, because `freshDevice` already took id 0.
        waitUntil(() -> flagOf(1) == 0);
    }

    @Test
    public void downloadIsQueuedAndItsCompletionRenamesTheFile() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        FontDetailActivity detail = open(font("圆体", ""));
        detail.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.font_downloading_hint, "圆体"), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // The preference stores the queued id as a string. With one download queued it holds just
        // that id, so it parses as a long.
        long id = Long.parseLong(Utils$Preference.getStringPref(app(), "pref_download_ids", ""));
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        File tmp = new File(((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request)).getDestination().getPath());
        // The download goes to a temporary file named font_<name>.tmp under xFont/.download, not
        // to the final font path.
        assertTrue(tmp.getPath().endsWith("xFont/.download/font_圆体.tmp"));
        waitUntil(() -> flagOf(id) == 0);

        // Completion is simulated in three steps: the temp file is filled with a valid zip, the
        // request's status is set to successful, and the receiver is called directly with the id.
        // The assertions then expect the temp file to be gone, the font to count as downloaded,
        // and the flag to be 1.
        zipOfFonts(tmp, "assets/fonts/DroidSansFallback.ttf");
        ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        new FontDownloadManager$DownloadCompletedReceiver().onReceive(app(),
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitUntil(() -> flagOf(id) == 1);
        assertFalse(tmp.exists());
        assertTrue(Utils.checkFontDownload("圆体"));
    }

    @Test
    @Config(shadows = {LegacyDownloads.Request.class, LegacyDownloads.Disabled.class})
    public void refusedDownloadOffersTheDownloadSettings() {
        // With the `Disabled` shadow, `enqueue` throws. The app then shows a dialog whose left
        // button opens the app-details settings of the downloads provider package, and the detail
        // screen stays open.
        network(ConnectivityManager.TYPE_WIFI);
        FontDetailActivity detail = open(font("魏体", ""));
        detail.findViewById(R.id.btn_download).performClick();
        Dialog disabled = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.download_error_disabled_title),
                ((TextView) disabled.findViewById(R.id.dialog_title_text)).getText().toString());
        disabled.findViewById(R.id.left_button).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.android.providers.downloads", settings.getDataString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void failedDownloadIsMarkedAndNotified() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Setting the status to failed before calling the receiver should move the flag to -1 and
        // post a notification. The notification is read back by the id it is posted under.
        open(font("隶书", "")).findViewById(R.id.btn_download).performClick();
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = Long.parseLong(Utils$Preference.getStringPref(app(), "pref_download_ids", ""));
        waitUntil(() -> flagOf(id) == 0);
        ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(shadowOf(dm).getRequest(id)))
                .setStatus(DownloadManager.STATUS_FAILED);
        new FontDownloadManager$DownloadCompletedReceiver().onReceive(app(),
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitUntil(() -> flagOf(id) == -1);
        android.app.NotificationManager nm = (android.app.NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification n = shadowOf(nm).getNotification(0x7f070260);
        assertEquals(app().getString(R.string.download_failed_title), shadowOf(n).getContentTitle().toString());
        assertEquals(app().getString(R.string.download_failed_text), shadowOf(n).getContentText().toString());
    }

    @Test
    public void applyOnMiuiBuildsAThemeAndOpensTheThemeManager() throws Exception {
        // Overriding the version property makes the device look like the build that takes .mtz
        // themes. Registering a launcher activity in com.android.thememanager lets the dialog's
        // button resolve and start it.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V5");
        ResolveInfo themeManager = new ResolveInfo();
        themeManager.activityInfo = new ActivityInfo();
        themeManager.activityInfo.packageName = "com.android.thememanager";
        themeManager.activityInfo.name = "com.android.thememanager.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.thememanager"), themeManager);
        downloaded("魏碑");
        FontDetailActivity detail = open(font("魏碑", ""));
        detail.applyButton.performClick();
        File mtz = new File(android.os.Environment.getExternalStorageDirectory(), "xFont/魏碑.mtz");
        // Waiting for both the file and the re-enabled button means the whole apply step has
        // finished, not just that the archive file has appeared.
        waitUntil(() -> mtz.exists() && detail.applyButton.isEnabled());
        List<String> names = entries(mtz);
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("fonts/DroidSansFallback.ttf",
                "preview/preview_fonts_small_0.jpg", "preview/preview_fonts_0.jpg", "description.xml")));
        // The build folder xFont/.build/<name> is kept after packing, and its description.xml must
        // mention the font name.
        assertTrue(new String(Files.readAllBytes(new File(android.os.Environment.getExternalStorageDirectory(),
                "xFont/.build/魏碑/description.xml").toPath()), "UTF-8").contains("魏碑"));

        Dialog saved = ShadowDialog.getLatestDialog();
        TextView left = (TextView) saved.findViewById(R.id.left_button);
        assertEquals(app().getString(R.string.launch_theme_manager), left.getText().toString());
        left.performClick();
        assertEquals("com.android.thememanager", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void applyOnMiuiV6DrawsThePreviewsWithTheImageGenerator() throws Exception {
        // NATIVE graphics mode makes the preview drawing produce real pixels. The first two bytes
        // FF D8 are the JPEG start-of-image marker, which shows the preview was encoded as JPEG.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V6");
        downloaded("篆书");
        FontDetailActivity detail = open(font("篆书", ""));
        detail.applyButton.performClick();
        File mtz = new File(android.os.Environment.getExternalStorageDirectory(), "xFont/篆书.mtz");
        waitUntil(() -> mtz.exists() && detail.applyButton.isEnabled());
        File preview = new File(android.os.Environment.getExternalStorageDirectory(), "xFont/.build/篆书/preview/preview_fonts_0.jpg");
        byte[] jpeg = Files.readAllBytes(preview.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertTrue(entries(mtz).contains("preview/preview_fonts_small_0.jpg"));

        // with no theme manager on the device its button only closes the dialog
        Dialog saved = ShadowDialog.getLatestDialog();
        saved.findViewById(R.id.left_button).performClick();
        assertFalse(saved.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void applyOnHuaweiBuildsAnEmuiThemeWithoutAMiuiBuild() throws Exception {
        // Setting only the manufacturer sends apply down the .hwt path. The theme is written under
        // HWThemes, with the font copied under both of the names the assertions list.
        ShadowBuild.setManufacturer("HUAWEI");
        downloaded("行书");
        FontDetailActivity detail = open(font("行书", ""));
        detail.applyButton.performClick();
        File hwt = new File(android.os.Environment.getExternalStorageDirectory(), "HWThemes/行书.hwt");
        waitUntil(() -> hwt.exists() && detail.applyButton.isEnabled());
        assertTrue(entries(hwt).containsAll(java.util.Arrays.asList("fonts/DroidSansChinese.ttf",
                "fonts/Roboto-Regular.ttf", "preview/cover.jpg", "description.xml")));
    }

    @Test
    public void applyElsewhereInstallsTheApk() throws Exception {
        // With no version property or manufacturer override, apply starts a view intent that
        // installs the downloaded file as an APK.
        downloaded("草书");
        FontDetailActivity detail = open(font("草书", ""));
        detail.applyButton.performClick();
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Utils.getFontDownloadPath("草书"), install.getData().getPath());
    }

    // Sends a synthetic horizontal drag at y=300 through the decor view, so the activity's own
    // touch handling sees it. Moves step by 20 px while they stay at or before `toX`, then lifts
    // exactly at `toX`. For example, from 2 to 384 sends moves at 22, 42, …, 382 and then the up
    // event at 384.
    static void swipe(FontDetailActivity detail, float fromX, float toX) {
        View decor = detail.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        for (float x = fromX + 20; x <= toX; x += 20) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void swipeFromTheLeftEdgeClosesTheScreenAndFromTheMiddleNot() {
        FontDetailActivity detail = open(font("楷体", ""));
        // The width comes from the laid-out decor view. The middle swipe runs first, so if it
        // wrongly closed the screen the assertion would catch that before the edge swipe.
        int width = detail.getWindow().getDecorView().getWidth();
        swipe(detail, width / 2f, width - 1);
        assertFalse(detail.isFinishing());
        swipe(detail, 2, width * 0.8f);
        assertTrue(detail.isFinishing());
    }
}
