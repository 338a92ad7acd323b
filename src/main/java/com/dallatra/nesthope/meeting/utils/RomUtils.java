package com.dallatra.nesthope.meeting.utils;

import android.os.Build;

public class RomUtils {

    /**
     * Whether the device is a Xiaomi (MIUI) phone.
     */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
