// Stand-in for AUSBC (com.jiangdg.ausbc): hears USB cameras come, get connected, go, or be refused.
package com.jiangdg.ausbc.callback;

import android.hardware.usb.UsbDevice;

import com.jiangdg.usb.USBMonitor;

public interface IDeviceConnectCallBack {

    void onAttachDev(UsbDevice device);

    void onDetachDec(UsbDevice device);

    void onConnectDev(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock);

    void onDisConnectDec(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock);

    void onCancelDev(UsbDevice device);
}
