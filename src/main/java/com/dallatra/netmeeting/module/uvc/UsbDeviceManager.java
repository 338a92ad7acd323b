/*
 * Keeps a process-wide registry of USB cameras keyed by serial, plus a set of meeting keys marking
 * which of the current user's serials are in the meeting. Fragments fetch an opened-or-openable
 * camera by serial. destroy closes every registered camera, empties both collections and drops the
 * singleton, so the next getInstance builds a fresh manager.
 */
package com.dallatra.netmeeting.module.uvc;

import com.jiangdg.ausbc.MultiCameraClient;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.vo.MeetingDeviceKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UsbDeviceManager {
    private static UsbDeviceManager instance;
    private final UserInfo userInfo;
    private final Set<MeetingDeviceKey> inMeeting;
    private final Map<String, MultiCameraClient.Camera> usbDevices;

    private UsbDeviceManager() {
        userInfo = App.getInstance().getUserInfo();
        inMeeting = new HashSet<>();
        usbDevices = new HashMap<>();
    }

    public static UsbDeviceManager getInstance() {
        if (instance == null) {
            synchronized (UsbDeviceManager.class) {
                if (instance == null) {
                    instance = new UsbDeviceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only removes in-meeting entries missing from keys; it never adds.
     */
    public void retainAll(Set<MeetingDeviceKey> keys) {
        inMeeting.retainAll(keys);
    }

    /**
     * A camera already stored under the same serial is replaced without being closed.
     */
    public void put(String serial, MultiCameraClient.Camera device) {
        usbDevices.put(serial, device);
    }

    public void addInMeeting(String serial) {
        // The key is built from the current user's UUID, the serial and 1; isInMeeting builds it
        // the same way.
        inMeeting.add(new MeetingDeviceKey(userInfo.getUserUUId(), serial, 1));
    }

    public boolean contains(String serial) {
        return usbDevices.containsKey(serial);
    }

    public MultiCameraClient.Camera remove(String serial) {
        return usbDevices.remove(serial);
    }

    public boolean isEmpty() {
        return usbDevices.isEmpty();
    }

    public boolean isInMeeting(String serial) {
        MeetingDeviceKey key = new MeetingDeviceKey(userInfo.getUserUUId(), serial, 1);
        return inMeeting.contains(key);
    }

    public MultiCameraClient.Camera get(String serial) {
        return usbDevices.get(serial);
    }

    /**
     * Returns a copy, so callers can iterate while the registry changes.
     */
    public ArrayList<MultiCameraClient.Camera> getAll() {
        return new ArrayList<>(usbDevices.values());
    }

    public void destroy() {
        // The singleton is cleared first, but this instance still closes and clears its own
        // cameras and keys.
        instance = null;
        usbDevices.forEach((key, val) -> val.closeCamera());
        usbDevices.clear();
        inMeeting.clear();
    }
}
