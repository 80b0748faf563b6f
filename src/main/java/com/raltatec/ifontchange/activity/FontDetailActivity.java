/*
 * Shows one font's detail screen from an MFontInfo passed in the intent extras under "FONTINFO". A
 * pager starts with a preview page; each onResume checks whether the font is downloaded and, if
 * so, adds a comparison page once and swaps the download button for the apply button. The title,
 * download and apply buttons share one click listener, and a receiver listening for ACTION_KILL is
 * registered in onCreate and unregistered in onDestroy. Depending on remote config values an
 * interstitial ad is loaded.
 */
package com.raltatec.ifontchange.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltatec.ifontchange.FontApp;
import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.adapter.MainFragmentPagerAdapter;
import com.raltatec.ifontchange.model.MFontInfo;
import com.raltatec.ifontchange.ui.FontDiffFragment;
import com.raltatec.ifontchange.ui.FontPreviewFragment;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.Utils;
import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.QuitDialogContentView;
import com.raltatec.ifontchange.widget.vpi.CirclePageIndicator;
import com.qq.e.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

public class FontDetailActivity extends BaseSwipeBackActivity {
    /**
     * Broadcast action that the receiver registered in onCreate listens for, while the activity
     * exists.
     */
    public static final String ACTION_KILL = "font-detail-action-kill";

    Context context;
    ProgressDialog progressDialog;

    private BroadcastReceiver killReceiver = new FontDetailKillReceiver(this);

    private TextView titleText;
    Button applyButton;
    private Button downloadButton;

    /**
     * Stays null when the intent has no extras, yet onResume calls getFontName on it, so the extra
     * is needed.
     */
    MFontInfo fontInfo;

    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private MainFragmentPagerAdapter pagerAdapter;

    View.OnClickListener clickListener = new FontDetailClickListener(this);
    private Bundle arguments;

    /**
     * Builds and shows the Wi-Fi hint dialog with cancel and download buttons; what the buttons do
     * is handled by FontDetailDialogListener.
     */
    static void showHintDialog(FontDetailActivity activity) {
        QuitDialogContentView contentView = new QuitDialogContentView(activity, R.string.wifi_hint_content);
        CustomDialog dialog = new CustomDialog(activity, R.string.wifi_hint_cancel, R.string.wifi_hint_download, R.string.wifi_hint_title, 0, contentView,
                true, false, true);
        dialog.setOnButtonClickListener(new FontDetailDialogListener(activity, dialog));
        dialog.show();
    }

    @Override
    public boolean isNavigationBarPaddingBottom() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_detail);
        context = this;

        titleText = (TextView) findViewById(R.id.title_name_text);
        downloadButton = (Button) findViewById(R.id.btn_download);
        applyButton = (Button) findViewById(R.id.btn_apply);

        viewPager = (ViewPager) this.findViewById(R.id.fd_viewPager);
        pageIndicator = (CirclePageIndicator) this.findViewById(R.id.fd_indicator);
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());

        progressDialog = new ProgressDialog(this);
        // Cannot be dismissed with the back key, so whoever shows it must dismiss it.
        progressDialog.setCancelable(false);

        arguments = getIntent().getExtras();
        if (arguments != null) {
            // If extras exist but lack "FONTINFO", fontInfo is null and getFontName throws
            // NullPointerException.
            fontInfo = (MFontInfo) arguments.getSerializable("FONTINFO");
            titleText.setText(fontInfo.getFontName());
        }

        FontPreviewFragment fontPreviewFragment = new FontPreviewFragment();
        fontPreviewFragment.setArguments(arguments);
        // The preview is always page 0 and gets the same argument bundle as the comparison page
        // added later.
        pagerAdapter.addFragment(null, fontPreviewFragment);

        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setSnap(true);
        // Radius of 3 dp in pixels: with a density of 2.0 the dots are 6 px.
        pageIndicator.setRadius(3 * getResources().getDisplayMetrics().density );
        // ARGB colours of one hue: alpha 0x50 for unselected dots, 0xAA for the filled dot and
        // stroke.
        pageIndicator.setPageColor(0x50F05000);
        pageIndicator.setFillColor(0xAAF05000);
        pageIndicator.setStrokeColor(0xAAF05000);
        pageIndicator.setStrokeWidth(0);

        titleText.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);

        // ad :)
        String appVersionCode = MobclickAgent.getConfigParams(context, "app_version_code");
        // && binds tighter than ||, so the ad loads when remote "app_version_code" is non-empty
        // and above the installed version code, or when "ad_gdt" is "1". Installed 5 with remote
        // "7" loads it; a non-numeric remote value makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(appVersionCode) && FontApp.sVersionCode < Integer.parseInt(appVersionCode) ||
                TextUtils.equals("1", MobclickAgent.getConfigParams(this, "ad_gdt"))) {
            InterstitialAd iad = new InterstitialAd(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID");
            iad.setAdListener(new FontDetailInterstitialAdListener(this, iad));
            iad.loadAd();
        }

        IntentFilter filter = new IntentFilter(ACTION_KILL);
        registerReceiver(killReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, for instance if onCreate
        // failed before registering; the error is only logged.
        try {
            unregisterReceiver(killReceiver);
        } catch (Exception e) {
            LogUtil.e("FontDetailActivity", "fail to unregister receiver!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back after a download switches the screen to the apply
        // state.
        if (Utils.checkFontDownload(fontInfo.getFontName())) {
            applyButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);

            // The count check stops the comparison page being added twice over repeated resumes;
            // after adding it the pager jumps to it.
            if (pagerAdapter.getCount() < 2) {
                FontDiffFragment fontDiffFragment = new FontDiffFragment();
                fontDiffFragment.setArguments(arguments);
                pagerAdapter.addFragment(null, fontDiffFragment);
                pagerAdapter.notifyDataSetChanged();
                pageIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
            }
        } else {
            applyButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);

            // A comparison page added earlier stays in the adapter; only the indicator is hidden
            // and the pager returns to the preview.
            pageIndicator.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(0);
        }
    }
}
