/*
 * A lazily created singleton client bound to OneToOneAgoraRTCService. destroy runs the base
 * teardown and then clears the instance, so the next getInstance builds a new client.
 */
package com.dallatra.netmeeting.module.agora;

/**
 * 声网1对1单例客户端
 */
public class OneToOneAgoraClient extends BaseAgoraClient<OneToOneAgoraRTCService> {
    public static final String TAG = OneToOneAgoraClient.class.getSimpleName();

    private static volatile OneToOneAgoraClient instance;

    private OneToOneAgoraClient() {}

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

    @Override
    public synchronized void destroy() {
        super.destroy();
        instance = null;
    }
}
