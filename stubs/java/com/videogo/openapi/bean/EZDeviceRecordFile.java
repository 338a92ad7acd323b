// Stand-in for the EZVIZ SDK (com.videogo): one recording stored on a device.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {
    public final Calendar startTime;
    public final Calendar stopTime;

    public EZDeviceRecordFile(Calendar startTime, Calendar stopTime) {
        this.startTime = startTime;
        this.stopTime = stopTime;
    }
}
