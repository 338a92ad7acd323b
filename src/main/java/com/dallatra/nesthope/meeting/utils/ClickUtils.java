package com.dallatra.nesthope.meeting.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops clicks on a view that come sooner than the interval after its last accepted click.
 */
public class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public static void frequencyLimit(View view, Runnable action) {
        frequencyLimit(view, DEFAULT_INTERVAL, action);
    }

    public static void frequencyLimit(View view, long interval, Runnable action) {
        long now = System.currentTimeMillis();
        Long last = lastClickTimes.get(view);
        if (last == null || now - last >= interval) {
            lastClickTimes.put(view, now);
            action.run();
        }
    }
}
