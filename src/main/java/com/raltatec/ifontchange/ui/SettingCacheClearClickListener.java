/*
 * Starts clearing the cache folder when the settings cache entry is tapped. If external storage is
 * not mounted, only a toast is shown.
 */
package com.raltatec.ifontchange.ui;

import android.os.Environment;
import android.view.View;

import com.raltatec.ifontchange.util.ToastUtil;

import java.io.File;

final class SettingCacheClearClickListener implements View.OnClickListener {
    final SettingFragment settingFragment;

    SettingCacheClearClickListener(SettingFragment sf) {
        settingFragment = sf;
    }

    @Override
    public final void onClick(View v) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil.show(settingFragment.getActivity(), "缓存目录为空，无需清理！");
        } else {
            // Otherwise the absolute path of the public external "/xFont" directory is the only
            // argument given to CacheClearTask.
            File cacheDir = Environment.getExternalStoragePublicDirectory("/xFont");
            new CacheClearTask(settingFragment).execute(new String[]{cacheDir.getAbsolutePath()});
        }
    }
}
