/*
 * Reports whether the device has a usable network and of which type, each method asking
 * ConnectivityManager afresh through activeNetwork. A missing service or no active network counts
 * as disconnected.
 */
package com.raltatec.ifontchange.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as ConnectivityManager reports it.
 */
public class Utils$Network {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, so that case is read as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Connected mobile data or any other type gives false here even though isNetWorkConnected
        // gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A ConnectivityManager.TYPE_* value, or -1 with no network.
     */
    public static int getActiveNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Reports the type even while the network is still connecting, unlike the two checks
        // above.
        return info == null ? -1 : info.getType();
    }
}
