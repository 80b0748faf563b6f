/*
 * Answers questions about the device and this app's install: the app's version code, a vendor UI
 * version read from a system property, manufacturer checks against Build.MANUFACTURER, and the
 * display size in pixels. The methods share no state and read fresh values on every call.
 */
package com.raltatec.ifontchange.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives 0 when the app's own package cannot be found.
            return 0;
        }
    }

    /**
     * The MIUI version name, e.g. "V6", or "" on other systems.
     */
    public static String getMiuiVersion() {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; any
            // failure, its absence included, lands in the catch and yields the empty string.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.miui.ui.version.name", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isMiui() {
        // An empty or missing property means false.
        return !TextUtils.isEmpty(getMiuiVersion());
    }

    public static boolean isHuaweiDevice() {
        // Calling equalsIgnoreCase on the constant means a null MANUFACTURER gives false instead
        // of throwing.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Devices whose system installs a font as an APK.
     */
    public static boolean isApkSupportDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
