/*
 * Rounded frame layout whose constructors only forward to RoundFrameLayout. Its one change is that
 * a selection change on the container stops there and leaves the children's selected state as it
 * was.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.util.AttributeSet;

import net.csdn.roundview.RoundFrameLayout;

public class VideoContainer extends RoundFrameLayout {


    public VideoContainer(Context context) {
        super(context);
    }

    public VideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not pass the selected state on to the children.
     *
     * @param selected ignore
     */
    @Override
    public void dispatchSetSelected(boolean selected) {

    }
}
