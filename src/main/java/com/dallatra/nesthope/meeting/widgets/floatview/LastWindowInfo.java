/*
 * Keeps one process-wide FloatViewParams record of the floating window's last position and size.
 * Callers store it with setLastParams and read it with getLastParams, and clear sets it back to
 * null; the width and height come from fixed dimension resources.
 */
package com.dallatra.nesthope.meeting.widgets.floatview;

import android.content.Context;

import com.dallatra.nesthope.meeting.R;

/**
 * Description: 记录最后一次悬浮窗口位置和大小的单例类
 */
public class LastWindowInfo {

    private LastWindowInfo() {
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is created
     * lazily and only once, with no explicit locking.
     */
    private static class SingletonHolder {
        private static final LastWindowInfo INSTANCE = new LastWindowInfo();
    }

    public static LastWindowInfo getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private FloatViewParams mLastParams = null;

    public synchronized void clear() {
        resetPosition();
    }

    private void resetPosition() {
        setLastParams(null);
    }

    public FloatViewParams getLastParams() {
        return mLastParams;
    }

    public void setLastParams(FloatViewParams lastParams) {
        mLastParams = lastParams;
    }

    /**
     * The dimension resource is converted to whole pixels for the given context's display, so the
     * result can differ between devices.
     */
    public int getWidth(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.qb_px_108);
    }

    public int getHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.qb_px_192);
    }
}
