/*
 * Formats byte sizes for display, finds where a font's downloaded APK lies in shared storage, and
 * hands an APK to the system installer.
 */
package com.raltatec.ifontchange.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Font file helpers. The preference and network helpers are Utils$Preference and Utils$Network.
 */
public class Utils {

    /**
     * Size over unit with mode decimals, e.g. getFormat(1572864, Global.MB, 1) gives "1.5MB".
     */
    public static String getFormat(int size, int unit, int mode) {
        // Any unit other than Global.MB or 1024 is labelled B, though size is still divided by it;
        // getFormat(2048, 1024, 0) gives "2KB".
        String suffix = unit == Global.MB ? "MB" : unit == 1024 ? "KB" : "B";
        // Locale.US keeps a dot as the decimal separator whatever the device's language.
        return String.format(Locale.US, "%." + mode + "f", size / (double) unit) + suffix;
    }

    /**
     * Where a finished download of this font lies: the .tmp that DownloadManager wrote, renamed
     * to .apk.
     */
    public static String getFontDownloadPath(String fontName) {
        // The file name is FONT_NAME_PRE, then the font name, then FONT_NAME_SUX, inside the
        // xFont/.download folder of public storage.
        return new File(Environment.getExternalStoragePublicDirectory("/xFont/.download"),
                Global.FONT_NAME_PRE + fontName + Global.FONT_NAME_SUX).getAbsolutePath();
    }

    public static boolean checkFontDownload(String fontName) {
        return new File(getFontDownloadPath(fontName)).exists();
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an Activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
