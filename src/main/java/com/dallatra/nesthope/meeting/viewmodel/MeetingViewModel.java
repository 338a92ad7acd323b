/*
 * Holds the shared state of a meeting screen as LiveData for observers: members, camera and device
 * info, marking state, connection flags, settings, detail and events. Two display channels, keyed
 * "1" and "2", each get their own activated camera, AR material, screen-share event, display size
 * and activation events. The constructor stores itself in a static field so getInstance reaches
 * the newest instance, and onCleared withdraws it. The post methods can be called from any thread
 * and drop a value equal to the one already held. The plain getters hand out the MutableLiveData
 * itself, so writes through them skip that check.
 */
package com.dallatra.nesthope.meeting.viewmodel;

import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.MeetingDetailVO;
import com.dallatra.nesthope.meeting.entity.MeetingDevice;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.vo.CameraARLockInfoVo;
import com.dallatra.nesthope.meeting.vo.MeetingCallingVo;
import com.dallatra.nesthope.meeting.vo.MeetingDeviceKey;
import com.dallatra.nesthope.meeting.vo.PhoneStateInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MeetingViewModel extends ViewModel {

    /**
     * Holds the most recently constructed instance. It is null before the first construction and
     * again after that instance is cleared, so readers of getInstance must handle null.
     */
    private static MeetingViewModel instance;
    /**
     * Each per-channel map is filled once in the constructor with the keys "1" and "2" and never
     * gains keys. Getters given any other channel return null, and the post methods that look up a
     * channel expect one of these two keys.
     */
    private final Map<String, MutableLiveData<MeetingDevice>> activatedCameras;
    private final Map<String, MutableLiveData<ArMaterialDto>> activatedArMaterials;
    private final Map<String, MutableLiveData<Event.ScreenShareEvent>> activatedScreenShareEvents;
    private final Map<String, MutableLiveData<Point>> screenDisplaySizes;
    private final Map<String, MutableLiveData<Event.ActivatedCameraEvent>> activatedCameraEvents;
    private final Map<String, MutableLiveData<Event.ActivatedArMaterialEvent>> activatedArMaterialEvents;
    private final MutableLiveData<List<MeetingMember>> meetingMembers;
    private final MutableLiveData<List<MeetingDevice>> meetingCameraInfoList;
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
    /**
     * Holds the value most recently handed to postValue for the selected channel, which getValue
     * may not show yet. It is read and written only inside the lock on currentSelectedChannel.
     */
    private String lastPostedSelectedChannel;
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
     * Every LiveData starts without a value, so getValue returns null until the first write.
     * Posting null to a fresh one is therefore skipped as unchanged.
     */
    public MeetingViewModel() {
        // A later construction replaces this reference, so getInstance yields the newest instance
        // until that one is cleared.
        instance = this;
        // Each channel gets its own LiveData, so observers of channel "1" are not notified by
        // writes to channel "2".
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

    public static MeetingViewModel getInstance() {
        return instance;
    }

    public MutableLiveData<List<MeetingMember>> getMeetingMembers() {
        return meetingMembers;
    }

    public MutableLiveData<MeetingDevice> getActivatedCamera(String channelNum) {
        return activatedCameras.get(channelNum);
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

    public MutableLiveData<ArMaterialDto> getActivatedArMaterial(String channelNum) {
        return activatedArMaterials.get(channelNum);
    }

    /**
     * Returns the map itself, not a copy, so callers can walk both channels; any change they make
     * to it changes this model's map.
     */
    public Map<String, MutableLiveData<ArMaterialDto>> getActivatedArMaterials() {
        return activatedArMaterials;
    }

    public MutableLiveData<Bitmap> getMarkOnBitmap() {
        return markOnBitmap;
    }

    public MutableLiveData<Event.CameraMarkEvent> getCameraMarkEvent() {
        return cameraMarkEvent;
    }

    public MutableLiveData<Event.ScreenShareEvent> getScreenShareEvent(String channelNum) {
        return activatedScreenShareEvents.get(channelNum);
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

    public MutableLiveData<Boolean> getIsModelManagement() {
        return isModelManagement;
    }

    public MutableLiveData<String> getCurrentSelectedChannel() {
        return currentSelectedChannel;
    }

    public MutableLiveData<Point> getScreenDisplaySize(String channelNum) {
        return screenDisplaySizes.get(channelNum);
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

    public MutableLiveData<CameraARLockInfoVo> getCameraARLockEvent() {
        return cameraARLockEvent;
    }

    /**
     * Every post method skips postValue when the new value equals the current one, so observers
     * are not notified again for an unchanged value. Equality is whatever equals() the value type
     * defines, and null equals null. getValue() reflects only values already dispatched, not one
     * still pending from an earlier postValue. So in the other post methods, after posting B over A,
     * posting A again before B is dispatched is skipped and B wins; postSelectedChannelNum also
     * compares with the value it last posted.
     */
    public void postSelectedChannelNum(String channelNum) {
        // Locking on the LiveData makes the compare and the post one step for callers of this
        // method, so two callers cannot both post against the same last-posted value.
        synchronized (currentSelectedChannel) {
            // Posts unless both the dispatched value and the last posted value already equal
            // channelNum. Example: "1" is dispatched and "2" is posted but pending, then "1"
            // arrives. getValue matches, but the last posted "2" does not, so "1" is posted again
            // and ends up selected.
            if (!Objects.equals(currentSelectedChannel.getValue(), channelNum)
                    || !Objects.equals(lastPostedSelectedChannel, channelNum)) {
                lastPostedSelectedChannel = channelNum;
                currentSelectedChannel.postValue(channelNum);
            }
        }

    }

    public void postActivatedCamera(String channelNum, MeetingDevice device) {
        MutableLiveData<MeetingDevice> activatedCamera = getActivatedCamera(channelNum);
        // A device equal to the held one is not posted again, so re-sending the same camera does
        // not notify this channel's observers a second time.
        if (!Objects.equals(activatedCamera.getValue(), device)) {
            activatedCamera.postValue(device);
        }
    }

    public void postActivatedCamera(Map<String, MeetingDevice> map) {
        // Walks the two channels, not the map's keys. A channel missing from map is posted null,
        // and keys other than "1" and "2" are ignored. Example: with {"1": A} while channel "2"
        // holds B, channel "1" gets A and channel "2" gets null.
        activatedCameras.forEach((channel, cameraLiveData) -> {
            MeetingDevice meetingDevice = map.get(channel);
            if (!Objects.equals(cameraLiveData.getValue(), meetingDevice)) {
                cameraLiveData.postValue(meetingDevice);
            }

        });
    }

    public void postActivatedCameraEvent(String channelNum, Event.ActivatedCameraEvent event) {
        MutableLiveData<Event.ActivatedCameraEvent> liveData = getActivatedCameraEvent(channelNum);
        // Suppression relies on the event type's equals. If it keeps identity equality, only
        // re-posting the very same object is dropped, and a new event with equal fields is still
        // delivered.
        if (!Objects.equals(liveData.getValue(), event)) {
            liveData.postValue(event);
        }
    }

    public void postScreenShareEvent(String channelNum, Event.ScreenShareEvent event) {
        MutableLiveData<Event.ScreenShareEvent> liveData = getScreenShareEvent(channelNum);
        if (!Objects.equals(liveData.getValue(), event)) {
            liveData.postValue(event);
        }
    }

    public void postActivatedArMaterial(String channelNum, ArMaterialDto dto) {
        MutableLiveData<ArMaterialDto> liveData = getActivatedArMaterial(channelNum);
        if (!Objects.equals(liveData.getValue(), dto)) {
            liveData.postValue(dto);
        }
    }

    public void postActivatedArMaterialEvent(String channelNum, Event.ActivatedArMaterialEvent event) {
        MutableLiveData<Event.ActivatedArMaterialEvent> liveData = getActivatedArMaterialEvent(channelNum);
        if (!Objects.equals(liveData.getValue(), event)) {
            liveData.postValue(event);
        }
    }


    public void postScreenOrientation(Integer orientation) {
        // orientation may be null; a null is skipped only when the held value is also null, as on
        // a fresh LiveData.
        if (!Objects.equals(screenOrientation.getValue(), orientation)) {
            screenOrientation.postValue(orientation);
        }
    }

    public void postSelfMeetingMember(MeetingMember member) {
        // Whether an updated member replaces the held one depends on MeetingMember's equals. An
        // update that compares equal is not delivered to observers.
        if (!Objects.equals(selfMeetingMember.getValue(), member)) {
            selfMeetingMember.postValue(member);
        }
    }

    public void postCallMeetingMember(MeetingMember member) {
        if (!Objects.equals(callerMeetingMember.getValue(), member)) {
            callerMeetingMember.postValue(member);
        }
    }

    public void postToViewMeetingMember(MeetingMember member) {
        if (!Objects.equals(toViewMeetingMember.getValue(), member)) {
            toViewMeetingMember.postValue(member);
        }
    }

    public void postViceEmceeMeetingMember(MeetingMember member) {
        if (!Objects.equals(meetingViceEmcee.getValue(), member)) {
            meetingViceEmcee.postValue(member);
        }
    }

    public void postMeetingSettings(MeetingSettings member) {
        if (!Objects.equals(meetingSettings.getValue(), member)) {
            meetingSettings.postValue(member);
        }
    }

    public void postHasPersonalCamera(Boolean hasPersonalCamera) {
        // null and false are distinct here. Moving from no value to false is posted, while false
        // over false is not.
        if (!Objects.equals(this.hasPersonalCamera.getValue(), hasPersonalCamera)) {
            this.hasPersonalCamera.postValue(hasPersonalCamera);
        }
    }

    public void postCameraARLockEvent(CameraARLockInfoVo cameraARLockInfoVo) {
        if (!Objects.equals(this.cameraARLockEvent.getValue(), cameraARLockInfoVo)) {
            this.cameraARLockEvent.postValue(cameraARLockInfoVo);
        }
    }

    /**
     * Unlike postCameraARLockEvent, this uses setValue, which must run on the main thread and
     * notifies observers before returning, so getValue shows the new value at once. A value still
     * pending from an earlier postCameraARLockEvent is applied afterwards and replaces this one.
     */
    public void setCameraARLockEvent(CameraARLockInfoVo cameraARLockInfoVo) {
        if (!Objects.equals(this.cameraARLockEvent.getValue(), cameraARLockInfoVo)) {
            cameraARLockEvent.setValue(cameraARLockInfoVo);
        }
    }

    public void postMeetingDetail(MeetingDetailVO meetingDetail) {
        if (!Objects.equals(this.meetingDetail.getValue(), meetingDetail)) {
            this.meetingDetail.postValue(meetingDetail);
        }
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

    public MutableLiveData<Event.ActivatedCameraEvent> getActivatedCameraEvent(String channelNum) {
        return activatedCameraEvents.get(channelNum);
    }
    public MutableLiveData<Event.ActivatedArMaterialEvent> getActivatedArMaterialEvent(String channelNum) {
        return activatedArMaterialEvents.get(channelNum);
    }

    public MutableLiveData<Event.ActivatedCameraEvent> getRemovedActivatedCameraEvent() {
        return removedActivatedCameraEvent;
    }

    public MutableLiveData<Boolean> getCamera3DControlIsStartEvent() {
        return camera3DControlIsStartEvent;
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

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cleared only if this is still the current instance, so a newer instance is kept.
        if (instance == this) {
            instance =  null;
        }
    }


}
