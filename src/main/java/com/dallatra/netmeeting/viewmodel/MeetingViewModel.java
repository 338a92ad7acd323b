/*
 * Holds the meeting screen's shared state as LiveData, reachable from anywhere through a static
 * reference to the most recently built instance. State kept per channel lives in maps fixed at
 * construction to the keys "1" and "2"; the rest are single LiveData fields. The post methods
 * compare the new value with the current one by Objects.equals and post only on a change, so
 * observers are not woken for repeats. Fields without such a method are written by callers through
 * the MutableLiveData their getters return. The instance drops its static reference when the
 * framework clears it.
 */
package com.dallatra.netmeeting.viewmodel;

import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.MeetingDetailVO;
import com.dallatra.netmeeting.entity.MeetingDevice;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.vo.CameraARLockInfoVo;
import com.dallatra.netmeeting.vo.MeetingCallingVo;
import com.dallatra.netmeeting.vo.MeetingDeviceKey;
import com.dallatra.netmeeting.vo.PhoneStateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 视图层需要的通用数据处理
 */
public class MeetingViewModel extends ViewModel {
    /**
     * Per-channel maps: each holds exactly the keys "1" and "2" put in by the constructor, and no
     * method here adds or removes keys, so a lookup with any other channel string returns null.
     */
    private final Map<String, MutableLiveData<MeetingDevice>> activatedCameras;
    private final Map<String, MutableLiveData<ArMaterialDto>> activatedArMaterials;
    private final Map<String, MutableLiveData<Event.ScreenShareEvent>> activatedScreenShareEvents;
    private final Map<String, MutableLiveData<Point>> screenDisplaySizes;
    private final Map<String, MutableLiveData<Event.ActivatedCameraEvent>> activatedCameraEvents;
    private final Map<String, MutableLiveData<Event.ActivatedArMaterialEvent>> activatedArMaterialEvents;
    private final MutableLiveData<List<MeetingMember>> meetingMembers;
    private final MutableLiveData<List<MeetingDevice>> meetingCameraInfoList;
    /**
     * Written only by callers through its getter; no method here writes it or keeps it aligned
     * with meetingCameraInfoList.
     */
    private final MutableLiveData<Map<MeetingDeviceKey, MeetingDevice>> meetingCameraInfoMap;
    private final MutableLiveData<MeetingMember> selfMeetingMember;
    private final MutableLiveData<MeetingMember> callerMeetingMember;
    private final MutableLiveData<Boolean> hasPersonalCamera;
    private final MutableLiveData<Boolean> isOnMark;
    private final MutableLiveData<Boolean> isModelManagement;
    private final MutableLiveData<Bitmap> markOnBitmap;
    private final MutableLiveData<Event.CameraMarkEvent> cameraMarkEvent;
    private final MutableLiveData<Boolean> hasLinkMicrophone;
    private final MutableLiveData<Boolean> isClickMarkBtn;
    private final MutableLiveData<Boolean> isClickMarkFinishBtn;
    private final MutableLiveData<String> currentSelectedChannel;
    private final MutableLiveData<Constant.ScreenType> currentScreenType;
    private final MutableLiveData<Boolean> isMqttConnected;
    private final MutableLiveData<Boolean> isMqttReConnected;
    private final MutableLiveData<Constant.MarkImageType> markImageType;
    private final MutableLiveData<Integer> markOrientation;
    private final MutableLiveData<MeetingMember> pipEvent;
    private final MutableLiveData<MeetingMember> toViewMeetingMember;
    private final MutableLiveData<MeetingSettings> meetingSettings;
    private final MutableLiveData<MeetingMember> meetingViceEmcee;
    private final MutableLiveData<Integer> screenOrientation;
    private final MutableLiveData<Point> floatWindowWrapDisplaySize;
    private final MutableLiveData<Point> screenWrapDisplaySize;
    private final MutableLiveData<Integer> meetingSubViewPosition;
    private final MutableLiveData<String> markUserUUId;
    private final MutableLiveData<String> userMark;
    private final MutableLiveData<Boolean> isScaleMarkBitmap;
    private final MutableLiveData<PhoneStateInfo> phoneStateInfo;
    private final MutableLiveData<Event.ActivatedCameraEvent> removedActivatedCameraEvent;
    private final MutableLiveData<Boolean> camera3DControlIsStartEvent;
    private final MutableLiveData<CameraARLockInfoVo> cameraARLockEvent;
    private final MutableLiveData<Bitmap> meetingQrcode;
    private final MutableLiveData<MeetingDetailVO> meetingDetail;
    private final MutableLiveData<List<MeetingCallingVo>> meetingCallings;
    private final MutableLiveData<Event.CameraArMaterialEvent> cameraArMaterialEvent;
    /**
     * Set by every constructor call, so it refers to the most recently built view model; onCleared
     * resets it only when it still points at the instance being cleared.
     */
    private static MeetingViewModel instance;

    /**
     * Returns null before any instance is constructed and after the current one is cleared, so
     * callers must handle null.
     */
    public static MeetingViewModel getInstance() {
        return instance;
    }

    /**
     * Channel must be "1" or "2"; other values return null rather than a new LiveData.
     */
    public MutableLiveData<MeetingDevice> getActivatedCamera(String channel) {
        return activatedCameras.get(channel);
    }

    public MutableLiveData<ArMaterialDto> getActivatedArMaterial(String channel) {
        return activatedArMaterials.get(channel);
    }

    /**
     * Returns the map itself, not a copy, so a caller that adds or removes entries changes what
     * getActivatedArMaterial and postActivatedArMaterial see afterwards.
     */
    public Map<String, MutableLiveData<ArMaterialDto>> getActivatedArMaterials() {
        return activatedArMaterials;
    }

    public MutableLiveData<Event.ActivatedCameraEvent> getActivatedCameraEvent(String channel) {
        return activatedCameraEvents.get(channel);
    }

    public MutableLiveData<Event.ActivatedArMaterialEvent> getActivatedArMaterialEvent(String channel) {
        return activatedArMaterialEvents.get(channel);
    }

    /**
     * Returns the MutableLiveData itself; with no post method for member lists here, callers both
     * observe and write it through this reference.
     */
    public MutableLiveData<List<MeetingMember>> getMeetingMembers() {
        return meetingMembers;
    }

    public MutableLiveData<List<MeetingDevice>> getMeetingCameraInfoList() {
        return meetingCameraInfoList;
    }

    public MutableLiveData<Map<MeetingDeviceKey, MeetingDevice>> getMeetingCameraInfoMap() {
        return meetingCameraInfoMap;
    }

    public MutableLiveData<MeetingMember> getSelfMeetingMember() {
        return selfMeetingMember;
    }

    public MutableLiveData<MeetingMember> getCallerMeetingMember() {
        return callerMeetingMember;
    }

    public MutableLiveData<Boolean> getHasPersonalCamera() {
        return hasPersonalCamera;
    }

    public MutableLiveData<Boolean> getIsOnMark() {
        return isOnMark;
    }

    public MutableLiveData<Boolean> getIsModelManagement() {
        return isModelManagement;
    }

    public MutableLiveData<Bitmap> getMarkOnBitmap() {
        return markOnBitmap;
    }

    public MutableLiveData<Event.CameraMarkEvent> getCameraMarkEvent() {
        return cameraMarkEvent;
    }

    public MutableLiveData<Boolean> getHasLinkMicrophone() {
        return hasLinkMicrophone;
    }

    public MutableLiveData<Boolean> getIsClickMarkBtn() {
        return isClickMarkBtn;
    }

    public MutableLiveData<Boolean> getIsClickMarkFinishBtn() {
        return isClickMarkFinishBtn;
    }

    public MutableLiveData<String> getCurrentSelectedChannel() {
        return currentSelectedChannel;
    }

    public MutableLiveData<Constant.ScreenType> getCurrentScreenType() {
        return currentScreenType;
    }

    public MutableLiveData<Boolean> getIsMqttConnected() {
        return isMqttConnected;
    }

    public MutableLiveData<Boolean> getIsMqttReConnected() {
        return isMqttReConnected;
    }

    public MutableLiveData<Constant.MarkImageType> getMarkImageType() {
        return markImageType;
    }

    public MutableLiveData<Integer> getMarkOrientation() {
        return markOrientation;
    }

    public MutableLiveData<MeetingMember> getPipEvent() {
        return pipEvent;
    }

    public MutableLiveData<MeetingMember> getToViewMeetingMember() {
        return toViewMeetingMember;
    }

    public MutableLiveData<MeetingSettings> getMeetingSettings() {
        return meetingSettings;
    }

    public MutableLiveData<MeetingMember> getMeetingViceEmcee() {
        return meetingViceEmcee;
    }

    public MutableLiveData<Integer> getScreenOrientation() {
        return screenOrientation;
    }

    /**
     * Same two-key rule as the other per-channel getters: only "1" and "2" map to a LiveData.
     */
    public MutableLiveData<Point> getScreenDisplaySize(String channel) {
        return screenDisplaySizes.get(channel);
    }

    public MutableLiveData<Point> getFloatWindowWrapDisplaySize() {
        return floatWindowWrapDisplaySize;
    }

    public MutableLiveData<Point> getScreenWrapDisplaySize() {
        return screenWrapDisplaySize;
    }

    public MutableLiveData<Integer> getMeetingSubViewPosition() {
        return meetingSubViewPosition;
    }

    public MutableLiveData<String> getMarkUserUUId() {
        return markUserUUId;
    }

    public MutableLiveData<String> getUserMark() {
        return userMark;
    }

    public MutableLiveData<Boolean> getIsScaleMarkBitmap() {
        return isScaleMarkBitmap;
    }

    public MutableLiveData<PhoneStateInfo> getPhoneStateInfo() {
        return phoneStateInfo;
    }

    /**
     * Reads activatedScreenShareEvents; only channels "1" and "2" return a LiveData, any other key
     * returns null.
     */
    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent(String channel) {
        return activatedScreenShareEvents.get(channel);
    }

    public MutableLiveData<Event.ActivatedCameraEvent> getRemovedActivatedCameraEvent() {
        return removedActivatedCameraEvent;
    }

    public MutableLiveData<Boolean> getCamera3DControlIsStartEvent() {
        return camera3DControlIsStartEvent;
    }

    public MutableLiveData<CameraARLockInfoVo> getCameraARLockEvent() {
        return cameraARLockEvent;
    }

    public MutableLiveData<Bitmap> getMeetingQrcode() {
        return meetingQrcode;
    }

    public MutableLiveData<MeetingDetailVO> getMeetingDetail() {
        return meetingDetail;
    }

    public MutableLiveData<List<MeetingCallingVo>> getMeetingCallings() {
        return meetingCallings;
    }

    public MutableLiveData<Event.CameraArMaterialEvent> getCameraArMaterialEvent() {
        return cameraArMaterialEvent;
    }

    /**
     * Every LiveData starts empty, so getValue returns null until a first value is applied. The
     * per-channel maps get both channel keys here and are not changed by any later method.
     */
    public MeetingViewModel() {
        super();
        // Each new instance replaces the shared reference, whichever owner created it.
        instance = this;
        // Double-brace initialization fills the map with a fresh, empty LiveData for channel "1"
        // and for channel "2".
        activatedCameras = new HashMap<String, MutableLiveData<MeetingDevice>>() {{
            put("1", new MutableLiveData<>());
            put("2", new MutableLiveData<>());
        }};
        activatedArMaterials = new HashMap<String, MutableLiveData<ArMaterialDto>>() {{
            put("1", new MutableLiveData<>());
            put("2", new MutableLiveData<>());
        }};
        activatedScreenShareEvents = new HashMap<String, MutableLiveData<Event.ScreenShareEvent>>() {{
            put("1", new MutableLiveData<>());
            put("2", new MutableLiveData<>());
        }};
        screenDisplaySizes = new HashMap<String, MutableLiveData<Point>>() {{
            put("1", new MutableLiveData<>());
            put("2", new MutableLiveData<>());
        }};
        activatedCameraEvents = new HashMap<String, MutableLiveData<Event.ActivatedCameraEvent>>() {{
            put("1", new MutableLiveData<>());
            put("2", new MutableLiveData<>());
        }};
        activatedArMaterialEvents = new HashMap<String, MutableLiveData<Event.ActivatedArMaterialEvent>>() {{
            put("1", new MutableLiveData<>());
            put("2", new MutableLiveData<>());
        }};
        meetingMembers = new MutableLiveData<>();
        meetingCameraInfoList = new MutableLiveData<>();
        meetingCameraInfoMap = new MutableLiveData<>();
        selfMeetingMember = new MutableLiveData<>();
        callerMeetingMember = new MutableLiveData<>();
        hasPersonalCamera = new MutableLiveData<>();
        isOnMark = new MutableLiveData<>();
        isModelManagement = new MutableLiveData<>();
        markOnBitmap = new MutableLiveData<>();
        cameraMarkEvent = new MutableLiveData<>();
        hasLinkMicrophone = new MutableLiveData<>();
        isClickMarkBtn = new MutableLiveData<>();
        isClickMarkFinishBtn = new MutableLiveData<>();
        currentSelectedChannel = new MutableLiveData<>();
        currentScreenType = new MutableLiveData<>();
        isMqttConnected = new MutableLiveData<>();
        isMqttReConnected = new MutableLiveData<>();
        markImageType = new MutableLiveData<>();
        markOrientation = new MutableLiveData<>();
        pipEvent = new MutableLiveData<>();
        toViewMeetingMember = new MutableLiveData<>();
        meetingSettings = new MutableLiveData<>();
        meetingViceEmcee = new MutableLiveData<>();
        screenOrientation = new MutableLiveData<>();
        floatWindowWrapDisplaySize = new MutableLiveData<>();
        screenWrapDisplaySize = new MutableLiveData<>();
        meetingSubViewPosition = new MutableLiveData<>();
        markUserUUId = new MutableLiveData<>();
        userMark = new MutableLiveData<>();
        isScaleMarkBitmap = new MutableLiveData<>();
        phoneStateInfo = new MutableLiveData<>();
        removedActivatedCameraEvent = new MutableLiveData<>();
        camera3DControlIsStartEvent = new MutableLiveData<>();
        cameraARLockEvent = new MutableLiveData<>();
        meetingQrcode = new MutableLiveData<>();
        meetingDetail = new MutableLiveData<>();
        meetingCallings = new MutableLiveData<>();
        cameraArMaterialEvent = new MutableLiveData<>();
    }

    /**
     * Syncs both channels at once from a map keyed by channel. Each of "1" and "2" takes the
     * argument's value for that key, and a key absent from the argument counts as null, which
     * clears that channel. Example: current {"1": A, "2": B} with argument {"1": A} leaves channel
     * 1 alone and posts null to channel 2. Keys other than "1" and "2" in the argument are
     * ignored.
     */
    public void postActivatedCamera(Map<String, MeetingDevice> activatedCameraMap) {
        activatedCameras.forEach((channel, activatedCamera) -> {
            MeetingDevice currentValue = activatedCameraMap.get(channel);
            // Objects.equals treats two nulls as equal, so an already empty channel is not posted
            // null again; otherwise equality follows MeetingDevice.equals.
            if (!Objects.equals(activatedCamera.getValue(), currentValue)) {
                // postValue hands the value to the main thread to apply later, so this can run on
                // any thread; if several posts are queued before that happens, observers receive
                // only the last.
                activatedCamera.postValue(currentValue);
            }
        });
    }

    /**
     * Single-channel form of the map version above. Channel must be "1" or "2", because the
     * LiveData looked up here is used without a null check.
     */
    public void postActivatedCamera(String channel, MeetingDevice device) {
        MutableLiveData<MeetingDevice> activatedCamera = getActivatedCamera(channel);
        // The comparison is against the last applied value. A value still pending from an earlier
        // postValue is not visible to getValue, so two posts in quick succession are each compared
        // with the older value.
        if (!Objects.equals(activatedCamera.getValue(), device)) {
            activatedCamera.postValue(device);
        }
    }

    /**
     * Same change-only posting per channel for the active AR material; passing null clears the
     * channel when it currently holds a value.
     */
    public void postActivatedArMaterial(String channel, ArMaterialDto activatedArMaterial) {
        MutableLiveData<ArMaterialDto> activatedArMaterialLiveData = getActivatedArMaterial(channel);
        if (!Objects.equals(activatedArMaterialLiveData.getValue(), activatedArMaterial)) {
            activatedArMaterialLiveData.postValue(activatedArMaterial);
        }
    }

    /**
     * Change-only post of a channel's camera activation event. Equality is decided by
     * Event.ActivatedCameraEvent.equals, so an event equal to the current one is dropped rather
     * than delivered twice.
     */
    public void postActivatedCameraEvent(String channel, Event.ActivatedCameraEvent activatedCameraEvent) {
        MutableLiveData<Event.ActivatedCameraEvent> activatedCameraEventMutableLiveData = getActivatedCameraEvent(channel);
        if (!Objects.equals(activatedCameraEventMutableLiveData.getValue(), activatedCameraEvent)) {
            activatedCameraEventMutableLiveData.postValue(activatedCameraEvent);
        }
    }

    /**
     * Channel must be "1" or "2". An event equal to the one already held is not posted again, so
     * observers that need repeat notifications must receive a distinct value.
     */
    public void postActivatedArMaterialEvent(String channel, Event.ActivatedArMaterialEvent activatedArMaterialEvent) {
        MutableLiveData<Event.ActivatedArMaterialEvent> activatedArMaterialEventMutableLiveData = getActivatedArMaterialEvent(channel);
        if (!Objects.equals(activatedArMaterialEventMutableLiveData.getValue(), activatedArMaterialEvent)) {
            activatedArMaterialEventMutableLiveData.postValue(activatedArMaterialEvent);
        }
    }


    /**
     * The setters that follow, which are not tied to a channel, share one pattern: compare with
     * getValue by Objects.equals, then postValue only on a difference. Each may be called from any
     * thread.
     */
    public void postSelfMeetingMember(MeetingMember member) {
        if (!Objects.equals(selfMeetingMember.getValue(), member)) {
            selfMeetingMember.postValue(member);
        }
    }

    /**
     * Writes callerMeetingMember, the LiveData returned by getCallerMeetingMember.
     */
    public void postCallMeetingMember(MeetingMember member) {
        if (!Objects.equals(callerMeetingMember.getValue(), member)) {
            callerMeetingMember.postValue(member);
        }
    }

    /**
     * Null is a distinct value here: posting null after true clears the flag, while posting null
     * when nothing was set does nothing.
     */
    public void postHasPersonalCamera(Boolean hasPersonalCamera) {
        if (!Objects.equals(this.hasPersonalCamera.getValue(), hasPersonalCamera)) {
            this.hasPersonalCamera.postValue(hasPersonalCamera);
        }
    }

    /**
     * Integers compare by value through equals, so posting the same orientation number twice
     * notifies only once.
     */
    public void postScreenOrientation(Integer orientation) {
        if (!Objects.equals(screenOrientation.getValue(), orientation)) {
            screenOrientation.postValue(orientation);
        }
    }

    /**
     * Objects.equals returns true for the same reference, so a settings object changed in place
     * and posted again is not posted again and observers are not told of the change.
     */
    public void postMeetingSettings(MeetingSettings settings) {
        if (!Objects.equals(meetingSettings.getValue(), settings)) {
            meetingSettings.postValue(settings);
        }
    }

    /**
     * Strings compare by content, so an equal channel string is not reposted; the stored value can
     * serve as the key for the per-channel getters.
     */
    public void postSelectedChannelNum(String channelNum) {
        if (!Objects.equals(currentSelectedChannel.getValue(), channelNum)) {
            currentSelectedChannel.postValue(channelNum);
        }
    }

    public void postToViewMeetingMember(MeetingMember meetingMember) {
        if (!Objects.equals(toViewMeetingMember.getValue(), meetingMember)) {
            toViewMeetingMember.postValue(meetingMember);
        }
    }

    public void postViceEmceeMeetingMember(MeetingMember meetingMember) {
        if (!Objects.equals(meetingViceEmcee.getValue(), meetingMember)) {
            meetingViceEmcee.postValue(meetingMember);
        }
    }

    /**
     * Per-channel screen-share event, with the same "1"/"2" key rule and change-only posting.
     */
    public void postScreenShareEvent(String channel, Event.ScreenShareEvent screenShareEvent) {
        MutableLiveData<Event.ScreenShareEvent> screenShareEventMLL = getScreenShareEvent(channel);
        if (!Objects.equals(screenShareEventMLL.getValue(), screenShareEvent)) {
            screenShareEventMLL.postValue(screenShareEvent);
        }
    }

    /**
     * Asynchronous form: callable from any thread, with delivery on the main thread later.
     */
    public void postCameraARLockEvent(CameraARLockInfoVo cameraARLockInfoVo) {
        if (!Objects.equals(cameraARLockEvent.getValue(), cameraARLockInfoVo)) {
            cameraARLockEvent.postValue(cameraARLockInfoVo);
        }
    }

    /**
     * setValue applies the value at once and notifies active observers before returning, but
     * LiveData requires the call on the main thread and throws otherwise.
     */
    public void setCameraARLockEvent(CameraARLockInfoVo cameraARLockInfoVo) {
        if (!Objects.equals(cameraARLockEvent.getValue(), cameraARLockInfoVo)) {
            cameraARLockEvent.setValue(cameraARLockInfoVo);
        }
    }

    /**
     * Change-only posting for meeting details; equality follows MeetingDetailVO.equals, and the
     * same reference is never posted again.
     */
    public void postMeetingDetail(MeetingDetailVO meetingDetailVO) {
        if (!Objects.equals(meetingDetail.getValue(), meetingDetailVO)) {
            meetingDetail.postValue(meetingDetailVO);
        }
    }

    /**
     * Clears the shared reference if it still points here, so getInstance stops returning a
     * cleared view model and a newer one stays shared. Once cleared, it stays
     * null until a new one is constructed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Identity comparison, not equals: only the exact object being cleared releases the
        // reference.
        if (instance == this) {
            instance = null;
        }
    }
}
