/*
 * Rounded linear layout that consumes every touch reaching it, so taps on its empty areas don't
 * fall through to views behind it. Children still get touches first, because this handler runs
 * only for touches they leave unconsumed.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.csdn.roundview.RoundLinearLayout;

public class CameraListLayout extends RoundLinearLayout {
    public CameraListLayout(Context context) {
        super(context);
    }

    public CameraListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 拦截，防止透过父级控件的点击导致其他控件触发。
        return true;
    }
}
