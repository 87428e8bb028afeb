/*
 * Whether the device has a connected network.
 */
package com.telrera.anywhere.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telrera.anywhere.App;

public class NetworkUtils {
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so the method returns false
        // instead of failing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which also yields false.
        return info != null && info.isConnected();
    }
}
