/*
 * Lazily creates one shared client for the first UVC sharing service, using double-checked locking
 * on a volatile field.
 */
package com.dallatra.nesthope.meeting.module.agora;

public class UVCSharingClient1 extends BaseUVCSharingClient<UVCSharingService1> {

    public static final String TAG = "UVCSharingClient1";

    private UVCSharingClient1() {
        // Registration under "1" happens in the constructor, so it runs once per created instance.
        register("1");
    }

    private static volatile UVCSharingClient1 instance;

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
