/*
 * Turns touches into single-tap, double-tap and move callbacks. onTouch records the raw screen
 * positions of the press and of the finger now, and marks the gesture as moving once it leaves the
 * system touch slop. On release it either counts a tap or reports a move. A main-thread handler
 * settles taps: the first tap schedules a single tap 300 ms later, a quick second tap fires a
 * double tap instead, and single taps are then blocked for 2 seconds.
 */
package com.xiao.nicevideoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MyTouchListener implements View.OnTouchListener {
    private final Context context;

    public MyTouchListener(Context context) {
        this.context = context;
    }

    /**
     * 记录是否按住移动
     */
    private boolean isMoving;

    /**
     * 当前Touch事件的按下屏幕Y轴的位置
     */
    private float yDownInScreen;

    /**
     * 当前Touch事件按下的X轴的位置
     */
    private float xDownInScreen;

    /**
     * 当前Touch事件中的X轴的位置
     */
    private float xInScreen;

    /**
     * 当前Touch事件中的Y轴的位置
     */
    private float yInScreen;


    /**
     * 确定是否为单击事件：比较本次事件按下屏幕时的X,Y轴位置与当前的X,Y轴位置，如果X与Y轴的偏移都不超过系统的触摸阈值，判断为单击事件。
     */
    private boolean isClickedEvent() {
        // The slop is already in device pixels, so it compares directly with raw coordinates; with
        // a 24 px slop, a 20 px drift still counts as a tap.
        int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(xDownInScreen - xInScreen) <= scaledTouchSlop && Math.abs(yDownInScreen - yInScreen) <= scaledTouchSlop;
    }

    /**
     * 记录单击事件发生次数
     */
    private int countClick;
    /**
     * 记录第一次单击事件发生的时间
     */
    private long firstClickTime;

    private boolean canClick = true;

    private final Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires only if no second tap arrived and no double-tap lockout is active, then resets
            // the count either way.
            if (countClick == 1 && canClick) {
                onClick();
            }
            countClick = 0;
        }
    };

    private final Runnable canClickRunnable = new Runnable() {
        @Override
        public void run() {
            canClick = true;
        }
    };

    // 主线程
    private final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 手指按下屏幕时
            case MotionEvent.ACTION_DOWN:
                isMoving = false;

                //获取X坐标
                xDownInScreen = event.getRawX();

                //获取Y坐标
                yDownInScreen = event.getRawY();

                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                break;

            // 手指移动时
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                if (!isMoving) {
                    // Once set, the flag stays true even if the finger comes back near the start,
                    // so the release reports a move.
                    isMoving = !isClickedEvent();
                }
                break;

            // 手指抬起时
            case MotionEvent.ACTION_UP:
                if (!isMoving && isClickedEvent()) {
                    // 触发单击事件
                    countClick++;
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        // 防抖
                        handler.removeCallbacks(clickRunnable);
                        // A double tap does not cancel this runnable; when it runs it sees
                        // countClick already reset to 0 and does nothing.
                        handler.postDelayed(clickRunnable, 300);
                    } else if (countClick == 2) {
                        long secondClickTime = System.currentTimeMillis();
                        if (secondClickTime - firstClickTime < 300) {
                            // 触发双击事件
                            onDoubleClick();
                            countClick = 0;
                            canClick = false;
                            // 防抖
                            handler.removeCallbacks(canClickRunnable);
                            // Reposting restarts the 2000 ms window in which single taps are
                            // suppressed after a double tap.
                            handler.postDelayed(canClickRunnable, 2000);
                        }
                    }
                } else {
                    // 触发移动事件
                    onMoved();
                    // A drag also drops any pending tap count, so a tap followed by a drag never
                    // becomes a double tap.
                    countClick = 0;
                }

                isMoving = false;
                break;

            default:
                break;
        }
        // Consumes every event so this view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Empty by default; subclasses override these hooks.
     */
    public void onClick() {
        // 单击
    }

    public void onDoubleClick() {
        // 双击
    }

    public void onMoved() {
        // 移动
    }
}
