/*
 * Lazily created singleton client tied to UVCSharingService1. It passes "1" to the base register
 * call. Double-checked locking on the volatile field keeps construction to one instance.
 */
package com.dallatra.netmeeting.module.agora;

public class UVCSharingClient1 extends BaseUVCSharingClient<UVCSharingService1> {
    public static final String TAG = "UVCSharingClient1";
    private static volatile UVCSharingClient1 instance;

    private UVCSharingClient1() {
        register("1");
    }

    public static UVCSharingClient1 getInstance() {
        if (instance == null) {
            synchronized (UVCSharingClient1.class) {
                if (instance == null) {
                    instance = new UVCSharingClient1();
                }
            }
        }
        return instance;
    }
}
