/*
 * Syncs a meeting chronometer to wall-clock time: before the start time it does nothing;
 * afterwards it posts to the activity's UI thread, counts the shared latch down once, sets the
 * elapsed milliseconds and starts the chronometer.
 */
package com.dallatra.nesthope.meeting.runnable;

import android.app.Activity;

import com.dallatra.nesthope.meeting.widgets.MyChronometer;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * 会议计时task
 */
public class MeetingTimerTask implements Runnable {
    private final WeakReference<Activity> activityReference;
    private final CountDownLatch countDownLatch;
    private final long startTime;
    private final WeakReference<MyChronometer> chronometerReference;

    public MeetingTimerTask(Activity activity, CountDownLatch countDownLatch, long startTime, MyChronometer chronometerReference) {
        this.activityReference = new WeakReference<>(activity);
        this.countDownLatch = countDownLatch;
        this.startTime = startTime;
        this.chronometerReference = new WeakReference<>(chronometerReference);
    }

    @Override
    public void run() {
        // Read once here, so the posted block uses the time this task ran, not the time the UI
        // thread executes it.
        long currentTimeMillis = System.currentTimeMillis();
        //如果currentTime小于会议开始时间,暂不计时
        if (currentTimeMillis < startTime) {
            return;
        }
        final Activity activity = activityReference.get();
        MyChronometer chronometer = chronometerReference.get();
        // A collected activity skips the update; a collected chronometer skips it inside the
        // posted block.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (chronometer != null) {
                    if (countDownLatch.getCount() > 0) {
                        countDownLatch.countDown();
                    }
                    // Example: startTime 10,000 and now 12,500 give 2,500 ms elapsed.
                    chronometer.setMsElapsed((int) (currentTimeMillis - startTime));
                    chronometer.start();
                }
            });
        }
    }
}
