/*
 * Stand-in for the Umeng analytics and online-parameter service, which can't be had here. It
 * records nothing, and its online parameters are empty unless a test puts some in.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    static final Map<String, String> onlineParams = new HashMap<>();
    private static UmengOnlineConfigureListener configureListener;

    public static String getConfigParams(Context context, String key) {
        String value = onlineParams.get(key);
        return value == null ? "" : value;
    }

    /** The parameters arrive later on the main thread, as from the service. */
    public static void updateOnlineConfig(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (configureListener != null) {
                    configureListener.onDataReceived(new JSONObject(onlineParams));
                }
            }
        });
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        configureListener = listener;
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onError(Context context) {
    }
}
