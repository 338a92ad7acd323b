/*
 * Holds a process-wide flag for whether a screen share is attached. Share fragments set it in
 * onCreate, and ScreenShareFragment checks and then clears it when stopping, so capture is stopped
 * once per attach.
 */
package com.dallatra.nesthope.meeting.module.screenshare;

public class ScreenShareManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ScreenShareManager instance = null;

    private boolean attach;

    public static ScreenShareManager getInstance() {
        if (instance == null) {
            synchronized (ScreenShareManager.class) {
                if (instance == null) {
                    instance = new ScreenShareManager();
                }
            }
        }
        return instance;
    }

    public void attach() {
        attach = true;
    }

    public boolean isAttach() {
        return attach;
    }

    public void detach() {
        attach = false;
    }
}
