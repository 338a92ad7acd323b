/*
 * Reads screen and status bar sizes in pixels from the context's resources and its default
 * display.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class SystemUtils {

    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        // With no flag, returns the real height including system bars, while getScreenWidth uses
        // the app's display metrics.
        return getScreenHeight(context, true);
    }

    /**
     * With real, the full display height including system bars; otherwise the height apps get.
     */
    public static int getScreenHeight(Context context, boolean real) {
        if (!real) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the physical display, not the area left to the app after the
        // bars.
        getWindowManager(context).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; getIdentifier returns 0
        // when it does not exist, which gives 0 here.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dp) {
        // Same result as SizeUtil.dip2px.
        return SizeUtil.dip2px(context, dp);
    }
}
