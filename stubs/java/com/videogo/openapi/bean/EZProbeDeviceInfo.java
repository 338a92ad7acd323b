// Stand-in for the EZVIZ SDK (com.videogo): what a probe tells of one device.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    public final String subSerial;
    public final String displayName;
    /** Firmware version: unknown here, so null. */
    public final String releaseVersion;
    /** 1 while the device is in this account, 0 otherwise. */
    public final int status;
    /** 0: no Wi-Fi set-up is offered here. */
    public final int supportWifi = 0;

    public EZProbeDeviceInfo(String subSerial, String displayName, String releaseVersion, int status) {
        this.subSerial = subSerial;
        this.displayName = displayName;
        this.releaseVersion = releaseVersion;
        this.status = status;
    }
}
