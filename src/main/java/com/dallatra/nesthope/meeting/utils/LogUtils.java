package com.dallatra.nesthope.meeting.utils;

import android.util.Log;

/**
 * Tagged logging for the meeting module. com.dallatra.nesthope.mqtt.LogUtils logs under a fixed
 * tag and only when switched on, so it does not serve these callers.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
