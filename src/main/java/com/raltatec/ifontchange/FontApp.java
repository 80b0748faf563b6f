/*
 * Sets up process-wide state when the app starts. It initializes the Bmob SDK and FontLoader, then
 * caches the package name, data directory, channel name and version code in static fields, which
 * other code can read once onCreate has run.
 */
package com.raltatec.ifontchange;

import android.app.Application;
import android.content.pm.PackageManager;

import cn.bmob.v3.Bmob;

import com.raltatec.ifontchange.loader.FontLoader;
import com.raltatec.ifontchange.util.DeviceUtil;

public class FontApp extends Application {

    public static int sVersionCode;
    public static String sPackageName;
    public static String sChannelName;
    public static String sDatadir;

    /**
     * Nothing in this class sets it, so isUserDebug returns false.
     */
    private static boolean userDebug = false;
    private static FontApp sInstance;

    public static FontApp getInstance() {
        return sInstance;
    }

    public static boolean isUserDebug() {
        return userDebug;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Bmob.initialize(this, "YOUR_BMOB_APPLICATION_ID");
        sInstance = this;
        FontLoader.init(this);

        sPackageName = getPackageName();
        sDatadir = getApplicationInfo().dataDir;
        try {
            // The channel is read from the manifest meta-data key UMENG_CHANNEL; if the package
            // lookup throws, sChannelName stays null.
            sChannelName = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sVersionCode = DeviceUtil.getVersionCode(this);
    }
}
