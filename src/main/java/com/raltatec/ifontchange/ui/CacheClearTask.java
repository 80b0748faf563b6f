/*
 * Clears a folder for SettingFragment behind a progress dialog that cannot be cancelled. The
 * background step deletes every child of the given path recursively and keeps the folder itself.
 * Afterwards SettingFragment.updateDownloadDB runs and the result picks which toast is shown.
 */
package com.raltatec.ifontchange.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.raltatec.ifontchange.R;
import com.raltatec.ifontchange.util.ToastUtil;

import java.io.File;

/**
 * Deletes what the folder holds, then the download rows whose files went with it.
 */
final class CacheClearTask extends AsyncTask<String, Void, Boolean> {
    final SettingFragment settingFragment;

    CacheClearTask(SettingFragment fragment) {
        this.settingFragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is made once and then reused on later runs through the fragment's
        // progressDialog field.
        if (settingFragment.progressDialog == null) {
            settingFragment.progressDialog = new ProgressDialog(settingFragment.getActivity());
            settingFragment.progressDialog.setCancelable(false);
        }
        settingFragment.progressDialog.setMessage(settingFragment.getString(R.string.cache_clearing));
        settingFragment.progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        File[] children = new File(paths[0]).listFiles();
        boolean deleted = true;
        if (children != null) {
            for (File child : children) {
                // &= keeps going after a failure, so every child is still tried, and any single
                // failure makes the result false.
                deleted &= delete(child);
            }
        }
        return deleted;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored here. A child that fails leaves its directory
                // non-empty, so file.delete on that directory returns false, and that reports the
                // failure.
                delete(child);
            }
        }
        return file.delete();
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        settingFragment.progressDialog.dismiss();
        SettingFragment.updateDownloadDB(settingFragment);
        ToastUtil.show(settingFragment.getActivity(), deleted ? R.string.cache_cleared : R.string.cache_clear_fail);
    }
}
