/*
 * Runs the main screen: four tabs for hot, new, category and local fonts in a pager with a styled
 * tab strip, tinted system bars, an options menu for usage, feedback, settings and quit, and a
 * two-press back exit. onCreate also compares the package name with a stored value and shows a
 * dialog on mismatch, creates an /xFont folder on external storage, and schedules delayed work on
 * a Handler whose callback is this activity: a change-log dialog after an upgrade and a
 * MainUmengInitRunnable after five seconds. handleMessage acts on codes 1001 and 1024. Destroying
 * the activity kills the whole process.
 */
package com.raltatec.ifontchange.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.raltatec.ifontchange.FontApp;
import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.adapter.MainFragmentPagerAdapter;
import com.raltatec.ifontchange.apprate.AppRate;
import com.raltatec.ifontchange.ui.CategoryFragment;
import com.raltatec.ifontchange.ui.HotFontListFragment;
import com.raltatec.ifontchange.ui.LocalFragment;
import com.raltatec.ifontchange.ui.NewFontListFragment;
import com.raltatec.ifontchange.util.ActivityUtils;
import com.raltatec.ifontchange.util.StringBase64;
import com.raltatec.ifontchange.util.ToastUtil;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.QuitDialogContentView;
import com.raltatec.ifontchange.widget.ChangeLogDialog;
import com.raltatec.ifontchange.widget.PagerSlidingTabStrip;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.readystatesoftware.systembartint.SystemBarTintManager.SystemBarConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class MainActivity extends ActionBarActivity implements Handler.Callback {
    Context context = this;
    Handler handler;
    private ActionBar actionBar;

    private PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;
    private MainFragmentPagerAdapter pagerAdapter;

    /**
     * Counts back presses toward the two-press exit; resetBackPressCount sets it back to 0 and
     * returns 0.
     */
    int backPressCount;

    /**
     * Finishes first, then runs ExitRunnable 500 ms later on the main thread's looper.
     */
    final void finishDelayed() {
        finish();
        new Handler().postDelayed(new ExitRunnable(this), 500);
    }

    /**
     * The confirm button of the package-check and kill-switch dialogs ends the app.
     */
    void handleDialogConfirm() {
        finishDelayed();
    }

    static int resetBackPressCount(MainActivity activity) {
        activity.backPressCount = 0;
        return 0;
    }

    /**
     * Returns false for every message, so the Handler's own handleMessage also runs; a Handler
     * built with only a callback does nothing there.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                String actionControl = MobclickAgent.getConfigParams(context, "durex");
                // Only a remote "durex" value of exactly "1024" shows the non-cancellable-style
                // exit dialog; an absent or different value does nothing.
                if (!TextUtils.isEmpty(actionControl) && TextUtils.equals(actionControl, "1024")) {
                    QuitDialogContentView qdContentView = new QuitDialogContentView(this,
                            R.string.exception_illegal);
                    CustomDialog customD = new CustomDialog(this, 0,
                            0, R.string.exception,
                            R.string.exit, qdContentView, true, true, false);
                    customD.setOnButtonClickListener(new MainAltActionDialogListener(this, customD));
                    customD.show();
                }

                break;

            case 1024:
                // msg.obj must be a ChangeLogDialog or null; any other object throws
                // ClassCastException.
                ChangeLogDialog dialog = (ChangeLogDialog) msg.obj;
                if (dialog != null) {
                    dialog.show();
                }

                break;

            default:
                break;
        }

        return false;
    }

    /**
     * True only for the writable mounted state; a read-only mount reports a different state string
     * and gives false.
     */
    public boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and posts MainDeferredRunnable for 2 s later; a press while
        // the count is 1 makes it 2 and ends the app through finishDelayed.
        backPressCount++;
        if (backPressCount == 2) {
            finishDelayed();
        } else {
            ToastUtil.show(MainActivity.this, R.string.back_quit_hint);
            new Handler().postDelayed(new MainDeferredRunnable(this), 2000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Compares a decoded constant with the app's package name; on a mismatch the dialog is
        // shown but the rest of onCreate still runs.
        String _tmpStr = StringBase64.decode("mvqVshwzuywbsh-hUvOYmv66UhI-");
        String _packageName = FontApp.sPackageName;
        if (!TextUtils.equals(_tmpStr, _packageName)) {
            QuitDialogContentView qdContentView = new QuitDialogContentView(this,
                    R.string.dialog_null_content);
            CustomDialog customD = new CustomDialog(this, 0,
                    0, R.string.dialog_null_title,
                    R.string.dialog_button_confirm, qdContentView, true, true, false);
            customD.setOnButtonClickListener(new MainActionDialogListener(this, customD));
            customD.show();
        }

        actionBar = getSupportActionBar();
        actionBar.show();

        // The top padding here includes the action bar height because this activity shows the
        // support action bar; the bottom is left at 0 so content runs behind the transparent
        // navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(params);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // enable status bar tint
            tintManager.setStatusBarTintEnabled(true);
            // enable navigation bar tint
            tintManager.setNavigationBarTintEnabled(true);

            tintManager.setStatusBarTintResource(R.color.light_blue);
            tintManager.setNavigationBarTintDrawable(new ColorDrawable(Color.TRANSPARENT));

            SystemBarConfig config = tintManager.getConfig();
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content); // 注意，要放在setContentView后面
            View contentChild = content.getChildAt(0);
            contentChild.setPadding(0, config.getPixelInsetTop(true), 0, 0);
        }

        // UMENG online config
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setOnlineConfigureListener(new MainConfigListener(this));

        viewPager = (ViewPager) findViewById(R.id.mainViewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.mainTitleStrip);

        // With four pages, a limit of 3 keeps every page alive once created.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());

        tabStrip.setShouldExpand(true);

        // Opaque ARGB colour, the same hue as #f05000 in the change-log style.
        int primaryColor = 0xFFF05000;

        // Parse errors are swallowed, leaving the tab strip's default text colours; the parser is
        // closed either way.
        XmlResourceParser parser = getResources().getXml(R.xml.color_csl_fbfbfb_8eafcc);
        try {
            ColorStateList csl = ColorStateList.createFromXml(getResources(), parser);
            tabStrip.setTabTextColorCsl(csl);
        } catch (Exception e) {
        }
        parser.close();

        tabStrip.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);

        tabStrip.setIndicatorHeight(11);
        tabStrip.setIndicatorColor(primaryColor);
        tabStrip.setUnderlineHeight(1.8f);


        // Tab order follows add order: hot, new, category, local; selectTab(0) starts on hot.
        pagerAdapter.addFragment(getText(R.string.main_tabs_hot), new HotFontListFragment());
        pagerAdapter.addFragment(getText(R.string.main_tabs_new), new NewFontListFragment());
        pagerAdapter.addFragment(getText(R.string.main_tabs_category), new CategoryFragment());
        pagerAdapter.addFragment(getText(R.string.main_tabs_local), new LocalFragment());

        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        tabStrip.selectTab(0);

        // build app dir.
        if (isExternalStorageAvailable()) {
            // A missing folder is created; a failed mkdirs only shows a toast and the app carries
            // on.
            File xDir = Environment.getExternalStoragePublicDirectory("/xFont");
            if (!xDir.exists()) {
                if (!xDir.mkdirs())
                    ToastUtil.show(context, R.string.exception_external_storage_error, Toast.LENGTH_LONG);
            }
        } else {
            ToastUtil.show(context, R.string.exception_external_storage_lost, Toast.LENGTH_LONG);
        }

        // UMENG, delay handling behind the other preparation
        handler = new Handler(this);

        // Shows the change log once per upgrade: a stored 3 against current 4 schedules the dialog
        // 3 s later and stores 4 at once, so the next launch skips it even if the dialog never
        // appeared.
        int localVersionCode = Utils$Preference.getIntPref(context, "localVersionCode", 0);
        if (localVersionCode < FontApp.sVersionCode) {
            // um change log
            ChangeLogDialog changeLogDialog = new ChangeLogDialog(this);
            changeLogDialog.setStyle("body { margin:0; padding:0;}" +
                    "h1 { margin-left: 0px; font-size: 16px; color: #f05000; margin-bottom: 0px;}" +
                    "li { margin-left: 0px; font-size: 14px; padding-top: 10px; }" +
                    "ul { padding-left: 20px; margin-top: 0px; }" +
                    ".summary { margin-left: 0px; font-size: 12px; color: #f05000; margin-top: 5px; display: block; clear: left; }" +
                    ".date { margin-left: 0px; font-size: 12px; color: #f05000; margin-top: 5px; display: block; }");
            handler.postDelayed(new MainChangeLogRunnable(this, changeLogDialog), 3000);

            Utils$Preference.setIntPref(context, "localVersionCode", FontApp.sVersionCode);
        }

        // App Rate
        final AppRate appRate = new AppRate(this)
                .setDefaultCustomDialog()
                .setShowIfAppHasCrashed(false)
                .setMinDaysUntilPrompt(5)
                .setMinLaunchesUntilPrompt(10);
        appRate.init();

        handler.postDelayed(new MainUmengInitRunnable(this), 5000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every destroy of this activity, whatever the reason, ends the app's whole process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_usage:
                toUsage(getCurrentFocus());
                return true;

            case R.id.action_feedback:
                FeedbackAgent feedAgent = new FeedbackAgent(this);
                feedAgent.startFeedbackActivity();

                // dialog activity trans
                ActivityUtils.openDialogAcitvityTrans(this);
                return true;

            case R.id.action_settings:
                Intent intent = new Intent(this, SettingActivity.class);
                // SettingActivity shows its settings fragment only when started with this exact
                // action.
                intent.setAction("com.raltatec.ifontchange.action_setting");
                startActivity(intent);

                // dialog activity trans start
                ActivityUtils.openDialogAcitvityTrans(this);

                return true;

            case R.id.action_quit:
                this.finishDelayed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Opens the usage list with an extra marking it as opened from the menu, then applies the
     * dialog-style transition.
     */
    public void toUsage(View view) {
        Intent intent = new Intent(context, UsageListActivity.class);
        intent.putExtra("com.raltatec.ifontchange.extral_usage_from", "From_Menu");
        startActivity(intent);

        // dialog activity trans
        ActivityUtils.openDialogAcitvityTrans(this);
    }
}
