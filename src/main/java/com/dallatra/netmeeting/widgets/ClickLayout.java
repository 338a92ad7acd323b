/*
 * A FrameLayout that turns raw touches into separate single-tap and double-tap callbacks.
 * ACTION_DOWN records the start position, and ACTION_MOVE marks the gesture as moving once the
 * finger leaves the touch slop. ACTION_UP counts taps. The first tap schedules handleClick 300 ms
 * later on the main-thread handler. A second tap within 300 ms fires onDoubleClick, zeroes the
 * count and blocks single clicks for 2000 ms. handleClick fires onClick only if exactly one tap is
 * still counted and clicks are allowed.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClickLayout extends FrameLayout {

    // 触屏时的X、Y坐标
    private float xInScreen;
    private float yInScreen;

    // 按下时的X、Y坐标
    private float xDownInScreen;
    private float yDownInScreen;

    /**
     * Taps in the current window. It is reset by handleClick, by a successful double tap, or by a
     * release that was not a tap.
     */
    private int countClick;
    private boolean isMoving;
    /**
     * Cleared after a double tap and set back to true by canClickRunnable 2000 ms later.
     */
    private boolean canClick = true;

    /**
     * Kept as fields so the same instances can be removed from the handler before being posted
     * again.
     */
    private final Runnable clickRunnable = this::handleClick;
    private final Runnable canClickRunnable = this::enableClick;

    private long firstClickTime;

    private final Handler handler;

    private IClickListener clickListener;

    private void handleClick() {
        // Example: taps at 0 ms and 200 ms. The second tap fires the double tap and zeroes the
        // count, so this run at 300 ms sees 0 and skips onClick.
        if (countClick == 1) {
            if (canClick && clickListener != null) {
                clickListener.onClick();
            }
        }
        countClick = 0;
    }

    private void enableClick() {
        this.canClick = true;
    }

    public ClickLayout(@NonNull Context context) {
        this(context, null);
    }

    public ClickLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClickLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Main looper, so both delayed runnables run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    private boolean isClickedEvent() {
        // Touch slop is scaled for screen density, and the finger must stay within it on both
        // axes.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(xDownInScreen - xInScreen) <= touchSlop
                && Math.abs(yDownInScreen - yInScreen) <= touchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = xDownInScreen;
                yInScreen = yDownInScreen;
                // Returning true claims the gesture so that MOVE and UP events reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                if (!isMoving) {
                    // Once the slop is exceeded, the gesture stays moving even if the finger comes
                    // back to its start point.
                    isMoving = !isClickedEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The UP event's own coordinates are not read here; the check uses the last MOVE
                // position, or the DOWN position if there was no move.
                if (!isMoving && isClickedEvent()) {
                    countClick++;
                    if (countClick == 1) {
                        // 抬起时手指滑动距离在允许范围内时才算作点击事件
                        // 延迟300ms判断是否执行单击事件
                        firstClickTime = System.currentTimeMillis();
                        handler.removeCallbacks(clickRunnable);
                        handler.postDelayed(clickRunnable, 300);
                    } else if (countClick == 2) {
                        // Example: a second tap 180 ms after the first gives 180 < 300, which
                        // counts as a double tap.
                        long scond = System.currentTimeMillis() - firstClickTime;
                        if (scond < 300) {
                            // 双击成功
                            if (clickListener != null) {
                                clickListener.onDoubleClick();
                            }
                            countClick = 0;
                            // 禁止执行单击事件
                            canClick = false;
                            // 2s之后恢复执行单击事件
                            handler.removeCallbacks(canClickRunnable);
                            handler.postDelayed(canClickRunnable, 2000);
                        }
                    }
                } else {
                    countClick = 0;
                }
                isMoving = false;
                break;
        }
        // Apart from DOWN, which returned true above, the result comes from FrameLayout's own
        // handling.
        return super.onTouchEvent(event);
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface IClickListener {
        void onClick();

        void onDoubleClick();
    }

}
