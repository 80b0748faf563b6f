/*
 * Handles the buttons of the dialog that FontDownloadManager.download shows when
 * DownloadManager.enqueue throws IllegalArgumentException. The left button closes the dialog and
 * opens the system app details page for the downloads provider package. The right button only
 * closes it.
 */
package com.raltatec.ifontchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.raltatec.ifontchange.view.CustomDialog;
import com.raltatec.ifontchange.view.CustomDialog$OnButtonClickListener;

final class DownloadSettingsClickListener implements CustomDialog$OnButtonClickListener {
    final FontDownloadManager manager;
    final CustomDialog dialog;

    DownloadSettingsClickListener(FontDownloadManager manager, CustomDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public final void onButtonClick() {
        // Do nothing
    }

    @Override
    public final void onLeftClick() {
        dialog.dismiss();
        Context context = FontDownloadManager.context;
        String packageName = "com.android.providers.downloads";
        final String PKG = "pkg";
        final String APP_PKG_NAME = "com.android.settings.ApplicationPkgName";

        // 打开下载管理器的应用详情设置页
        Intent intent = null;
        // From Gingerbread (API 9) on, the public details action with a package URI is used; older
        // releases target the Settings app's InstalledAppDetails activity directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
        } else {
            // The extra key is "pkg" on Froyo (API 8) and the longer name on earlier releases; the
            // value is the same package name either way.
            final String appPkgName =
                    (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO ? PKG : APP_PKG_NAME);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }

        // Started with the context last passed to FontDownloadManager.getInstance, not the
        // dialog's own context.
        context.startActivity(intent);
    }

    @Override
    public final void onRightClick() {
        dialog.dismiss();
    }
}
