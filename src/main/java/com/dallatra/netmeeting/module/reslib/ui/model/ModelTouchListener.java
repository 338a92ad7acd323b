/*
 * Turns raw touches on a model view into single-click, double-click or move callbacks that
 * subclasses override. In one-to-one meetings, it also enables or disables the pager's swipe input
 * around touches on a selected view. A touch that stays within the touch slop with one finger
 * counts as a tap. A tap schedules a single click after 300 ms, or 0 ms when double click is off.
 * A second tap inside that window fires onDoubleClick instead and blocks single clicks for 2 s.
 * The return value consumes the touch stream when the view was not selected at ACTION_DOWN.
 */
package com.dallatra.netmeeting.module.reslib.ui.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;

/**
 * 模型拖拽监听
 **/
public class ModelTouchListener implements View.OnTouchListener {

    /**
     * Count of fingers down. A second finger marks the gesture as moving, so a pinch is never
     * taken as a tap.
     */
    private int pointNum;
    /**
     * Raw screen coordinates: the Down pair is fixed at ACTION_DOWN, and the other pair follows
     * the latest move.
     */
    private float xInScreen;
    private float yDownInScreen;
    private float xDownInScreen;
    private float yInScreen;
    /**
     * Selection state taken at ACTION_DOWN. It decides the return value and whether pager input
     * was disabled.
     */
    private boolean isSelected;
    private boolean isMoving;
    private final Context context;

    private final int meetingType;

    /**
     * Taps counted in the current click window. It is reset by dispatchSingleClick and by
     * canClick(long).
     */
    private int countClick;

    private long firstClickTime;

    /**
     * Held in a field so the same instance can be removed before it is posted again.
     */
    private final Runnable clickRunnable = this::dispatchSingleClick;

    /**
     * False for 2 s after a double click, so a quick third tap cannot also fire onClick.
     */
    private boolean canClick = true;

    /**
     * 默认开启双击事件
     **/
    private boolean supportDoubleClick = true;

    /**
     * Runs when the click window ends. If a double click already reset countClick to 0, no single
     * click fires.
     */
    private void dispatchSingleClick() {
        if (countClick == 1 && canClick) {
            onClick();
        }
        countClick = 0;
    }

    private final Runnable canClickRunnable = this::allowClick;
    /**
     * Uses the main looper, so the delayed runnables run on the UI thread like the touch
     * callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void allowClick() {
        canClick = true;
    }

    public ModelTouchListener(Context context, int meetingType) {
        this.context = context;
        this.meetingType = meetingType;
    }

    /**
     * @param supportDoubleClick 是否开启双击事件
     */
    public ModelTouchListener(Context context, int meetingType, boolean supportDoubleClick) {
        this.context = context;
        this.meetingType = meetingType;
        this.supportDoubleClick = supportDoubleClick;
    }

    /**
     * Removing the pending runnable first restarts the full delay. Three double clicks in a row
     * keep clicks blocked until 2 s after the last one.
     */
    private void canClick(long delayMillis) {
        countClick = 0;
        canClick = false;
        handler.removeCallbacks(canClickRunnable);
        handler.postDelayed(canClickRunnable, delayMillis);
    }

    private void canClick() {
        canClick(2000);
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Masked so that ACTION_POINTER_DOWN and ACTION_POINTER_UP match no matter which pointer
        // index is involved.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 手指压下屏幕
                isMoving = false;
                pointNum = 1;
                // 捕获手指触摸按下动作
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                if (!v.isSelected()) {
                    isSelected = false;
                } else {
                    isSelected = true;
                    // A selected view takes swipe input away from the pager until UP or CANCEL
                    // gives it back.
                    if (meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                        EventBusManager
                                .getInstance()
                                .post(Event.getViewPagerUserInputEnabledEvent(false));
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (++pointNum == 2) {
                    isMoving = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointNum--;
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指在屏幕上滑动
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                if (!isMoving) {
                    // Once the finger leaves the slop, isMoving stays true until ACTION_UP resets
                    // it, even if the finger comes back.
                    isMoving = !isClickedEvent();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always gives swipe input back to the pager. An unselected
                // view still consumes the event.
                if (!isSelected) {
                    isSelected = v.isSelected();
                    if (meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                        EventBusManager
                                .getInstance()
                                .post(Event.getViewPagerUserInputEnabledEvent(true));
                    }
                    return true;
                } else {
                    isSelected = v.isSelected();
                    if (meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                        EventBusManager
                                .getInstance()
                                .post(Event.getViewPagerUserInputEnabledEvent(true));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoving && isClickedEvent()) {
                    // 捕获手指触摸离开动作
                    // 点击事件
                    int interval = supportDoubleClick ? 300 : 0;
                    countClick++;
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        handler.removeCallbacks(clickRunnable);
                        handler.postDelayed(clickRunnable, interval);
                    } else if (countClick == 2) {
                        // Example: taps at t=0 and t=200 give 200 < 300, so onDoubleClick fires. A
                        // second tap at t=350 misses, because dispatchSingleClick at t=300 has
                        // already reset the count.
                        if (System.currentTimeMillis() - firstClickTime < interval) {
                            onDoubleClick();
                            canClick();
                        }
                    }
                } else {
                    onMoved();
                }

                // Cleared after each gesture so the next ACTION_DOWN starts fresh.
                isMoving = false;
                pointNum = 0;

                if (!isSelected) {
                    isSelected = v.isSelected();
                    if (meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                        EventBusManager
                                .getInstance()
                                .post(Event.getViewPagerUserInputEnabledEvent(true));
                    }
                    return true;
                } else {
                    isSelected = v.isSelected();
                    if (meetingType == Constant.MeetingType.ONE_TO_ONE.getCode()) {
                        EventBusManager
                                .getInstance()
                                .post(Event.getViewPagerUserInputEnabledEvent(true));
                    }
                }
                break;
        }

        // Consumes the events (true) when the view was not selected at ACTION_DOWN, and lets them
        // pass through when it was.
        return !isSelected;
    }

    /**
     * 判断是不是点击事件
     **/
    private boolean isClickedEvent() {
        // Uses the device's scaled touch slop, so the tap distance follows screen density.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return !isMoving && Math.abs(xDownInScreen - xInScreen) <= touchSlop
                && Math.abs(yDownInScreen - yInScreen) <= touchSlop;
    }

    /**
     * Empty hooks for subclasses to override.
     */
    public void onClick() {

    }

    public void onDoubleClick() {

    }

    public void onMoved() {
    }
}
