package com.dallatra.nesthope.meeting.widgets.floatview;

public interface IFloatView {
    /**
     * The current size and position.
     */
    FloatViewParams getParams();

    void setFloatViewListener(FloatViewListener listener);

    void destroy();
}
