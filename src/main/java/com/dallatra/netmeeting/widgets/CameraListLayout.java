/*
 * Rounded linear layout that consumes every touch reaching it, so touches on its empty areas do
 * not fall through to views underneath.
 */
package com.dallatra.netmeeting.widgets;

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

    /**
     * Children still get touches first; only the ones they leave unhandled end here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
