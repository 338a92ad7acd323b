/*
 * Process-wide registry of opened USB cameras keyed by a string, plus the set of the current
 * user's devices that are in the meeting. Fragments look cameras up by serial; destroy closes all
 * of them and drops the singleton.
 */
package com.dallatra.nesthope.meeting.module.uvc;

import com.jiangdg.ausbc.MultiCameraClient;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.vo.MeetingDeviceKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UsbDeviceManager {
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final Set<MeetingDeviceKey> inMeeting = new HashSet<>();
    private final Map<String, MultiCameraClient.Camera> usbDevices = new HashMap<>();
    private static UsbDeviceManager instance;

    private UsbDeviceManager() {
    }

    /**
     * Double-checked creation; the field is not volatile.
     */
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

    public boolean contains(String key) {
        return usbDevices.containsKey(key);
    }

    public void put(String key, MultiCameraClient.Camera camera) {
        usbDevices.put(key, camera);
    }

    public MultiCameraClient.Camera get(String key) {
        return usbDevices.get(key);
    }

    public MultiCameraClient.Camera remove(String key) {
        return usbDevices.remove(key);
    }

    public boolean isEmpty() {
        return usbDevices.isEmpty();
    }

    public ArrayList<MultiCameraClient.Camera> getAll() {
        return new ArrayList<>(usbDevices.values());
    }

    public void addInMeeting(String deviceCode) {
        // Keys are built from the current user's UUID, the device code and the constant 1, so
        // isInMeeting matches only keys built the same way.
        inMeeting.add(new MeetingDeviceKey(userInfo.getUserUUId(), deviceCode, 1));
    }

    public void retainAll(Set<MeetingDeviceKey> currentDevices) {
        // Drops every in-meeting device not present in the given set.
        inMeeting.retainAll(currentDevices);
    }

    public boolean isInMeeting(String deviceSerial) {
        return inMeeting.contains(new MeetingDeviceKey(userInfo.getUserUUId(), deviceSerial, 1));
    }

    public void destroy() {
        // The singleton is cleared first so the next getInstance builds a fresh, empty manager.
        instance = null;
        usbDevices.forEach((s, camera) -> camera.closeCamera());
        usbDevices.clear();
        inMeeting.clear();
    }
}
