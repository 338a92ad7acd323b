/*
 * Wraps android.util.Log with the fixed "mqtt" tag; each method logs only while the static isDebug
 * flag is true, and that flag is false until something sets it.
 */
package com.dallatra.nesthope.mqtt;

import android.util.Log;

public class LogUtils {

    public static boolean isDebug;

    public static final String TAG = "mqtt";

    public static void i(String log) {
        if (isDebug) {
            Log.i(TAG, log);
        }
    }

    public static void d(String log) {
        if (isDebug) {
            Log.d(TAG, log);
        }
    }

    public static void e(String log) {
        if (isDebug) {
            Log.e(TAG, log);
        }
    }

    public static void w(String log) {
        if (isDebug) {
            Log.w(TAG, log);
        }
    }


}
