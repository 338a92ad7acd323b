/*
 * Thin wrapper over android.util.Log that tags every message "mqtt" and drops it when isDebug is
 * false.
 */
package com.example.mqtt;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "mqtt";
    /**
     * Public and mutable, so callers can silence all four levels at run time.
     */
    public static boolean isDebug=true;
    public static void i(String message)
    {
        if(isDebug){
            Log.i(TAG,message);
        }
    }
    public static void d(String message)
    {
        if(isDebug){
            Log.d(TAG,message);
        }
    }

    public static void w(String message)
    {
        if(isDebug){
            Log.w(TAG,message);
        }
    }

    public static void e(String message)
    {
        if(isDebug){
            Log.e(TAG,message);
        }
    }


}
