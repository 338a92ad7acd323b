/*
 * A FrameLayout that tells single taps from double taps using raw screen coordinates and timing,
 * and ignores any touch that moves beyond the touch slop. A first tap schedules clickRunnable 300
 * ms later, and it calls onClick only if no second tap arrived in between. A second tap within 300
 * ms calls onDoubleClick and blocks single clicks for 2000 ms through canClick. All delayed work
 * runs on a main-looper Handler.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ClickLayout extends FrameLayout {
    private IClickListener clickListener;
    private boolean isMoving;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    private long firstClickTime;
    private int countClick;
    private boolean canClick = true;
    /**
     * Fires onClick only for exactly one counted tap outside the lockout, and always resets the
     * count; after a double tap the count is already 0, so this pending run does nothing.
     */
    private final Runnable clickRunnable = () -> {
        if (countClick == 1 && canClick) {
            if (clickListener != null) {
                clickListener.onClick();
            }
        }
        countClick = 0;
    };
    /**
     * Ends the 2000 ms lockout that follows a double tap.
     */
    private final Runnable canClickRunnable = () -> canClick = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ClickLayout(Context context) {
        this(context, null);
    }

    public ClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ClickLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setClickListener(IClickListener clickListener) {
        this.clickListener = clickListener;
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
                // Returning true on the down event makes this view receive the rest of the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // Once the finger has left the slop square, isMoving stays true until the up
                // event, even if it moves back.
                if (!isMoving) isMoving = !isClickedEvent();
                break;
            case MotionEvent.ACTION_UP:
                if (!isMoving && isClickedEvent()) {
                    countClick++;
                    if (countClick == 1) {
                        firstClickTime = System.currentTimeMillis();
                        handler.removeCallbacks(clickRunnable);
                        // Removing first leaves only one pending single-click check.
                        handler.postDelayed(clickRunnable, 300);
                    } else if (countClick == 2) {
                        long secondClickTime = System.currentTimeMillis();
                        // Measured from the first up event; with taps at 0 and 200 ms the double
                        // click fires and the pending single click is cancelled by the reset
                        // count.
                        if (secondClickTime - firstClickTime < 300) {
                            if (clickListener != null) {
                                clickListener.onDoubleClick();
                            }
                            countClick = 0;
                            canClick = false;
                            handler.removeCallbacks(canClickRunnable);
                            handler.postDelayed(canClickRunnable, 2000);
                        }
                    }
                } else {
                    // A drag resets the count, so a pending single click from an earlier tap is
                    // not delivered.
                    countClick = 0;
                }
                isMoving = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    private boolean isClickedEvent() {
        // The slop is density-scaled, so the tap radius in pixels differs between devices.
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        return Math.abs(xDownInScreen - xInScreen) <= touchSlop && Math.abs(yDownInScreen - yInScreen) <= touchSlop;
    }

    public interface IClickListener {
        void onClick();

        void onDoubleClick();
    }
}
