/*
 * Robolectric tests of the settings screen, opened through the main screen's menu. They cover
 * cache clearing, the share, about, version, usage, update and feedback entries, the admin upload
 * into a cache row, and the usage list with its pages and tip dialog. The @Before step builds
 * SettingActivity from the intent the menu starts and checks that SettingFragment sits under
 * TAG_SETTING. click() performs a click and then drains the main looper, so work the click posted
 * has run before the asserts.
 */
package com.raltatec.ifontchange.ui;

import static com.raltatec.ifontchange.Jobs.app;
import static com.raltatec.ifontchange.Jobs.cacheRow;
import static com.raltatec.ifontchange.Jobs.readCloud;
import static com.raltatec.ifontchange.Jobs.seedCloud;
import static com.raltatec.ifontchange.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.activity.AboutUsActivity;
import com.raltatec.ifontchange.activity.MainActivity;
import com.raltatec.ifontchange.activity.SettingActivity;
import com.raltatec.ifontchange.activity.UsageDetailActivity;
import com.raltatec.ifontchange.activity.UsageListActivity;
import com.raltatec.ifontchange.util.Global;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private SettingActivity settings;

    @Before
    public void openSettingsFromTheMenu() {
        com.raltatec.ifontchange.Jobs.freshProcess();
        // External storage is marked mounted before the main screen starts. The cache test works
        // inside Environment.getExternalStoragePublicDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = MainScreenTest.startMain();
        // A RoboMenuItem with only the action_settings id drives the menu handler. The intent it
        // starts is reused to build SettingActivity.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent intent = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.getFragmentByTag(SettingActivity.TAG_SETTING) instanceof SettingFragment);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheClearingEmptiesXFontAndDropsCompletedRows() throws Exception {
        // Builds an xFont tree with a nested .build directory and a one-byte .mtz file. After
        // clearing, xFont itself remains but must list no entries.
        File xFont = Environment.getExternalStoragePublicDirectory("/xFont");
        new File(xFont, ".build/体/fonts").mkdirs();
        Files.write(new File(xFont, "体.mtz").toPath(), new byte[]{1});
        // One completed row (flag 1) and one in-progress row (flag 0). Clearing must drop only the
        // completed one, leaving 1 row.
        MainScreenTest.insertDownload(21, 1, "已下");
        MainScreenTest.insertDownload(22, 0, "下载中");
        click(R.id.setting_cache);
        // Waits for the cache_cleared toast, because the clearing finishes after the click
        // returns.
        waitUntil(() -> app().getString(R.string.cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, xFont.list().length);
        try (android.database.Cursor c = app().getContentResolver().query(
                com.raltatec.ifontchange.db.DBContract$Download.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void entriesShareAboutVersionUsageUpdateAndFeedback() {
        click(R.id.setting_share);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is not on the chooser itself but on the intent carried in its
        // EXTRA_INTENT.
        assertEquals(Global.SHARETEXT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(R.id.setting_about);
        Intent about = shadowOf(settings).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The about page formats version name "1" into R.string.about_version. Clicking its title
        // finishes that activity.
        assertEquals(app().getString(R.string.about_version, "1"),
                ((TextView) aboutUs.findViewById(R.id.about_version)).getText().toString());
        aboutUs.findViewById(R.id.title_textview).performClick();
        assertTrue(aboutUs.isFinishing());

        click(R.id.setting_version_name);
        Dialog changeLog = ShadowDialog.getLatestDialog();
        assertTrue(changeLog instanceof AlertDialog && changeLog.isShowing());

        click(R.id.setting_usage);
        Intent usage = shadowOf(settings).getNextStartedActivity();
        assertEquals(UsageListActivity.class.getName(), usage.getComponent().getClassName());
        // The extra marks where the usage list was opened from: "From_Setting" here, while
        // usage-list tests pass "From_Menu".
        assertEquals("From_Setting", usage.getStringExtra("com.raltatec.ifontchange.extral_usage_from"));

        click(R.id.setting_update);
        // Compares the literal texts of the two toasts, not string resources.
        assertEquals("已是最新版本，无需更新！", ShadowToast.getTextOfLatestToast());
        click(R.id.setting_feedback);
        assertEquals("反馈服务不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminUploadsAFileToItsCacheRow() throws Exception {
        // Two rows: r1 for hot_zh and r2 for new_zh. Only the new_zh row should take the file's
        // content, so r1's exact JSON is checked to be unchanged.
        seedCloud("Cache", "[" + cacheRow("r1", "hot_zh", "[]") + "," + cacheRow("r2", "new_zh", "[]") + "]");
        click(R.id.setting_admin);
        assertTrue(settings.getFragmentByTag(SettingActivity.TAG_ADMIN) instanceof AdminFragment);
        // the admin reads from the path that the code names
        File file = new File("/storage/sdcard0/xFont/new_zh");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "[{\"fontName\":\"上传\"}]".getBytes(StandardCharsets.UTF_8));
        try {
            ((EditText) settings.findViewById(R.id.admin_key)).setText("new_zh");
            click(R.id.admin_upload);
            waitUntil(() -> readCloud("Cache").contains("上传"));
            String rows = readCloud("Cache");
            assertTrue(rows.contains("\"objectId\":\"r1\",\"cacheKey\":\"hot_zh\",\"cacheValue\":\"[]\""));
        } finally {
            file.delete();
        }
    }

    @Test
    public void usageListOpensEachPageAndTheTip() {
        Intent intent = new Intent(app(), UsageListActivity.class).putExtra("com.raltatec.ifontchange.extral_usage_from", "From_Menu");
        UsageListActivity list = Robolectric.buildActivity(UsageListActivity.class, intent).setup().get();
        int[] items = {R.id.miui_character_usage_item, R.id.samsung_character_usage_item, R.id.emui_character_usage_item};
        String[] pages = {"usage_miui.html", "usage_samsung.html", "usage_emui.html"};
        for (int i = 0; i < items.length; i++) {
            list.findViewById(items[i]).performClick();
            Intent page = shadowOf(list).getNextStartedActivity();
            UsageDetailActivity detail = Robolectric.buildActivity(UsageDetailActivity.class, page).setup().get();
            android.webkit.WebView web = (android.webkit.WebView) detail.findViewById(R.id.usage_webview);
            assertEquals("file:///android_asset/" + pages[i], shadowOf(web).getLastLoadedUrl());
        }
        // The last item opens a tip dialog titled str_usage_dialog_title. Its single button must
        // dismiss it.
        list.findViewById(R.id.dialog_character_usage_item).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.str_usage_dialog_title),
                ((TextView) tip.findViewById(R.id.dialog_title_text)).getText().toString());
        tip.findViewById(R.id.single_button).performClick();
        assertFalse(tip.isShowing());
    }
}
