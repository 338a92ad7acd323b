/*
 * Reports whether the active network is connected, and when it is not, shows the
 * please_check_network toast through ToastUtil.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;

public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        Context context = App.getInstance().getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it counts as unavailable just
        // like a network that is not connected.
        boolean b = (info != null && info.isConnected());
        if (!b) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(),
                    App.getInstance().getApplicationContext().getString(R.string.please_check_network));
        }
        return b;
    }

    /**
     * Runs the same check as the no-argument version, which always toasts on failure; here the
     * toast appears only when showToast is true, so passing false checks silently.
     */
    public static boolean isNetworkAvailable(boolean showToast) {
        Context context = App.getInstance().getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取网络连接管理的对象
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean b = (info != null && info.isConnected());
        if (showToast && !b) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(),
                    App.getInstance().getApplicationContext().getString(R.string.please_check_network));
        }
        return b;
    }
}
