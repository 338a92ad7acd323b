/*
 * A plain View subclass with the three standard constructors and no drawing, measuring or state of
 * its own, so it renders as an empty view.
 */
package com.dallatra.nesthope.meeting.messages.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
