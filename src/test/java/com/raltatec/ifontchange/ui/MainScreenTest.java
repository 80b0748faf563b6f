/*
 * Robolectric tests of the main screen: the splash handoff, the four tabs, the hot, new, category
 * and local lists, the back-to-quit timing, the startup dialogs and CustomDialog. The lists are
 * fed from seeded cache rows or from rows inserted into the download table. The static helpers are
 * shared with SettingsTest. startMain builds MainActivity and drains the main looper. fragment
 * finds a shown fragment by exact class. dialogsTitled counts shown dialogs by their title text.
 * @Config puts LegacyDownloads.Request and LegacyDownloads.Manager in as shadows for every test
 * here.
 */
package com.raltatec.ifontchange.ui;

import static com.raltatec.ifontchange.Jobs.app;
import static com.raltatec.ifontchange.Jobs.cacheRow;
import static com.raltatec.ifontchange.Jobs.font;
import static com.raltatec.ifontchange.Jobs.seedCloud;
import static com.raltatec.ifontchange.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltatec.ifontchange.LegacyDownloads;
import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.activity.FontDetailActivity;
import com.raltatec.ifontchange.activity.MainActivity;
import com.raltatec.ifontchange.activity.SplashActivity;
import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.util.StringBase64;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.widget.PagerSlidingTabStrip;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {LegacyDownloads.Request.class, LegacyDownloads.Manager.class})
public class MainScreenTest {
    // Two fonts: 1572864 bytes tagged "hot" and 3145728 bytes tagged "award". The first is the row
    // whose text, size and label the hot-list test reads.
    static final String HOT = "[" + font(1, "兰亭黑", 1572864, "hot") + "," + font(2, "小麦体", 3145728, "award") + "]";

    // Runs before each test, so the tests that count shown dialogs, launches or table rows each
    // start after Jobs.freshProcess.
    @org.junit.Before
    public void freshProcess() {
        com.raltatec.ifontchange.Jobs.freshProcess();
    }

    // Idling the main looper after setup runs the tasks posted during startup. A caller can then
    // check those tasks' results, such as the package-check dialog, right away.
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // Compares exact classes, so subclasses never match. It skips null entries in getFragments. A
    // missing fragment fails the test with the type named in the AssertionError.
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == type) {
                return (F) f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Gives null for a dialog whose layout has no R.id.dialog_title_text, so dialogsTitled skips
    // it instead of throwing.
    static String dialogTitle(Dialog dialog) {
        TextView title = (TextView) dialog.findViewById(R.id.dialog_title_text);
        return title == null ? null : title.getText().toString();
    }

    // Goes over every dialog shown so far, not only those still showing. The resolved title is the
    // receiver of equals, so a null title never matches.
    static int dialogsTitled(int titleRes) {
        int count = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (app().getString(titleRes).equals(dialogTitle(d))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void splashShimmersThenMainShowsFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView title = (TextView) splash.findViewById(R.id.shimmer_tv);
        assertEquals(app().getString(R.string.app_shimmer_text), title.getText().toString());
        // Advances two seconds of looper time so the splash's delayed step runs. The asserts
        // require it to have started MainActivity and to be finishing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the main screen from the very intent the splash started, rather than a fresh one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The strip's first child holds one TextView per tab, in order: hot, new, category, local.
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) main.findViewById(R.id.mainTitleStrip)).getChildAt(0);
        int[] titles = {R.string.main_tabs_hot, R.string.main_tabs_new, R.string.main_tabs_category, R.string.main_tabs_local};
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(app().getString(titles[i]), ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // Clicking tab 2 (category) must both move the pager to page 2 and mark that tab view
        // selected.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void hotAndNewTabsListCloudFontsThenTheCachedCopy() throws Exception {
        // Two cache rows: hot_zh with HOT's two fonts and new_zh with one font. The hot list
        // should therefore reach 2 rows and the new list 1.
        seedCloud("Cache", "[" + cacheRow("a", "hot_zh", HOT) + ","
                + cacheRow("b", "new_zh", "[" + font(3, "新楷", 1048576, "new") + "]") + "]");
        MainActivity main = startMain();
        final ListView hot = (ListView) fragment(main, HotFontListFragment.class).getView().findViewById(R.id.font_list);
        final ListView fresh = (ListView) fragment(main, NewFontListFragment.class).getView().findViewById(R.id.font_list);
        waitUntil(() -> hot.getAdapter().getCount() == 2 && fresh.getAdapter().getCount() == 1);
        View row = hot.getAdapter().getView(0, null, hot);
        assertEquals("兰亭黑", text(row, R.id.preview_text));
        // 1572864 / 1048576 = 1.5, so the size text is R.string.font_size filled with "1.5MB".
        assertEquals(app().getString(R.string.font_size, "1.5MB"), text(row, R.id.size_text));
        // The label comes from the first font's "hot" tag. The download icon for a font with no
        // download row is expected to be to_downloading.
        assertEquals(R.drawable.label_hot, shadowOf(((android.widget.ImageView) row.findViewById(R.id.label_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.to_downloading, shadowOf(((android.widget.ImageView) row.findViewById(R.id.download_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("新楷", text(fresh.getAdapter().getView(0, null, fresh), R.id.preview_text));

        // Position 0 is the first font, so the detail intent must carry 兰亭黑 as its serialized
        // MFontInfo.
        hot.performItemClick(row, 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FontDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("兰亭黑", ((MFontInfo) detail.getSerializableExtra("FONTINFO")).getFontName());

        // The cloud copy was saved to the cache table; a later start shows it with the cloud empty.
        waitUntil(() -> {
            android.database.Cursor c = app().getContentResolver().query(
                    com.raltatec.ifontchange.db.DBContract$Cache.CONTENT_URI, null, null, null, null);
            try {
                return c.getCount() == 2;
            } finally {
                c.close();
            }
        });
        // With the cloud empty, the second start's two hot rows can only come from the cache table
        // filled above.
        seedCloud("Cache", "[]");
        MainActivity again = startMain();
        final ListView cached = (ListView) fragment(again, HotFontListFragment.class).getView().findViewById(R.id.font_list);
        waitUntil(() -> cached.getAdapter().getCount() == 2);
    }

    @Test
    public void categoryTabListsTheFirstTypeAndSwitchesType() throws Exception {
        // Each type's cacheKey also names a cache row holding that type's fonts: category_zh has
        // one font and cat_hei has two. The list is expected to show the first type, 楷书, with one
        // font.
        String types = "[{\"cacheKey\":\"category_zh\",\"name\":\"楷书\",\"id\":1},{\"cacheKey\":\"cat_hei\",\"name\":\"黑体\",\"id\":2}]";
        seedCloud("Cache", "[" + cacheRow("t", "font_category", types) + ","
                + cacheRow("k", "category_zh", "[" + font(4, "楷一", 1048576, "") + "]") + ","
                + cacheRow("h", "cat_hei", "[" + font(5, "黑一", 1048576, "") + "," + font(6, "黑二", 1048576, "") + "]") + "]");
        MainActivity main = startMain();
        final CategoryFragment category = fragment(main, CategoryFragment.class);
        // Reads fontListAdapter, categoryTitle and categoryPopup directly. This works because the
        // test shares CategoryFragment's package.
        waitUntil(() -> category.fontListAdapter.getCount() == 1);
        assertEquals("楷书", category.categoryTitle.getText().toString());
        assertEquals("楷一", category.fontListAdapter.getItem(0).getFontName());

        category.categoryTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(category.categoryPopup.isShowing());
        // Item 1 is the second type, 黑体. Its list should grow to two fonts, with 黑二 at index 1.
        category.categoryPopup.performItemClick(1);
        waitUntil(() -> category.fontListAdapter.getCount() == 2);
        assertEquals("黑体", category.categoryTitle.getText().toString());
        assertEquals("黑二", category.fontListAdapter.getItem(1).getFontName());
    }

    // Writes one Download row. fontInfo is the StringBase64 encoding of a small JSON object: for
    // example, (11, 1, "已下一") stores encode of {"fontName":"已下一","fontId":11}. Flag 1 rows are
    // expected in the downloaded list and flag 0 rows in the downloading list.
    static void insertDownload(long id, int flag, String name) {
        ContentValues values = new ContentValues();
        values.put("downloadId", id);
        values.put("downloadFlag", flag);
        values.put("fontInfo", StringBase64.encode("{\"fontName\":\"" + name + "\",\"fontId\":" + id + "}"));
        app().getContentResolver().insert(DBContract$Download.CONTENT_URI, values);
    }

    @Test
    public void localTabListsDownloadRowsByFlag() throws Exception {
        // One row per flag, so each of the two local lists should reach exactly 1.
        insertDownload(11, 1, "已下一");
        insertDownload(12, 0, "下载中一");
        MainActivity main = startMain();
        final LocalFragment local = fragment(main, LocalFragment.class);
        final ListView downloaded = (ListView) local.getView().findViewById(R.id.downloaded_list);
        final ListView downloading = (ListView) local.getView().findViewById(R.id.downloading_list);
        waitUntil(() -> downloaded.getAdapter().getCount() == 1 && downloading.getAdapter().getCount() == 1);
        // The first tab shows the downloaded list and hides the downloading one. Clicking the
        // second tab swaps both their visibility and which tab is selected.
        assertEquals(View.VISIBLE, downloaded.getVisibility());
        assertEquals(View.GONE, downloading.getVisibility());
        assertEquals("已下一", text(downloaded.getAdapter().getView(0, null, downloaded), R.id.preview_text));

        local.secondTab.performClick();
        assertTrue(local.secondTab.isSelected());
        assertFalse(local.firstTab.isSelected());
        assertEquals(View.VISIBLE, downloading.getVisibility());
        assertEquals(View.GONE, downloaded.getVisibility());

        // The list follows the table.
        insertDownload(13, 1, "已下二");
        // A third row with flag 1 must reach the already-shown list without a restart, raising its
        // count to 2.
        waitUntil(() -> downloaded.getAdapter().getCount() == 2);
    }

    @Test
    public void downloadingRowShowsProgressAndCancels_downloadedRowDeletes() throws Exception {
        android.app.DownloadManager dm = (android.app.DownloadManager) app().getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        dm.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1:9/")));
        long id = dm.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1:9/f.apk")));
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = org.robolectric.shadow.api.Shadow.extract(shadowOf(dm).getRequest(id));
        // 50 of 200 bytes is 25 percent, the value the row's progress bar must reach below.
        request.setTotalSize(200);
        request.setBytesSoFar(50);
        // This row uses the DownloadManager id of the second request, so its progress is read from
        // that request's sizes.
        insertDownload(id, 0, "进行中");
        insertDownload(31, 1, "已完成");
        // A one-byte file at the path Utils.getFontDownloadPath gives for 已完成. Deleting that row
        // can then be checked by the file disappearing.
        File apk = new File(com.raltatec.ifontchange.util.Utils.getFontDownloadPath("已完成"));
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), new byte[]{1});

        MainActivity main = startMain();
        LocalFragment local = fragment(main, LocalFragment.class);
        final ListView downloading = (ListView) local.getView().findViewById(R.id.downloading_list);
        final ListView downloaded = (ListView) local.getView().findViewById(R.id.downloaded_list);
        waitUntil(() -> downloading.getAdapter().getCount() == 1 && downloaded.getAdapter().getCount() == 1);
        View row = downloading.getAdapter().getView(0, null, downloading);
        final android.widget.ProgressBar bar = (android.widget.ProgressBar) row.findViewById(R.id.downloading_progress_bar);
        waitUntil(() -> bar.getProgress() == 25);
        // The cancel action must empty the downloading list. Afterwards the shadow manager holds 1
        // of the 2 requests enqueued above, so the tracked request was removed from it.
        row.findViewById(R.id.download_progress_action).performClick();
        waitUntil(() -> downloading.getAdapter().getCount() == 0);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // polling a failed download ends
        long failed = dm.enqueue(new android.app.DownloadManager.Request(android.net.Uri.parse("http://127.0.0.1:9/g.apk")));
        ((org.robolectric.shadows.ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(shadowOf(dm).getRequest(failed)))
                .setStatus(android.app.DownloadManager.STATUS_FAILED);
        // Task polls a download whose status is STATUS_FAILED. The thread must end within the
        // 5-second join, or isAlive fails the test. It is a daemon so a thread that keeps polling
        // cannot hold the JVM open.
        Thread poll = new Thread(new com.raltatec.ifontchange.util.Task(failed, dm));
        poll.setDaemon(true);
        poll.start();
        poll.join(5000);
        assertFalse(poll.isAlive());

        // Deleting the downloaded row must drop it from the list and remove its file from disk.
        downloaded.getAdapter().getView(0, null, downloaded).findViewById(R.id.delete_downloaded).performClick();
        waitUntil(() -> downloaded.getAdapter().getCount() == 0);
        assertFalse(apk.exists());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        MainActivity main = startMain();
        // The first press only shows the back_quit_hint toast. A second press with no looper time
        // in between finishes the activity.
        main.onBackPressed();
        assertEquals(app().getString(R.string.back_quit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backPressesFurtherApartDoNotEndTheApp() {
        MainActivity main = startMain();
        main.onBackPressed();
        // 2100 ms is past the two-second window, so the second press does not finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void packageCheckDialogShowsAndChangeLogOncePerVersion() {
        startMain();
        // Exactly one dialog titled dialog_null_title appears on start. Four more seconds of
        // looper time then bring up an AlertDialog change log as the latest dialog.
        assertEquals(1, dialogsTitled(R.string.dialog_null_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog changeLog = ShadowDialog.getLatestDialog();
        assertTrue(changeLog instanceof AlertDialog && changeLog.isShowing());
        // The number of dialogs after the first start. A second start may add only its
        // package-check dialog, so the change log is not shown again for the same version.
        int shown = ShadowDialog.getShownDialogs().size();

        startMain();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // only the package-check dialog of the second start is new
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPlainDialogShowsThenTakesOneButtonWithItsTextAndContent() {
        CustomDialog dialog = new CustomDialog(Robolectric.setupActivity(android.app.Activity.class));
        dialog.show();
        // Called after show. The first resource becomes the single button's text, and the second
        // becomes the only child of the content container.
        dialog.statusToSingBtn(R.string.cancel, R.string.success, null);
        assertEquals(app().getString(R.string.cancel), text(dialog.findViewById(R.id.single_button_container), R.id.single_button));
        ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content_container);
        assertEquals(1, content.getChildCount());
        assertEquals(app().getString(R.string.success), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void ratePromptComesOnTheTenthLaunchAfterFiveDays() {
        // The first launch is dated six days back and launch_count is set to 8. The first start
        // then shows no rate prompt and the second start shows one.
        long sixDaysAgo = System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000;
        Utils$Preference.setLongPref(app(), "date_firstlaunch", sixDaysAgo);
        Utils$Preference.setLongPref(app(), "launch_count", 8);
        startMain();
        assertEquals(0, dialogsTitled(R.string.rate_title));
        startMain();
        assertEquals(1, dialogsTitled(R.string.rate_title));
        assertNotNull(ShadowDialog.getLatestDialog());

        // The first launch is now only four days back, so even with launch_count at 20 no further
        // rate prompt appears and the count stays 1.
        Utils$Preference.setLongPref(app(), "date_firstlaunch", System.currentTimeMillis() - 4L * 24 * 60 * 60 * 1000);
        Utils$Preference.setLongPref(app(), "launch_count", 20);
        startMain();
        assertEquals(1, dialogsTitled(R.string.rate_title));
    }
}
