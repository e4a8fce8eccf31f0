/*
 * Two checks on the active network: isNetworkConnected delegates to NetConnectUtil, and
 * isNetworkAvailable asks whether that network is available.
 */
package com.dorvoNix.classroom.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state: connected (some network is up) and available (the active one is usable). */
public class NetCommonUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetConnectUtil.isNetConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, a null context or no connectivity service all give false.
        return info != null && info.isAvailable();
    }
}
