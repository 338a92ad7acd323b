// Stand-in for the EZVIZ SDK (com.videogo): LAN (HCNet) device sessions.
package com.videogo.openapi;

public class EZHCNetDeviceSDK {
    private static final EZHCNetDeviceSDK INSTANCE = new EZHCNetDeviceSDK();

    public static EZHCNetDeviceSDK getInstance() {
        return INSTANCE;
    }

    /** No LAN session is ever opened here (nothing logs in), so no user id is logged in to log out. */
    public boolean logoutDeviceWithUserId(int userId) {
        return false;
    }
}
