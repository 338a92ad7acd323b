/*
 * Lazily builds one shared client bound to the one-to-one RTC service type, using double-checked
 * locking on the volatile field so concurrent first calls still create a single object.
 */
package com.dallatra.nesthope.meeting.module.agora;

public class OneToOneAgoraClient extends BaseAgoraClient<OneToOneAgoraRTCService> {

    public static final String TAG = "OneToOneAgoraClient";

    private static volatile OneToOneAgoraClient instance;

    private OneToOneAgoraClient() {

    }

    public static OneToOneAgoraClient getInstance() {
        if (instance == null) {
            synchronized (OneToOneAgoraClient.class) {
                if (instance == null) {
                    instance = new OneToOneAgoraClient();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing the field after the base teardown makes the next getInstance call build a fresh
     * client instead of returning a destroyed one.
     */
    @Override
    public synchronized void destroy() {
        super.destroy();
        instance = null;
    }
}
