/*
 * Keeps a chronometer in step with a shared start time. run reads the wall clock on the calling
 * thread, then posts to the activity's UI thread, where one latch count is released and the
 * chronometer is set to the elapsed milliseconds and started.
 */
package com.dallatra.netmeeting.runnable;

import android.app.Activity;

import com.dallatra.netmeeting.widgets.MyChronometer;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * 同步计时器到主线程
 */
public class MeetingTimerTask implements Runnable {
    private final WeakReference<Activity> activityReference;
    private final CountDownLatch countDownLatch;
    private final long           startTime;
    private final WeakReference<MyChronometer> chronometerReference;

    public MeetingTimerTask(Activity activity, CountDownLatch countDownLatch, long startTime, MyChronometer chronometer) {
        this.activityReference = new WeakReference<>(activity);
        this.countDownLatch = countDownLatch;
        this.startTime = startTime;
        this.chronometerReference = new WeakReference<>(chronometer);
    }

    private void syncChronometer(MyChronometer chronometer, long currentTime) {
        if (null != chronometer) {
            if (countDownLatch.getCount() > 0) {
                countDownLatch.countDown();
            }
            // The difference is cast to int: a start of 1000 and a current time of 61000 give
            // 60000 ms shown.
            chronometer.setMsElapsed((int) (currentTime - startTime));
            chronometer.start();
        }
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        //系统时间早于开始时间的情况就不处理了
        if (currentTime >= startTime) {
            Activity activity = activityReference.get();
            MyChronometer chronometer = chronometerReference.get();
            // The activity is held only weakly; once it has been collected, nothing is posted and
            // this tick is dropped.
            if (null != activity) {
                activity.runOnUiThread(() -> syncChronometer(chronometer, currentTime));
            }
        }
    }
}
