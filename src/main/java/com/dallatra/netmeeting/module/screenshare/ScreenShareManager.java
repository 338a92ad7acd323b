/*
 * Process-wide flag recording whether a screen share is attached. Screen-share fragments set it in
 * onCreate, and ScreenShareFragment clears it after stopping capture so that repeated stop calls
 * reach the capture client only once.
 */
package com.dallatra.netmeeting.module.screenshare;

public class ScreenShareManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ScreenShareManager instance;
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
        this.attach = true;
    }

    public void detach() {
        this.attach = false;
    }

    public boolean isAttach() {
        return attach;
    }
}
