// Stand-in for AUSBC's USB layer (com.jiangdg.usb): the open connection to a USB device.
package com.jiangdg.usb;

import android.hardware.usb.UsbDeviceConnection;

public class USBMonitor {

    public static class UsbControlBlock {
        private final UsbDeviceConnection connection;

        public UsbControlBlock(UsbDeviceConnection connection) {
            this.connection = connection;
        }

        public void close() {
            connection.close();
        }
    }
}
