package com.dallatra.nesthope.meeting.widgets.floatview;

/**
 * Size and position of a float window, and the screen figures it is laid out against (px).
 */
public class FloatViewParams {
    public int x;
    public int y;
    public int width;
    public int height;
    public int contentWidth;
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    public int titleBarHeight;
    public int viewMargin;
    public int mMaxWidth;
    public int mMinWidth;
    /**
     * Height over width, kept while the window is resized.
     */
    public float mRatio;
    public int orientation;
}
