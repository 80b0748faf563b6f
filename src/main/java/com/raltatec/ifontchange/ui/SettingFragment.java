/*
 * Builds the settings screen. onCreateView inflates the layout, keeps each entry view and gives
 * nine icon labels an icon font from assets. onActivityCreated then attaches one click listener
 * per entry, each holding this fragment. onResume decides each time whether the ad entry is
 * visible. The static helpers work on the fragment passed to them, and SettingUpdateClickListener
 * calls checkUpdate.
 */
package com.raltatec.ifontchange.ui;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.db.DBContract$Download;
import com.raltatec.ifontchange.util.LogUtil;
import com.raltatec.ifontchange.util.Utils$Preference;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment {
    private View adEntry;
    private View usageEntry;
    private View adminEntry;
    private View feedbackEntry;
    private View versionEntry;
    private View cacheEntry;
    private View updateEntry;
    private View shareEntry;
    private View aboutEntry;

    private TextView iconLabel1;
    private TextView iconLabel2;
    private TextView iconLabel3;
    private TextView iconLabel4;
    private TextView iconLabel5;
    private TextView iconLabel6;
    private TextView iconLabel7;
    private TextView iconLabel8;
    private TextView iconLabel9;

    ProgressDialog progressDialog;

    private Typeface typeface;

    /**
     * Configures the update agent before each check. The check is not limited to Wi-Fi, the
     * library's automatic popup is off, and the reply goes to UmengUpdateResponseListener, which
     * decides what the user sees.
     */
    static void checkUpdate(SettingFragment fragment) {
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateResponseListener(fragment));
        // The static agent settings are applied again on every call, just before update starts the
        // check.
        UmengUpdateAgent.update(fragment.getActivity());
    }

    // Deletes the download records whose downloadFlag is 1.
    static void updateDownloadDB(SettingFragment fragment) {
        // The batch holds a single delete on the download content URI. "1" is bound to the
        // downloadFlag=? placeholder, so the provider receives the selection and its argument
        // separately.
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(DBContract$Download.CONTENT_URI);
        builder.withSelection("downloadFlag=?", new String[]{String.valueOf(1)});
        list.add(builder.build());
        try {
            // The batch goes to the "com.raltatec.ifontchange" authority. Both checked failures are
            // only logged, so callers never learn whether any rows were removed.
            fragment.getActivity().getContentResolver().applyBatch("com.raltatec.ifontchange", list);
        } catch (RemoteException e) {
            LogUtil.e("SettingFragment", "updateDoanloadDB: failed");
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            LogUtil.e("SettingFragment", "updateDoanloadDB: failed");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Listeners are attached here and not in onCreateView. The entry fields are already set
        // because onCreateView runs earlier in the fragment lifecycle.
        super.onActivityCreated(savedInstanceState);
        adEntry.setOnClickListener(new SettingDialogClickListener(this));
        adminEntry.setOnClickListener(new SettingAdminClickListener(this));
        usageEntry.setOnClickListener(new SettingUsageClickListener(this));
        feedbackEntry.setOnClickListener(new SettingFeedbackClickListener(this));
        cacheEntry.setOnClickListener(new SettingCacheClearClickListener(this));
        updateEntry.setOnClickListener(new SettingUpdateClickListener(this));
        shareEntry.setOnClickListener(new SettingShareClickListener(this));
        aboutEntry.setOnClickListener(new SettingAboutClickListener(this));
        versionEntry.setOnClickListener(new SettingVersionClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the framework itself adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        adEntry = view.findViewById(R.id.setting_ad);
        adminEntry = view.findViewById(R.id.setting_admin);
        usageEntry = view.findViewById(R.id.setting_usage);
        feedbackEntry = view.findViewById(R.id.setting_feedback);
        cacheEntry = view.findViewById(R.id.setting_cache);
        updateEntry = view.findViewById(R.id.setting_update);
        shareEntry = view.findViewById(R.id.setting_share);
        aboutEntry = view.findViewById(R.id.setting_about);
        versionEntry = view.findViewById(R.id.setting_version_name);

        iconLabel1 = (TextView) view.findViewById(R.id.text_setting_icon1);
        iconLabel2 = (TextView) view.findViewById(R.id.text_setting_icon2);
        iconLabel3 = (TextView) view.findViewById(R.id.text_setting_icon3);
        iconLabel4 = (TextView) view.findViewById(R.id.text_setting_icon4);
        iconLabel5 = (TextView) view.findViewById(R.id.text_setting_icon5);
        iconLabel6 = (TextView) view.findViewById(R.id.text_setting_icon6);
        iconLabel7 = (TextView) view.findViewById(R.id.text_setting_icon7);
        iconLabel8 = (TextView) view.findViewById(R.id.text_setting_icon8);
        iconLabel9 = (TextView) view.findViewById(R.id.text_setting_icon9);

        // The icon font is loaded once per view creation and shared by all nine labels.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");

        iconLabel1.setTypeface(typeface);
        iconLabel2.setTypeface(typeface);
        iconLabel3.setTypeface(typeface);
        iconLabel4.setTypeface(typeface);
        iconLabel5.setTypeface(typeface);
        iconLabel6.setTypeface(typeface);
        iconLabel7.setTypeface(typeface);
        iconLabel8.setTypeface(typeface);
        iconLabel9.setTypeface(typeface);

        return view;
    }

    @Override
    public void onResume() {
        // The check runs on every resume, so a change to either flag shows the next time the
        // screen returns.
        super.onResume();
        // The ad entry appears only when the show_ad_flag preference (false by default) is true
        // and the config parameter show_appoffers_flag equals "1". For example, a true preference
        // with "0" or with a missing parameter hides the entry.
        boolean hasAdEntry = Utils$Preference.getBooleanPref(getActivity(), "show_ad_flag", false);
        if (hasAdEntry && TextUtils.equals("1", MobclickAgent.getConfigParams(getActivity(), "show_appoffers_flag"))) {
            adEntry.setVisibility(View.VISIBLE);
        } else {
            adEntry.setVisibility(View.GONE);
        }
    }
}
