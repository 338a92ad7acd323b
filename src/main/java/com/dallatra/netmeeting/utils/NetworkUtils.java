/*
 * Reports whether the device has a connected active network, using ConnectivityManager, and
 * optionally shows a please-check-network toast when it does not.
 */
package com.dallatra.netmeeting.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;

public class NetworkUtils {

    /**
     * Always shows the toast when offline; this behaves the same as isNetworkAvailable(true).
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null active network info means there is no default network, so it counts as
        // unavailable.
        boolean available = info != null && info.isConnected();
        if (!available) {
            ToastUtil.showToast(App.getInstance(), App.getInstance().getString(R.string.please_check_network));
        }
        return available;
    }

    /**
     * Passing false only checks, with no toast.
     */
    public static boolean isNetworkAvailable(boolean showToast) {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (showToast && !available) {
            ToastUtil.showToast(App.getInstance(), App.getInstance().getString(R.string.please_check_network));
        }
        return available;
    }
}
