// Stand-in for AUSBC (com.jiangdg.ausbc): finds USB video-class devices through UsbManager (attached, detached,
// permission), opens a connection to each one granted, and its Camera streams preview frames while open. No
// image comes from the device here: the frames are black, of the requested size.
package com.jiangdg.ausbc;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jiangdg.ausbc.callback.ICameraStateCallBack;
import com.jiangdg.ausbc.callback.IDeviceConnectCallBack;
import com.jiangdg.ausbc.callback.IPreviewDataCallBack;
import com.jiangdg.ausbc.camera.bean.CameraRequest;
import com.jiangdg.ausbc.camera.bean.PreviewSize;
import com.jiangdg.usb.USBMonitor;
import com.jiangdg.uvc.UVCCamera;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MultiCameraClient {
    private static final String ACTION_USB_PERMISSION = "com.jiangdg.ausbc.USB_PERMISSION";

    private final Context context;
    private final IDeviceConnectCallBack callBack;
    private final UsbManager usbManager;
    private final Map<Integer, USBMonitor.UsbControlBlock> connected = new ConcurrentHashMap<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null || !isCamera(device)) {
                return;
            }
            switch (String.valueOf(intent.getAction())) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED -> callBack.onAttachDev(device);
                case UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    USBMonitor.UsbControlBlock block = connected.remove(device.getDeviceId());
                    if (block != null) {
                        block.close();
                        callBack.onDisConnectDec(device, block);
                    }
                    callBack.onDetachDec(device);
                }
                default -> {
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        connect(device);
                    } else {
                        callBack.onCancelDev(device);
                    }
                }
            }
        }
    };

    public MultiCameraClient(Context context, IDeviceConnectCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        this.usbManager = context.getSystemService(UsbManager.class);
    }

    /** Listens for USB cameras and reports those already attached. */
    public void register() {
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
        usbManager.getDeviceList().values().stream().filter(MultiCameraClient::isCamera).forEach(callBack::onAttachDev);
    }

    public void unRegister() {
        context.unregisterReceiver(receiver);
    }

    /** Connects at once when permitted, else asks the user; the answer comes back to the receiver. */
    public void requestPermission(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            connect(device);
            return;
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
    }

    /** Closes every device connection. */
    public void destroy() {
        connected.values().forEach(USBMonitor.UsbControlBlock::close);
        connected.clear();
    }

    private void connect(UsbDevice device) {
        UsbDeviceConnection connection = usbManager.openDevice(device);
        if (connection == null) {
            callBack.onCancelDev(device);
            return;
        }
        USBMonitor.UsbControlBlock block = new USBMonitor.UsbControlBlock(connection);
        connected.put(device.getDeviceId(), block);
        callBack.onConnectDev(device, block);
    }

    private static boolean isCamera(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }

    /** One USB camera. States reach the callback on the main thread; frames come on the camera's own thread. */
    public static class Camera {
        private final UsbDevice device;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<IPreviewDataCallBack> previewCallBacks = new CopyOnWriteArrayList<>();
        private volatile USBMonitor.UsbControlBlock ctrlBlock;
        private volatile ICameraStateCallBack stateCallBack;
        private volatile PreviewSize previewSize;
        private volatile Thread preview;

        public Camera(Context context, UsbDevice device) {
            this.device = device;
        }

        public UsbDevice getUsbDevice() {
            return device;
        }

        public void setUsbControlBlock(USBMonitor.UsbControlBlock ctrlBlock) {
            this.ctrlBlock = ctrlBlock;
        }

        public void setCameraStateCallBack(ICameraStateCallBack stateCallBack) {
            this.stateCallBack = stateCallBack;
        }

        public void addPreviewDataCallBack(IPreviewDataCallBack callBack) {
            previewCallBacks.add(callBack);
        }

        /** Null while closed. */
        public PreviewSize getPreviewSize() {
            return previewSize;
        }

        /** Opens at the requested size when the device is connected; nothing is drawn into the view here. */
        public void openCamera(View cameraView, CameraRequest request) {
            if (preview != null) {
                return;
            }
            if (ctrlBlock == null) {
                state(ICameraStateCallBack.State.ERROR, "device not connected");
                return;
            }
            PreviewSize size = new PreviewSize(request.previewWidth, request.previewHeight);
            previewSize = size;
            preview = new Thread(() -> streamFrames(size), "uvc-preview-" + device.getDeviceId());
            preview.setDaemon(true);
            preview.start();
            state(ICameraStateCallBack.State.OPENED, null);
        }

        public void closeCamera() {
            if (preview != null) {
                preview = null;
                previewSize = null;
                state(ICameraStateCallBack.State.CLOSED, null);
            }
        }

        /** Black NV21 frames, at most DEFAULT_PREVIEW_MAX_FPS a second, until closed or the device goes. */
        private void streamFrames(PreviewSize size) {
            int pixels = size.getWidth() * size.getHeight();
            // For a 640x480 request the frame is 460800 bytes. The first 307200 (luma) stay 0 and
            // the rest (chroma) are 128, which gives a black picture where the library delivers
            // the camera's image.
            byte[] frame = new byte[pixels * 3 / 2];
            Arrays.fill(frame, pixels, frame.length, (byte) 128);
            while (preview == Thread.currentThread()) {
                if (ctrlBlock == null) {
                    preview = null;
                    previewSize = null;
                    state(ICameraStateCallBack.State.ERROR, "device detached");
                    return;
                }
                previewCallBacks.forEach(callBack -> callBack.onPreviewData(frame, IPreviewDataCallBack.DataFormat.NV21));
                try {
                    Thread.sleep(1000L / Math.max(1, UVCCamera.DEFAULT_PREVIEW_MAX_FPS));
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void state(ICameraStateCallBack.State state, String msg) {
            mainHandler.post(() -> {
                ICameraStateCallBack callBack = stateCallBack;
                if (callBack != null) {
                    callBack.onCameraState(this, state, msg);
                }
            });
        }
    }
}
