/*
 * RelativeLayout that holds floating windows and popups, with touch interception that can be
 * switched at runtime. While the flag is true, which is the default, every touch is taken from the
 * child views and goes to this layout's own onTouchEvent.
 */
package com.dallatra.nesthope.meeting.widgets.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Description: 浮窗及弹窗的holder view
 */
public class MyRelativeLayout extends RelativeLayout {

    private boolean isInterceptTouchEvent = true;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setInterceptTouchEvent(boolean isInterceptTouchEvent) {
        this.isInterceptTouchEvent = isInterceptTouchEvent;
    }

    /**
     * Returning false once setInterceptTouchEvent(false) has been called lets the children receive
     * touches normally again.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isInterceptTouchEvent;
    }
}
