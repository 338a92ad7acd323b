/*
 * Turns raw touch events on a view into single-click, double-click and moved callbacks, which
 * subclasses override because the base versions do nothing. ACTION_DOWN records the start point,
 * and ACTION_MOVE marks the gesture as moving once it leaves the system touch slop. ACTION_UP then
 * either counts a tap or reports a move. A first tap schedules a delayed single-click check on a
 * main-looper handler. A second tap within 300 ms fires a double click and blocks single clicks
 * for 2000 ms. Every event is consumed.
 */
package com.dallatra.nesthope.meeting.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MyTouchListener implements View.OnTouchListener {

    private boolean isMoving;
    private float xInScreen; // 触摸点在屏幕上的X坐标
    private float yInScreen; // 触摸点在屏幕上的Y坐标
    private float xDownInScreen; // 按下时在屏幕上的X坐标
    private float yDownInScreen; // 按下时在屏幕上的Y坐标
    private final Context context;
    private int countClick;
    private long firstClickTime;
    private final Handler handler;
    private boolean canClick = true;

    /**
     * Runs 300 ms after the first tap and reports a click only if no second tap arrived and no
     * double-click lockout is active. It resets the count either way.
     */
    private final Runnable clickRunnable = () -> {
        if (countClick == 1 && canClick) {
            onClick();
        }
        countClick = 0;
    };

    /**
     * Ends the lockout that a double click starts.
     */
    private final Runnable canClickRunnable = () -> canClick = true;


    public MyTouchListener(Context context) {
        this.context = context;
        // Using the main looper makes both runnables run on the UI thread, which is where the
        // touch callbacks also run.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的触摸点坐标
                isMoving = false;
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                xDownInScreen = xInScreen;
                yDownInScreen = yInScreen;
                break;
            case MotionEvent.ACTION_UP:
                // A release counts as a tap only if no move crossed the slop and the last recorded
                // position is still within it.
                if (!isMoving && isClickedEvent()) {
                    countClick++;
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        // Removing any pending check before posting keeps at most one single-click
                        // check queued.
                        handler.removeCallbacks(clickRunnable);
                        handler.postDelayed(clickRunnable, 300);
                    } else if (countClick == 2) {
                        long secondClickTime = System.currentTimeMillis();
                        // For example, a first tap at 1000 ms and a second at 1250 ms differ by
                        // 250, which is under 300, so this is a double click.
                        if (secondClickTime - firstClickTime < 300) {
                            // 双击事件
                            onDoubleClick();
                            countClick = 0;
                            // While canClick is false, clickRunnable reports nothing, so taps are
                            // ignored as clicks until canClickRunnable runs 2000 ms later.
                            canClick = false;
                            handler.removeCallbacks(canClickRunnable);
                            handler.postDelayed(canClickRunnable, 2000);
                        }
                    }
                } else { // 移动事件
                    // 移动后重置点击计数
                    onMoved();
                    countClick = 0;
                }
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 更新触摸点在屏幕上的XY坐标
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                if (!isMoving) {
                    // 滑动判定区域，精确控制点击事件
                    isMoving = !isClickedEvent();
                }
                break;
        }
        return true;
    }


    private boolean isClickedEvent() {
        // The slop is compared per axis against raw screen coordinates, so the view's own position
        // does not matter.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(xDownInScreen - xInScreen) <= touchSlop && Math.abs(yDownInScreen - yInScreen) <= touchSlop;
    }


    public void onClick() {
    }

    public void onDoubleClick() {

    }

    public void onMoved() {

    }


}
