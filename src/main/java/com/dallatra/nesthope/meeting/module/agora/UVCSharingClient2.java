/*
 * Lazily creates one shared client for the second UVC sharing service, using double-checked
 * locking on a volatile field.
 */
package com.dallatra.nesthope.meeting.module.agora;

public class UVCSharingClient2 extends BaseUVCSharingClient<UVCSharingService2> {

    public static final String TAG = "UVCSharingClient2";

    private UVCSharingClient2() {
        // Registration under "2" happens in the constructor, so it runs once per created instance.
        register("2");
    }

    private static volatile UVCSharingClient2 instance;

    public static UVCSharingClient2 getInstance() {
        if (instance == null) {
            synchronized (UVCSharingClient2.class) {
                if (instance == null) {
                    instance = new UVCSharingClient2();
                }
            }
        }
        return instance;
    }
}
