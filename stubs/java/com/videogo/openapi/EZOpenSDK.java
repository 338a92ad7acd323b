// Stand-in for the EZVIZ SDK (com.videogo): the cloud account in memory (app key, access token, added devices,
// PTZ commands) and its players. Cloud calls need the app key and an access token.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class EZOpenSDK {
    static final int ERROR_NO_TOKEN = 10002;
    static final int ERROR_NO_DEVICE = 120002;
    static final int ERROR_DEVICE_ADDED = 120017;
    static final int ERROR_VERIFY_CODE = 120020;
    private static final long HOUR = 3_600_000L;
    /** One account here, whichever region: the one instance serves EZOpenSDK and EZGlobalSDK alike. */
    static EZGlobalSDK instance;

    private final String appKey;
    private volatile String accessToken;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** Every PTZ command sent, as "serial:channel command action speed". */
    public final List<String> ptzCommands = new CopyOnWriteArrayList<>();

    EZOpenSDK(String appKey) {
        this.appKey = appKey;
    }

    /** No SDK log is written here. */
    public static void showSDKLog(boolean show) {
    }

    /** Streams need no P2P transport here. */
    public static void enableP2P(boolean enable) {
    }

    public static void initLib(Application application, String appKey) {
        instance = new EZGlobalSDK(appKey);
    }

    /** Null until initLib. */
    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** No server is called here, so the addresses are not used. */
    public void setServerUrl(String apiServer, String authServer) {
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /** One page of the serials of the devices in the account. */
    public List<String> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        checkToken();
        return devices.keySet().stream().sorted().skip((long) pageIndex * pageSize).limit(pageSize).collect(Collectors.toList());
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        checkToken();
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        checkToken();
        ptzCommands.add(deviceSerial + ":" + cameraNo + " " + command + " " + action + " " + speed);
        return true;
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        checkToken();
        if (devices.putIfAbsent(deviceSerial, new Device(verifyCode)) != null) {
            throw new BaseException("device already added: " + deviceSerial, ERROR_DEVICE_ADDED);
        }
        return true;
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        checkToken();
        if (devices.remove(deviceSerial) == null) {
            throw new BaseException("no such device: " + deviceSerial, ERROR_NO_DEVICE);
        }
        return true;
    }

    public EZProbeDeviceInfo probeDeviceInfo(String deviceSerial) throws BaseException {
        checkToken();
        return new EZProbeDeviceInfo(deviceSerial, deviceSerial, null, devices.containsKey(deviceSerial) ? 1 : 0);
    }

    /**
     * A device records all the time from when it was added, one file an hour: the files of the part of
     * [start, end] since then.
     */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar start,
                                                               Calendar end) throws BaseException {
        checkToken();
        Device device = devices.get(deviceSerial);
        if (device == null) {
            throw new BaseException("no such device: " + deviceSerial, ERROR_NO_DEVICE);
        }
        long to = Math.min(end.getTimeInMillis(), System.currentTimeMillis());
        List<EZDeviceRecordFile> files = new ArrayList<>();
        for (long t = Math.max(start.getTimeInMillis(), device.addedAt); t < to; t = (t / HOUR + 1) * HOUR) {
            files.add(new EZDeviceRecordFile(calendar(t), calendar(Math.min((t / HOUR + 1) * HOUR, to))));
        }
        return files;
    }

    /** Why a stream of this device can't be played, or null when it can. */
    ErrorInfo playError(String deviceSerial, String verifyCode) {
        if (!hasToken()) {
            return new ErrorInfo(ERROR_NO_TOKEN, "app key or access token not set");
        }
        if (deviceSerial == null || deviceSerial.isEmpty()) {
            return new ErrorInfo(ERROR_NO_DEVICE, "no device serial");
        }
        Device device = devices.get(deviceSerial);
        if (device != null && verifyCode != null && !verifyCode.equals(device.verifyCode)) {
            return new ErrorInfo(ERROR_VERIFY_CODE, "wrong verify code");
        }
        return null;
    }

    private boolean hasToken() {
        return appKey != null && !appKey.isEmpty() && accessToken != null && !accessToken.isEmpty();
    }

    private void checkToken() throws BaseException {
        if (!hasToken()) {
            throw new BaseException("app key or access token not set", ERROR_NO_TOKEN);
        }
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static class Device {
        final String verifyCode;
        final long addedAt = System.currentTimeMillis();

        Device(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }
}
