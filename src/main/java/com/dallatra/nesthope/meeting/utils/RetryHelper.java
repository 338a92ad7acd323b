/*
 * Polls a condition on a Handler's thread: checks it at once, then again every interval
 * milliseconds until it returns true.
 */
package com.dallatra.nesthope.meeting.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.function.Supplier;

public class RetryHelper {
    private Runnable retryTask;

    private RetryHelper() {
    }

    public void retry(Handler handler, long interval, Supplier<Boolean> condition) {
        Handler self = handler;
        // The handler is held weakly so the repeating task does not keep it alive; once it is
        // collected, the polling stops.
        WeakReference<Handler> selfReference = new WeakReference<Handler>(self);
        self.post(retryTask = () -> {
            if (condition.get()) {
                // 退出
            } else {
                Handler parent = selfReference.get();
                if (parent != null)
                    parent.postDelayed(retryTask, interval);
            }
        });
    }

    public static RetryHelper newInstance() {
        return new RetryHelper();
    }
}
