/*
 * Defines plain holder types with public fields and static factory methods that fill them. Most
 * types have a single shared instance, created when Event is first initialised. Their factory
 * methods write the arguments into that instance and return it, so every call yields the same
 * object, and a later call overwrites what an earlier caller was handed. Some factories build a
 * fresh instance on each call instead, and three of those types get Lombok-generated equals and
 * hashCode. Many factories come in pairs where the shorter overload forwards to the longer one
 * with null for eventIndex and other optional values.
 */
package com.dallatra.netmeeting.event;

import android.graphics.Bitmap;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingUserApply;
import com.dallatra.netmeeting.messages.models.MyMessage;
import com.dallatra.netmeeting.module.reslib.download.Snapshot;
import com.dallatra.netmeeting.vo.ScreenShotVo;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IVideoFrameObserver;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Holds no instance state: every field, method and nested type is static, so Event serves only as
 * a namespace and never needs to be constructed.
 */
public class Event {

    // Shared instances: the matching getters overwrite their fields and return the same object each time
    public static final ActivityLifecycleEvent activityLifecycleEvent = new ActivityLifecycleEvent();
    /**
     * All shared instances are built together during class initialisation, so before any getter
     * runs, their primitive fields hold Java defaults (false, 0) and their reference fields hold
     * null.
     */
    public static final AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent = new AgoraOnAudioVolumeIndicationEvent();
    public static final AgoraOnNetworkTypeChangedEvent agoraOnNetworkTypeChangedEvent = new AgoraOnNetworkTypeChangedEvent();
    public static final ARModelEvent arModelEvent = new ARModelEvent();
    public static final ARSubViewCloseEvent arSubViewCloseEvent = new ARSubViewCloseEvent();
    public static final ARSubViewOpenEvent arSubViewOpenEvent = new ARSubViewOpenEvent();
    public static final Camera3DControlEvent camera3DControlEvent = new Camera3DControlEvent();
    public static final Camera3DControlIsStartEvent camera3DControlIsStartEvent = new Camera3DControlIsStartEvent();
    public static final CameraChooseEvent cameraChooseEvent = new CameraChooseEvent();
    public static final CameraControlEvent cameraControlEvent = new CameraControlEvent();
    public static final CameraMarkEvent cameraMarkEvent = new CameraMarkEvent();
    public static final MarkToolEvent markToolEvent = new MarkToolEvent();
    public static final ScreenSyncEvent screenSyncEvent = new ScreenSyncEvent();
    public static final ReceiveMarkStrokeEvent receiveMarkStrokeEvent = new ReceiveMarkStrokeEvent();
    /**
     * Only one chat holder exists, so isSender and message always describe the most recent
     * getNewMeetingChatInfoEvent call, not any earlier message.
     */
    public static final NewMeetingChatInfoEvent newMeetingChatInfoEvent = new NewMeetingChatInfoEvent();
    public static final ReleaseChannelEvent releaseChannelEvent = new ReleaseChannelEvent();
    public static final ResetAREvent resetAREvent = new ResetAREvent();
    public static final ScreenSelectSlideEvent screenSelectSlideEvent = new ScreenSelectSlideEvent();
    public static final ScreenEnlargeOrReduceEvent screenEnlargeOrReduceEvent = new ScreenEnlargeOrReduceEvent();
    public static final SwitchScreenEvent switchScreenEvent = new SwitchScreenEvent();
    public static final SyncARSizeEvent syncARSizeEvent = new SyncARSizeEvent();
    public static final SyncARVideoPlayStateEvent syncARVideoPlayStateEvent = new SyncARVideoPlayStateEvent();
    public static final SyncARVideoProgressEvent syncARVideoProgressEvent = new SyncARVideoProgressEvent();
    public static final SyncARVideoSizeStateEvent syncARVideoSizeStateEvent = new SyncARVideoSizeStateEvent();
    public static final SyncCloseARSubViewEvent syncCloseARSubViewEvent = new SyncCloseARSubViewEvent();
    /**
     * The AR sub view and external link instances are each reused for every channel. A call for
     * channel "A" followed by one for channel "B" leaves only "B" and its arInfoId in the object,
     * including in the reference the first caller kept.
     */
    public static final SyncOpenARSubViewEvent syncOpenARSubViewEvent = new SyncOpenARSubViewEvent();
    public static final SyncOpenARExternalLinkEvent syncOpenARExternalLinkEvent = new SyncOpenARExternalLinkEvent();
    public static final SyncCloseARExternalLinkEvent syncCloseARExternalLinkEvent = new SyncCloseARExternalLinkEvent();
    public static final ARExternalLinkOpenEvent arExternalLinkOpenEvent = new ARExternalLinkOpenEvent();
    public static final ARExternalLinkCloseEvent arExternalLinkCloseEvent = new ARExternalLinkCloseEvent();
    public static final ReleaseAllARViewEvent releaseAllARViewEvent = new ReleaseAllARViewEvent();
    public static final SyncARPresetIdEvent syncARPresetIdEvent = new SyncARPresetIdEvent();
    public static final ViewSelectedEvent viewSelectedEvent = new ViewSelectedEvent();
    public static final PipEvent pipEvent = new PipEvent();
    public static final ClosePipEvent closePipEvent = new ClosePipEvent();
    /**
     * Separate from activityLifecycleEvent, even though both carry an isForeground flag; setting
     * one through its getter leaves the other flag unchanged.
     */
    public static final ActivityIsForegroundEvent activityIsForegroundEvent = new ActivityIsForegroundEvent();
    public static final ViceEmceeEvent viceEmceeEvent = new ViceEmceeEvent();
    public static final StartScreenShareEvent startScreenShareEvent = new StartScreenShareEvent();
    public static final LogoutEvent logoutEvent = new LogoutEvent();
    public static final AlreadyKickOutOfMeetingEvent alreadyKickOutOfMeetingEvent = new AlreadyKickOutOfMeetingEvent();
    public static final MeetingAlreadyEndEvent meetingAlreadyEndEvent = new MeetingAlreadyEndEvent();
    public static final LeaveMeetingEvent leaveMeetingEvent = new LeaveMeetingEvent();
    public static final BecomeViceEmceeEvent becomeViceEmceeEvent = new BecomeViceEmceeEvent();
    public static final LoseViceEmceeEvent loseViceEmceeEvent = new LoseViceEmceeEvent();
    public static final MeetingApplyMessageReadEvent meetingApplyMessageReadEvent = new MeetingApplyMessageReadEvent();
    public static final EmceeRequestMicrophoneEvent emceeRequestMicrophoneEvent = new EmceeRequestMicrophoneEvent();
    public static final EmceeRequestDetailCameraEvent emceeRequestDetailCameraEvent = new EmceeRequestDetailCameraEvent();
    public static final EmceeRequestAddDeviceEvent emceeRequestAddDeviceEvent = new EmceeRequestAddDeviceEvent();
    public static final ConfirmEmceeRequestMicrophoneEvent confirmEmceeRequestMicrophoneEvent = new ConfirmEmceeRequestMicrophoneEvent();
    public static final ConfirmEmceeRequestDetailCameraEvent confirmEmceeRequestDetailCameraEvent = new ConfirmEmceeRequestDetailCameraEvent();
    public static final ConfirmEmceeRequestAddDeviceEvent confirmEmceeRequestAddDeviceEvent = new ConfirmEmceeRequestAddDeviceEvent();
    public static final ScreenShareForceOffEvent screenShareForceOffEvent = new ScreenShareForceOffEvent();
    public static final ViewPagerUserInputEnabledEvent viewPagerUserInputEnabledEvent = new ViewPagerUserInputEnabledEvent();
    public static final DeactivateCameraEvent deactivateCameraEvent = new DeactivateCameraEvent();
    public static final ScreenShareEndEvent screenShareEndEvent = new ScreenShareEndEvent();
    public static final StopPlanScriptEvent stopPlanScriptEvent = new StopPlanScriptEvent();
    public static final SyncScriptStateEvent syncScriptStateEvent = new SyncScriptStateEvent();
    public static final SyncCurrentScriptEvent syncCurrentScriptEvent = new SyncCurrentScriptEvent();
    public static final UpdateScreenStatusEvent updateScreenStatusEvent = new UpdateScreenStatusEvent();
    public static final WXShareEvent wXShareEvent = new WXShareEvent();
    public static final CameraArMaterialEvent cameraArMaterialEvent = new CameraArMaterialEvent();
    public static final CameraARLockEvent cameraARLockEvent = new CameraARLockEvent();
    public static final SwitchResourceLibraryEvent switchResourceLibraryEvent = new SwitchResourceLibraryEvent();
    public static final MuteDetailCameraEvent muteDetailCameraEvent = new MuteDetailCameraEvent();
    public static final PublicARMessageEvent publicARMessageEvent = new PublicARMessageEvent();
    public static final RefreshMeetingCallingEvent refreshMeetingCallingEvent = new RefreshMeetingCallingEvent();
    public static final SwitchTenantFinishedEvent switchTenantFinishedEvent = new SwitchTenantFinishedEvent();
    public static final UpdateBgBoardColorEvent updateBgBoardColorEvent = new UpdateBgBoardColorEvent();
    /**
     * final fixes only the reference, not the contents. The fields inside every shared instance
     * stay public and writable, so any code can change them directly, and a getter can overwrite
     * them again.
     */
    public static final MeetingViewCloseEvent meetingViewCloseEvent = new MeetingViewCloseEvent();

    /**
     * The type has no fields, so the shared instance can be returned as is; there is nothing for
     * one caller to overwrite for another.
     */
    public static LeaveMeetingEvent getLeaveMeetingEvent() {
        return leaveMeetingEvent;
    }

    /**
     * Overwrites isExist on the shared instance; the value last passed wins for every holder of
     * the returned reference.
     */
    public static ClosePipEvent getClosePipEvent(boolean isExist) {
        closePipEvent.isExist = isExist;
        return closePipEvent;
    }

    /**
     * Only the member reference is stored. Passing null clears the member left by an earlier call.
     */
    public static PipEvent getPipEvent(MeetingMember meetingMember) {
        pipEvent.meetingMember = meetingMember;
        return pipEvent;
    }

    /**
     * Unlike the shared getters, this builds a new object per call. Two offline callbacks in a
     * row, say uid 7 then uid 9, each keep their own uid and reason instead of the second
     * overwriting the first.
     */
    public static AgoraOnUserOfflineEvent getAgoraOnUserOfflineEvent(int uid, int reason) {
        AgoraOnUserOfflineEvent agoraOnUserOfflineEvent = new AgoraOnUserOfflineEvent();
        agoraOnUserOfflineEvent.uid = uid;
        agoraOnUserOfflineEvent.reason = reason;
        return agoraOnUserOfflineEvent;
    }

    /**
     * Any int is accepted and stored unchanged; the meaning of each network type value is not
     * interpreted here.
     */
    public static AgoraOnNetworkTypeChangedEvent getAgoraOnNetworkTypeChangedEvent(int type) {
        agoraOnNetworkTypeChangedEvent.type = type;
        return agoraOnNetworkTypeChangedEvent;
    }

    /**
     * Parameter order is (originalUrl, url) while the fields are assigned url first. Only the
     * names link each argument to its field, so swapping the two arguments at a call site would
     * store them in the wrong fields without any error.
     */
    public static GetResourceUrlEvent getGetResourceUrlEvent(String originalUrl, String url) {
        GetResourceUrlEvent getResourceUrlEvent = new GetResourceUrlEvent();
        getResourceUrlEvent.url = url;
        getResourceUrlEvent.originalUrl = originalUrl;
        return getResourceUrlEvent;
    }

    /**
     * Fresh instance per call, holding the given material reference as is; a null material stays
     * null.
     */
    public static DownloadResourceEvent getDownloadResourceEvent(ArMaterialDto arMaterial) {
        DownloadResourceEvent downloadResourceEvent = new DownloadResourceEvent();
        downloadResourceEvent.arMaterial = arMaterial;
        return downloadResourceEvent;
    }

    /**
     * A new holder is created for every frame, and the VideoFrame reference is stored without
     * copying. Later changes to that frame object are visible through the event.
     */
    public static VideoFrameEvent getVideoFrameEvent(int uid, IVideoFrameObserver.VideoFrame videoFrame) {
        VideoFrameEvent videoFrameEvent = new VideoFrameEvent();
        videoFrameEvent.uid = uid;
        videoFrameEvent.videoFrame = videoFrame;
        return videoFrameEvent;
    }

    /**
     * Stores the caller's list reference itself. An empty or null list passes through unchanged,
     * and later edits to the list show through the event.
     */
    public static MeetingUserApplyEvent getMeetingUserApplyEvent(List<MeetingUserApply> meetingUserApplyList) {
        MeetingUserApplyEvent meetingUserApplyEvent = new MeetingUserApplyEvent();
        meetingUserApplyEvent.meetingUserApplyList = meetingUserApplyList;
        return meetingUserApplyEvent;
    }

    /**
     * The array is assigned by reference into the shared instance. Changes the caller later makes
     * to the array, or a following call with a different array, are seen by anyone still holding
     * this event.
     */
    public static AgoraOnAudioVolumeIndicationEvent getAgoraOnAudioVolumeIndicationEvent(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int uid) {
        agoraOnAudioVolumeIndicationEvent.audioVolumeInfos = audioVolumeInfos;
        agoraOnAudioVolumeIndicationEvent.uid = uid;
        return agoraOnAudioVolumeIndicationEvent;
    }

    /**
     * New instance per call. Because ScreenShareEvent has generated equals and hashCode, two calls
     * with uid 5 and the same type string produce distinct but equal objects.
     */
    public static ScreenShareEvent getScreenShareEvent(int uid, String type) {
        ScreenShareEvent screenShareEvent = new ScreenShareEvent();
        screenShareEvent.type = type;
        screenShareEvent.uid = uid;
        return screenShareEvent;
    }

    /**
     * Forwards with a null attachment. Because the instance is shared, this also clears any
     * attachment left by an earlier three-argument call.
     */
    public static ScreenSyncEvent getScreenSyncEvent(String type, String channelNum) {
        return getScreenSyncEvent(type, channelNum, null);
    }

    /**
     * All three fields are overwritten every time, so no value from a previous call survives.
     */
    public static ScreenSyncEvent getScreenSyncEvent(String type, String channelNum, Object attachment) {
        screenSyncEvent.type = type;
        screenSyncEvent.channelNum = channelNum;
        screenSyncEvent.attachment = attachment;
        return screenSyncEvent;
    }

    public static WXShareEvent getWXShareEvent() {
        return wXShareEvent;
    }

    /**
     * content is stored as the raw string given; nothing here parses it.
     */
    public static ReceiveMarkStrokeEvent getReceiveMarkStrokeEvent(String channelNum, String content) {
        receiveMarkStrokeEvent.channelNum = channelNum;
        receiveMarkStrokeEvent.content = content;
        return receiveMarkStrokeEvent;
    }

    /**
     * Fresh holder per call, keeping only a reference to the Bitmap; no copy is made here.
     */
    public static SaveMarkImageEvent getSaveMarkImageEvent(String channelNum, Bitmap markImg) {
        SaveMarkImageEvent saveMarkImageEvent = new SaveMarkImageEvent();
        saveMarkImageEvent.channelNum = channelNum;
        saveMarkImageEvent.markImg = markImg;
        return saveMarkImageEvent;
    }

    /**
     * Stores the enum value directly; null is accepted and stored.
     */
    public static ScreenEnlargeOrReduceEvent getScreenEnlargeOrReduceEvent(Constant.ScreenType screenType) {
        screenEnlargeOrReduceEvent.screenType = screenType;
        return screenEnlargeOrReduceEvent;
    }

    /**
     * Shares its tag field name with SwitchScreenEvent, but the two are different instances, and
     * setting one leaves the other untouched.
     */
    public static ScreenSelectSlideEvent getScreenSelectSlideEvent(String tag) {
        screenSelectSlideEvent.tag = tag;
        return screenSelectSlideEvent;
    }

    /**
     * No fields, so the shared instance is returned without change.
     */
    public static CameraChooseEvent getCameraChooseEvent() {
        return cameraChooseEvent;
    }

    /**
     * type, index and speed are stored without range checks, so negative or zero speed values pass
     * through as given.
     */
    public static CameraControlEvent getCameraControlEvent(String type, int index, int speed) {
        cameraControlEvent.type = type;
        cameraControlEvent.index = index;
        cameraControlEvent.speed = speed;
        return cameraControlEvent;
    }

    /**
     * The four edges are stored as independent ints, with no check that left <= right or top <=
     * bottom. A rectangle such as left 100, right 40 is kept exactly as passed.
     */
    public static Camera3DControlEvent getCamera3DControlEvent(String channelNum, int left, int top, int right, int bottom) {
        camera3DControlEvent.channelNum = channelNum;
        camera3DControlEvent.left = left;
        camera3DControlEvent.top = top;
        camera3DControlEvent.right = right;
        camera3DControlEvent.bottom = bottom;
        return camera3DControlEvent;
    }

    /**
     * Overwrites the single shared flag; callers that kept the earlier reference now see the new
     * value.
     */
    public static Camera3DControlIsStartEvent getCamera3DControlIsStartEvent(boolean isStart) {
        camera3DControlIsStartEvent.isStart = isStart;
        return camera3DControlIsStartEvent;
    }

    /**
     * Both the flag and markType are replaced together, so passing a null markType clears the
     * previous one.
     */
    public static CameraMarkEvent getCameraMarkEvent(boolean isOnMark, String markType) {
        cameraMarkEvent.isOnMark = isOnMark;
        cameraMarkEvent.markType = markType;
        return cameraMarkEvent;
    }

    /**
     * Fills the shared MarkToolEvent instance even though the method name omits Tool; attachment
     * is untyped, and receivers must cast it.
     */
    public static MarkToolEvent getMarkEvent(Constant.MarkTool markTool, Object attachment) {
        markToolEvent.markTool = markTool;
        markToolEvent.attachment = attachment;
        return markToolEvent;
    }

    /**
     * id is a boxed Long, so null passes through, unlike the primitive numeric fields elsewhere.
     */
    public static SwitchScreenEvent getSwitchScreenEvent(Long id, String tag) {
        switchScreenEvent.id = id;
        switchScreenEvent.tag = tag;
        return switchScreenEvent;
    }

    public static NewMeetingChatInfoEvent getNewMeetingChatInfoEvent(boolean isSender, MyMessage message) {
        newMeetingChatInfoEvent.isSender = isSender;
        newMeetingChatInfoEvent.message = message;
        return newMeetingChatInfoEvent;
    }

    /**
     * Fresh instance per call. With Lombok equals over agoraId and type, two calls with agoraId 12
     * and the same type compare equal and hash alike.
     */
    public static ActivatedCameraEvent getActivatedCameraEvent(int agoraId, String type) {
        ActivatedCameraEvent activatedCameraEvent = new ActivatedCameraEvent();
        activatedCameraEvent.agoraId = agoraId;
        activatedCameraEvent.type = type;
        return activatedCameraEvent;
    }

    /**
     * New holder per call, carrying only the key string.
     */
    public static PauseProgressEvent getPauseProgressEvent(String objectKey) {
        PauseProgressEvent pauseProgressEvent = new PauseProgressEvent();
        pauseProgressEvent.objectKey = objectKey;
        return pauseProgressEvent;
    }

    /**
     * Fresh instance per call, pairing the type descriptor with the snapshot reference as given.
     */
    public static UpdateDownloadSnapshotEvent getUpdateDownloadSnapshotEvent(ArMaterialTypeDto arMaterialTypeDto, Snapshot snapshot) {
        UpdateDownloadSnapshotEvent updateDownloadSnapshotEvent = new UpdateDownloadSnapshotEvent();
        updateDownloadSnapshotEvent.arMaterialTypeDto = arMaterialTypeDto;
        updateDownloadSnapshotEvent.snapshot = snapshot;
        return updateDownloadSnapshotEvent;
    }

    /**
     * New holder per call, wrapping the given value object by reference.
     */
    public static ScreenShotEvent getScreenShotEvent(ScreenShotVo screenShotVo) {
        ScreenShotEvent screenShotEvent = new ScreenShotEvent();
        screenShotEvent.screenShotVo = screenShotVo;
        return screenShotEvent;
    }

    /**
     * New instance per call. Equality follows userUUId and arMaterial, so it depends on how
     * ArMaterialDto defines its own equals.
     */
    public static ActivatedArMaterialEvent getActivatedArMaterialEvent(String userUUId, ArMaterialDto arMaterial) {
        ActivatedArMaterialEvent activatedArMaterialEvent = new ActivatedArMaterialEvent();
        activatedArMaterialEvent.userUUId = userUUId;
        activatedArMaterialEvent.arMaterial = arMaterial;
        return activatedArMaterialEvent;
    }

    /**
     * A null presetId is stored as given and replaces the previous one.
     */
    public static ResetAREvent getResetAREvent(String presetId) {
        resetAREvent.presetId = presetId;
        return resetAREvent;
    }

    /**
     * Defaults ignoredArMaterial to false. Since the instance is shared, this also resets a true
     * left by an earlier two-argument call.
     */
    public static ReleaseChannelEvent getReleaseChannelEvent(String channelNum) {
        return getReleaseChannelEvent(channelNum, false);
    }

    public static ReleaseChannelEvent getReleaseChannelEvent(String channelNum, boolean ignoredArMaterial) {
        releaseChannelEvent.channelNum = channelNum;
        releaseChannelEvent.ignoredArMaterial = ignoredArMaterial;
        return releaseChannelEvent;
    }

    /**
     * Returns the shared instance without touching isForeground. The value is whatever the last
     * one-argument call set, or false if none has run yet.
     */
    public static ActivityLifecycleEvent getActivityLifecycleEvent() {
        return activityLifecycleEvent;
    }

    /**
     * Writes the flag on the shared lifecycle instance; getActivityLifecycleEvent() will keep
     * returning this value until it is set again.
     */
    public static ActivityLifecycleEvent getActivityLifecycleEvent(boolean isForeground) {
        activityLifecycleEvent.isForeground = isForeground;
        return activityLifecycleEvent;
    }

    /**
     * Forwards with a null eventIndex, which also erases any eventIndex left by an earlier
     * six-argument call on the shared instance.
     */
    public static ARModelEvent getArModelEvent(String type, Object attachment, String channelNum, String arInfoId, int layoutLevel) {
        return getArModelEvent(type, attachment, channelNum, arInfoId, layoutLevel, null);
    }

    /**
     * All six fields are replaced on each call. A null eventIndex means none was supplied, since
     * the field is a boxed Integer.
     */
    public static ARModelEvent getArModelEvent(String type, Object attachment, String channelNum, String arInfoId, int layoutLevel, Integer eventIndex) {
        arModelEvent.type = type;
        arModelEvent.attachment = attachment;
        arModelEvent.channelNum = channelNum;
        arModelEvent.arInfoId = arInfoId;
        arModelEvent.layoutLevel = layoutLevel;
        arModelEvent.eventIndex = eventIndex;
        return arModelEvent;
    }

    /**
     * Forwards with a null eventIndex, clearing one set by a previous longer call.
     */
    public static ARSubViewCloseEvent getArSubViewCloseEvent(String channelNum, String arInfoId, int layoutLevel) {
        return getArSubViewCloseEvent(channelNum, arInfoId, layoutLevel, null);
    }

    /**
     * channelNum, arInfoId and layoutLevel identify the view. All four fields are rewritten, so
     * nothing from an earlier close call survives.
     */
    public static ARSubViewCloseEvent getArSubViewCloseEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex) {
        arSubViewCloseEvent.channelNum = channelNum;
        arSubViewCloseEvent.arInfoId = arInfoId;
        arSubViewCloseEvent.layoutLevel = layoutLevel;
        arSubViewCloseEvent.eventIndex = eventIndex;
        return arSubViewCloseEvent;
    }

    /**
     * Passes null for both eventIndex and type, so both fields are cleared on the shared open
     * instance.
     */
    public static ARSubViewOpenEvent getArSubViewOpenEvent(String channelNum, String arInfoId, int layoutLevel) {
        return getArSubViewOpenEvent(channelNum, arInfoId, layoutLevel, null, null);
    }

    /**
     * eventIndex and type are boxed and may be null, while layoutLevel is a primitive and always
     * holds a number.
     */
    public static ARSubViewOpenEvent getArSubViewOpenEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex, Integer type) {
        arSubViewOpenEvent.channelNum = channelNum;
        arSubViewOpenEvent.arInfoId = arInfoId;
        arSubViewOpenEvent.layoutLevel = layoutLevel;
        arSubViewOpenEvent.eventIndex = eventIndex;
        arSubViewOpenEvent.type = type;
        return arSubViewOpenEvent;
    }

    /**
     * Forwards with a null eventIndex. w, h, x and y are boxed Doubles, so any of them may already
     * be null.
     */
    public static SyncARSizeEvent getSyncARSizeEvent(String channelNum, String arInfoId, Double w, Double h, Double x, Double y, int layoutLevel) {
        return getSyncARSizeEvent(channelNum, arInfoId, w, h, x, y, layoutLevel, null);
    }

    /**
     * The four geometry values are stored exactly as given, with no check that w or h is positive.
     */
    public static SyncARSizeEvent getSyncARSizeEvent(String channelNum, String arInfoId, Double w, Double h, Double x, Double y, int layoutLevel, Integer eventIndex) {
        syncARSizeEvent.channelNum = channelNum;
        syncARSizeEvent.arInfoId = arInfoId;
        syncARSizeEvent.w = w;
        syncARSizeEvent.h = h;
        syncARSizeEvent.x = x;
        syncARSizeEvent.y = y;
        syncARSizeEvent.layoutLevel = layoutLevel;
        syncARSizeEvent.eventIndex = eventIndex;
        return syncARSizeEvent;
    }

    /**
     * Forwards with a null eventIndex; state is stored as an unchecked int.
     */
    public static SyncARVideoPlayStateEvent getSyncARVideoPlayStateEvent(String channelNum, String arInfoId, int layoutLevel, int state) {
        return getSyncARVideoPlayStateEvent(channelNum, arInfoId, layoutLevel, state, null);
    }

    /**
     * Rewrites every field of the shared play-state instance, including eventIndex, even when it
     * is null.
     */
    public static SyncARVideoPlayStateEvent getSyncARVideoPlayStateEvent(String channelNum, String arInfoId, int layoutLevel, int state, Integer eventIndex) {
        syncARVideoPlayStateEvent.channelNum = channelNum;
        syncARVideoPlayStateEvent.arInfoId = arInfoId;
        syncARVideoPlayStateEvent.layoutLevel = layoutLevel;
        syncARVideoPlayStateEvent.state = state;
        syncARVideoPlayStateEvent.eventIndex = eventIndex;
        return syncARVideoPlayStateEvent;
    }

    /**
     * Forwards with a null eventIndex; value is a long and may be negative, since it is not
     * checked.
     */
    public static SyncARVideoProgressEvent getSyncARVideoProgressEvent(String channelNum, String arInfoId, int layoutLevel, long value) {
        return getSyncARVideoProgressEvent(channelNum, arInfoId, layoutLevel, value, null);
    }

    /**
     * Every field of the shared progress instance is replaced on each call.
     */
    public static SyncARVideoProgressEvent getSyncARVideoProgressEvent(String channelNum, String arInfoId, int layoutLevel, long value, Integer eventIndex) {
        syncARVideoProgressEvent.channelNum = channelNum;
        syncARVideoProgressEvent.arInfoId = arInfoId;
        syncARVideoProgressEvent.layoutLevel = layoutLevel;
        syncARVideoProgressEvent.value = value;
        syncARVideoProgressEvent.eventIndex = eventIndex;
        return syncARVideoProgressEvent;

    }

    /**
     * Forwards with a null eventIndex to the five-argument form.
     */
    public static SyncARVideoSizeStateEvent getSyncARVideoSizeStateEvent(String channelNum, String arInfoId, int layoutLevel, int state) {
        return getSyncARVideoSizeStateEvent(channelNum, arInfoId, layoutLevel, state, null);
    }

    /**
     * state is stored unchecked, and a null eventIndex overwrites any earlier one.
     */
    public static SyncARVideoSizeStateEvent getSyncARVideoSizeStateEvent(String channelNum, String arInfoId, int layoutLevel, int state, Integer eventIndex) {
        syncARVideoSizeStateEvent.channelNum = channelNum;
        syncARVideoSizeStateEvent.arInfoId = arInfoId;
        syncARVideoSizeStateEvent.layoutLevel = layoutLevel;
        syncARVideoSizeStateEvent.state = state;
        syncARVideoSizeStateEvent.eventIndex = eventIndex;
        return syncARVideoSizeStateEvent;
    }

    /**
     * ignoredSync stays the last parameter in both overloads; the longer form inserts eventIndex
     * before it, so argument positions differ between the two.
     */
    public static SyncCloseARSubViewEvent getSyncCloseARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, boolean ignoredSync) {
        return getSyncCloseARSubViewEvent(channelNum, arInfoId, layoutLevel, null, ignoredSync);
    }

    /**
     * All five fields are replaced together on the shared instance.
     */
    public static SyncCloseARSubViewEvent getSyncCloseARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex, boolean ignoredSync) {
        syncCloseARSubViewEvent.channelNum = channelNum;
        syncCloseARSubViewEvent.arInfoId = arInfoId;
        syncCloseARSubViewEvent.layoutLevel = layoutLevel;
        syncCloseARSubViewEvent.eventIndex = eventIndex;
        syncCloseARSubViewEvent.ignoredSync = ignoredSync;
        return syncCloseARSubViewEvent;
    }

    /**
     * Passes null for eventIndex, type, link and ratio, so all four optional fields are cleared on
     * the shared instance.
     */
    public static SyncOpenARSubViewEvent getSyncOpenARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, boolean ignoredSync) {
        return getSyncOpenARSubViewEvent(channelNum, arInfoId, layoutLevel, null, null, null, null, ignoredSync);
    }

    /**
     * eventIndex, type and ratio are boxed and link is a reference, so each may be null.
     * layoutLevel and ignoredSync are primitives and always carry a value.
     */
    public static SyncOpenARSubViewEvent getSyncOpenARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex, Integer type, String link, Double ratio, boolean ignoredSync) {
        syncOpenARSubViewEvent.channelNum = channelNum;
        syncOpenARSubViewEvent.arInfoId = arInfoId;
        syncOpenARSubViewEvent.layoutLevel = layoutLevel;
        syncOpenARSubViewEvent.eventIndex = eventIndex;
        syncOpenARSubViewEvent.type = type;
        syncOpenARSubViewEvent.link = link;
        syncOpenARSubViewEvent.ratio = ratio;
        syncOpenARSubViewEvent.ignoredSync = ignoredSync;
        return syncOpenARSubViewEvent;
    }

    /**
     * eventIndex is a primitive int here, unlike the sub view events, so it can never be null and
     * has no shorter overload; callers must always supply it.
     */
    public static SyncOpenARExternalLinkEvent getSyncOpenARExternalLinkEvent(String channelNum, String arInfoId, int eventIndex, String link, boolean ignoredSync) {
        syncOpenARExternalLinkEvent.channelNum = channelNum;
        syncOpenARExternalLinkEvent.arInfoId = arInfoId;
        syncOpenARExternalLinkEvent.eventIndex = eventIndex;
        syncOpenARExternalLinkEvent.link = link;
        syncOpenARExternalLinkEvent.ignoredSync = ignoredSync;
        return syncOpenARExternalLinkEvent;
    }

    /**
     * Uses a primitive eventIndex and rewrites all four fields on the shared instance.
     */
    public static SyncCloseARExternalLinkEvent getSyncCloseARExternalLinkEvent(String channelNum, String arInfoId, int eventIndex, boolean ignoredSync) {
        syncCloseARExternalLinkEvent.channelNum = channelNum;
        syncCloseARExternalLinkEvent.arInfoId = arInfoId;
        syncCloseARExternalLinkEvent.eventIndex = eventIndex;
        syncCloseARExternalLinkEvent.ignoredSync = ignoredSync;
        return syncCloseARExternalLinkEvent;
    }

    /**
     * Overwrites channel, arInfoId and eventIndex on the shared open-link instance.
     */
    public static ARExternalLinkOpenEvent getArExternalLinkOpenEvent(String channelNum, String arInfoId, int eventIndex) {
        arExternalLinkOpenEvent.channelNum = channelNum;
        arExternalLinkOpenEvent.arInfoId = arInfoId;
        arExternalLinkOpenEvent.eventIndex = eventIndex;
        return arExternalLinkOpenEvent;
    }

    /**
     * Same three fields as the open-link getter, but written to a different shared object.
     */
    public static ARExternalLinkCloseEvent getArExternalLinkCloseEvent(String channelNum, String arInfoId, int eventIndex) {
        arExternalLinkCloseEvent.channelNum = channelNum;
        arExternalLinkCloseEvent.arInfoId = arInfoId;
        arExternalLinkCloseEvent.eventIndex = eventIndex;
        return arExternalLinkCloseEvent;
    }

    /**
     * Carries only the channel, stored as given, including null.
     */
    public static ReleaseAllARViewEvent getReleaseAllARViewEvent(String channelNum) {
        releaseAllARViewEvent.channelNum = channelNum;
        return releaseAllARViewEvent;
    }

    /**
     * Both values are replaced on each call; a null presetId is stored as is.
     */
    public static SyncARPresetIdEvent getSyncARPresetIdEvent(String channelNum, String presetId) {
        syncARPresetIdEvent.channelNum = channelNum;
        syncARPresetIdEvent.presetId = presetId;
        return syncARPresetIdEvent;
    }

    /**
     * viewType is an enum reference and may be null.
     */
    public static ViewSelectedEvent getViewSelectedEvent(String channelNum, Constant.ViewType viewType) {
        viewSelectedEvent.channelNum = channelNum;
        viewSelectedEvent.viewType = viewType;
        return viewSelectedEvent;
    }

    /**
     * Affects only activityIsForegroundEvent, not the lifecycle instance with the same field name.
     */
    public static ActivityIsForegroundEvent getActivityIsForegroundEvent(boolean isForeground) {
        activityIsForegroundEvent.isForeground = isForeground;
        return activityIsForegroundEvent;
    }

    /**
     * Replaces the member reference on the shared instance; null clears it.
     */
    public static ViceEmceeEvent getViceEmceeEvent(MeetingMember meetingMember) {
        viceEmceeEvent.meetingMember = meetingMember;
        return viceEmceeEvent;
    }

    /**
     * Only the channel is recorded; the previous channel is overwritten.
     */
    public static StartScreenShareEvent getStartScreenShareEvent(String channelNum) {
        startScreenShareEvent.channelNum = channelNum;
        return startScreenShareEvent;
    }

    /**
     * No fields, so the shared instance is returned as is.
     */
    public static LogoutEvent getLogoutEvent() {
        return logoutEvent;
    }

    /**
     * No fields to set; the same object is handed to every caller.
     */
    public static AlreadyKickOutOfMeetingEvent getAlreadyKickOutOfMeetingEvent() {
        return alreadyKickOutOfMeetingEvent;
    }

    /**
     * meetingType is stored without validation.
     */
    public static MeetingAlreadyEndEvent getMeetingAlreadyEndEvent(int meetingType) {
        meetingAlreadyEndEvent.meetingType = meetingType;
        return meetingAlreadyEndEvent;
    }

    /**
     * Field-less type; returns the shared instance.
     */
    public static BecomeViceEmceeEvent getBecomeViceEmceeEvent() {
        return becomeViceEmceeEvent;
    }

    /**
     * Field-less type; returns the shared instance.
     */
    public static LoseViceEmceeEvent getLoseViceEmceeEvent() {
        return loseViceEmceeEvent;
    }

    /**
     * type is any int, overwriting the previous value.
     */
    public static MeetingApplyMessageReadEvent getMeetingApplyMessageReadEvent(int type) {
        meetingApplyMessageReadEvent.type = type;
        return meetingApplyMessageReadEvent;
    }

    /**
     * Stores the name on the shared instance, replacing the earlier one.
     */
    public static EmceeRequestMicrophoneEvent getEmceeRequestMicrophoneEvent(String emceeName) {
        emceeRequestMicrophoneEvent.emceeName = emceeName;
        return emceeRequestMicrophoneEvent;
    }

    /**
     * Same shape as the microphone request, but a separate instance, so the two names never
     * overwrite each other.
     */
    public static EmceeRequestDetailCameraEvent getEmceeRequestDetailCameraEvent(String emceeName) {
        emceeRequestDetailCameraEvent.emceeName = emceeName;
        return emceeRequestDetailCameraEvent;
    }

    /**
     * Both emceeName and title are replaced together; passing null for either clears it.
     */
    public static EmceeRequestAddDeviceEvent getEmceeRequestAddDeviceEvent(String emceeName, String title) {
        emceeRequestAddDeviceEvent.emceeName = emceeName;
        emceeRequestAddDeviceEvent.title = title;
        return emceeRequestAddDeviceEvent;
    }

    /**
     * New instance per call, so several preset hits can be held at once without overwriting one
     * another.
     */
    public static PresetHitEvent getPresetHitEvent(String deviceId, String presetId) {
        PresetHitEvent presetHitEvent = new PresetHitEvent();
        presetHitEvent.deviceId = deviceId;
        presetHitEvent.presetId = presetId;
        return presetHitEvent;
    }

    /**
     * Field-less; the shared instance is returned unchanged.
     */
    public static ConfirmEmceeRequestMicrophoneEvent getConfirmEmceeRequestMicrophoneEvent() {
        return confirmEmceeRequestMicrophoneEvent;
    }

    /**
     * Field-less; the shared instance is returned unchanged.
     */
    public static ConfirmEmceeRequestDetailCameraEvent getConfirmEmceeRequestDetailCameraEvent() {
        return confirmEmceeRequestDetailCameraEvent;
    }

    /**
     * Field-less; the shared instance is returned unchanged.
     */
    public static ConfirmEmceeRequestAddDeviceEvent getConfirmEmceeRequestAddDeviceEvent() {
        return confirmEmceeRequestAddDeviceEvent;
    }

    /**
     * Records only the channel on the shared instance.
     */
    public static ScreenShareForceOffEvent getScreenShareForceOffEvent(String channelNum) {
        screenShareForceOffEvent.channelNum = channelNum;
        return screenShareForceOffEvent;
    }

    /**
     * Overwrites the single flag; the last value written is what every holder sees.
     */
    public static ViewPagerUserInputEnabledEvent getViewPagerUserInputEnabledEvent(boolean isEnabled) {
        viewPagerUserInputEnabledEvent.isEnabled = isEnabled;
        return viewPagerUserInputEnabledEvent;
    }

    /**
     * Overwrites the single flag on the shared instance.
     */
    public static DeactivateCameraEvent getDeactivateCameraEvent(boolean deactivate) {
        deactivateCameraEvent.deactivate = deactivate;
        return deactivateCameraEvent;
    }

    /**
     * Field-less; returns the shared instance.
     */
    public static ScreenShareEndEvent getScreenShareEndEvent() {
        return screenShareEndEvent;
    }

    /**
     * Field-less; returns the shared instance.
     */
    public static StopPlanScriptEvent getStopPlanScriptEvent() {
        return stopPlanScriptEvent;
    }

    /**
     * state is stored unchecked as an int.
     */
    public static SyncScriptStateEvent getSyncScriptStateEvent(int state) {
        syncScriptStateEvent.state = state;
        return syncScriptStateEvent;
    }

    /**
     * index is not range-checked, so negative values pass through.
     */
    public static SyncCurrentScriptEvent getSyncCurrentScriptEvent(int index) {
        syncCurrentScriptEvent.index = index;
        return syncCurrentScriptEvent;
    }

    /**
     * Only the channel is stored, replacing the previous one.
     */
    public static UpdateScreenStatusEvent getUpdateScreenStatusEvent(String channelNum) {
        updateScreenStatusEvent.channelNum = channelNum;
        return updateScreenStatusEvent;
    }

    /**
     * Stores the InfoBox reference as given; null is accepted.
     */
    public static CameraArMaterialEvent getCameraArMaterialEvent(ARInfo.InfoBox infoBox) {
        cameraArMaterialEvent.infoBox = infoBox;
        return cameraArMaterialEvent;
    }

    /**
     * Fills the shared CameraARLockEvent, despite the shorter method name; all three strings are
     * replaced together.
     */
    public static CameraARLockEvent getCameraLockEvent(String channelNum, String userUUId, String deviceSerial) {
        cameraARLockEvent.channelNum = channelNum;
        cameraARLockEvent.userUUId = userUUId;
        cameraARLockEvent.deviceSerial = deviceSerial;
        return cameraARLockEvent;
    }

    /**
     * type is a boxed Integer, so null is a distinct possible value from any number.
     */
    public static SwitchResourceLibraryEvent getSwitchResourceLibraryEvent(Integer type) {
        switchResourceLibraryEvent.type = type;
        return switchResourceLibraryEvent;
    }

    /**
     * Overwrites the shared muted flag.
     */
    public static MuteDetailCameraEvent getMuteDetailCameraEvent(boolean muted) {
        muteDetailCameraEvent.muted = muted;
        return muteDetailCameraEvent;
    }

    /**
     * data is untyped; receivers must know from type what to cast it to.
     */
    public static PublicARMessageEvent getPublicARMessageEvent(String channelNum, String type, Object data) {
        publicARMessageEvent.channelNum = channelNum;
        publicARMessageEvent.type = type;
        publicARMessageEvent.data = data;
        return publicARMessageEvent;
    }

    public static RefreshMeetingCallingEvent getRefreshMeetingCallingEvent() {
        return refreshMeetingCallingEvent;
    }

    public static SwitchTenantFinishedEvent getSwitchTenantFinishedEvent() {
        return switchTenantFinishedEvent;
    }

    /**
     * color is a plain int, stored as given with no check.
     */
    public static UpdateBgBoardColorEvent getUpdateBgBoardColorEvent(String channelNum, int color) {
        updateBgBoardColorEvent.channelNum = channelNum;
        updateBgBoardColorEvent.color = color;
        return updateBgBoardColorEvent;
    }

    /**
     * Field-less; returns the shared instance.
     */
    public static MeetingViewCloseEvent getMeetingViewCloseEvent() {
        return meetingViewCloseEvent;
    }

    /**
     * Has no fields, so it carries no data beyond its own type.
     */
    public static class MeetingViewCloseEvent {

    }

    /**
     * Shared instance, rewritten by getUpdateBgBoardColorEvent.
     */
    public static class UpdateBgBoardColorEvent {

        public String channelNum;
        public int color;
    }

    public static class SwitchTenantFinishedEvent {

    }

    public static class RefreshMeetingCallingEvent {

    }

    /**
     * type tells a receiver how to read the untyped data field.
     */
    public static class PublicARMessageEvent {

        public String channelNum;
        public String type;
        public Object data;
    }

    public static class PauseProgressEvent {

        public String objectKey;
    }

    /**
     * Fresh instance per call, so each holder keeps its own pair.
     */
    public static class UpdateDownloadSnapshotEvent {

        public ArMaterialTypeDto arMaterialTypeDto;
        public Snapshot snapshot;
    }

    public static class MuteDetailCameraEvent {

        public boolean muted;
    }

    public static class SwitchResourceLibraryEvent {

        public Integer type;
    }

    /**
     * Shared instance whose three strings are replaced together by getCameraLockEvent.
     */
    public static class CameraARLockEvent {

        public String channelNum;
        public String userUUId;
        public String deviceSerial;
    }

    public static class CameraArMaterialEvent {

        public ARInfo.InfoBox infoBox;
    }

    public static class WXShareEvent {

    }

    /**
     * url and originalUrl are set from parameters given in the opposite order to these
     * declarations.
     */
    public static class GetResourceUrlEvent {

        public String url;
        public String originalUrl;
    }

    public static class DownloadResourceEvent {

        public ArMaterialDto arMaterial;
    }

    public static class UpdateScreenStatusEvent {

        public String channelNum;
    }

    /**
     * Holds the caller's list reference, not a copy.
     */
    public static class MeetingUserApplyEvent {

        public List<MeetingUserApply> meetingUserApplyList;
    }

    public static class ScreenShotEvent {

        public ScreenShotVo screenShotVo;
    }

    public static class SyncCurrentScriptEvent {

        public int index;
    }

    public static class SyncScriptStateEvent {

        public int state;
    }

    public static class StopPlanScriptEvent {

    }

    /**
     * Lombok generates equals and hashCode from userUUId and arMaterial, so separately built
     * instances with equal fields compare equal.
     */
    @EqualsAndHashCode
    public static class ActivatedArMaterialEvent {

        public String userUUId;
        public ArMaterialDto arMaterial;
    }

    /**
     * Lombok equals and hashCode use agoraId and type; instances come fresh from
     * getActivatedCameraEvent.
     */
    @EqualsAndHashCode
    public static class ActivatedCameraEvent {

        public int agoraId;
        public String type;
    }

    public static class DeactivateCameraEvent {

        public boolean deactivate;
    }

    public static class ViewPagerUserInputEnabledEvent {

        public boolean isEnabled;
    }

    public static class ScreenShareEndEvent {

    }

    public static class ScreenShareForceOffEvent {

        public String channelNum;
    }

    public static class ConfirmEmceeRequestAddDeviceEvent {

    }

    public static class ConfirmEmceeRequestDetailCameraEvent {

    }

    public static class ConfirmEmceeRequestMicrophoneEvent {

    }

    public static class EmceeRequestAddDeviceEvent {

        public String emceeName;
        public String title;
    }

    public static class EmceeRequestDetailCameraEvent {

        public String emceeName;
    }

    public static class EmceeRequestMicrophoneEvent {

        public String emceeName;
    }

    public static class MeetingApplyMessageReadEvent {

        public int type;
    }

    public static class LoseViceEmceeEvent {

    }

    public static class BecomeViceEmceeEvent {

    }

    public static class LeaveMeetingEvent {

    }

    public static class MeetingAlreadyEndEvent {

        public int meetingType;
    }

    public static class AlreadyKickOutOfMeetingEvent {

    }

    public static class LogoutEvent {

    }

    public static class StartScreenShareEvent {

        public String channelNum;
    }

    public static class ViceEmceeEvent {

        public MeetingMember meetingMember;
    }

    public static class ActivityIsForegroundEvent {

        public boolean isForeground;
    }

    /**
     * Fresh per call; the frame reference is shared with the caller.
     */
    public static class VideoFrameEvent {

        public int uid;
        public IVideoFrameObserver.VideoFrame videoFrame;
    }

    public static class ClosePipEvent {

        public boolean isExist;
    }

    public static class PipEvent {

        public MeetingMember meetingMember;
    }

    public static class ViewSelectedEvent {

        public String channelNum;
        public Constant.ViewType viewType;
    }

    public static class SyncARPresetIdEvent {

        public String channelNum;
        public String presetId;
    }

    public static class ReleaseAllARViewEvent {

        public String channelNum;
    }

    public static class ARExternalLinkOpenEvent {

        public String channelNum;
        public String arInfoId;
        public int eventIndex;
    }

    public static class ARExternalLinkCloseEvent {

        public String channelNum;
        public String arInfoId;
        public int eventIndex;
    }

    public static class SyncCloseARExternalLinkEvent {

        public String channelNum;
        public String arInfoId;
        public int eventIndex;
        public boolean ignoredSync;
    }

    /**
     * eventIndex is a primitive, so an unset value reads 0 rather than null.
     */
    public static class SyncOpenARExternalLinkEvent {

        public String channelNum;
        public String arInfoId;
        public int eventIndex;
        public String link;
        public boolean ignoredSync;
    }

    @Data
    public static class SyncOpenARSubViewEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        /**
         * Null when the short getSyncOpenARSubViewEvent overload was used.
         */
        public Integer eventIndex;
        public Integer type;
        public String link;
        public Double ratio;
        public boolean ignoredSync;
    }

    public static class SyncCloseARSubViewEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
        public boolean ignoredSync;
    }

    public static class SyncARVideoSizeStateEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
        public int state;
    }

    public static class SyncARVideoProgressEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
        public long value;
    }

    public static class SyncARVideoPlayStateEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
        public int state;
    }

    /**
     * w, h, x and y are boxed, so any of them may be null, while layoutLevel defaults to 0.
     */
    public static class SyncARSizeEvent {

        public String channelNum;
        public String arInfoId;
        public Double w;
        public Double h;
        public Double x;
        public Double y;
        public int layoutLevel;
        public Integer eventIndex;
    }

    public static class ARSubViewOpenEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
        public Integer type;
    }

    public static class ARSubViewCloseEvent {

        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
    }

    /**
     * id is a boxed Long, so null is possible.
     */
    public static class SwitchScreenEvent {

        public Long id;
        public String tag;
    }

    public static class ScreenEnlargeOrReduceEvent {

        public Constant.ScreenType screenType;
    }

    /**
     * Lombok equals and hashCode over uid and type; instances come fresh from getScreenShareEvent.
     */
    @EqualsAndHashCode
    public static class ScreenShareEvent {

        public int uid;
        public String type;
    }

    public static class ScreenSelectSlideEvent {

        public String tag;
    }

    public static class SaveMarkImageEvent {

        public String channelNum;
        public Bitmap markImg;
    }

    public static class ResetAREvent {

        public String presetId;
    }

    /**
     * ignoredArMaterial is false unless the two-argument getter sets it.
     */
    public static class ReleaseChannelEvent {

        public String channelNum;
        public boolean ignoredArMaterial;
    }

    public static class PresetHitEvent {

        public String deviceId;
        public String presetId;
    }

    public static class NewMeetingChatInfoEvent {

        public boolean isSender;
        public MyMessage message;
    }

    public static class ReceiveMarkStrokeEvent {

        public String channelNum;
        public String content;
    }

    /**
     * attachment is null when the two-argument getter was used.
     */
    public static class ScreenSyncEvent {

        public String type;
        public String channelNum;
        public Object attachment;
    }

    public static class MarkToolEvent {

        public Constant.MarkTool markTool;
        public Object attachment;
    }

    public static class CameraMarkEvent {

        public boolean isOnMark;
        public String markType;
    }

    public static class CameraControlEvent {

        public String type;
        public int index;
        public int speed;
    }

    public static class CameraChooseEvent {

    }

    public static class Camera3DControlIsStartEvent {

        public boolean isStart;
    }

    public static class Camera3DControlEvent {

        public String channelNum;
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /**
     * eventIndex is null when the five-argument getter was used.
     */
    public static class ARModelEvent {

        public String type;
        public Object attachment;
        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
    }

    /**
     * Built fresh each call, so uid and reason are never overwritten after return.
     */
    public static class AgoraOnUserOfflineEvent {

        public int uid;
        public int reason;
    }

    public static class AgoraOnNetworkTypeChangedEvent {

        public int type;
    }

    /**
     * Holds the caller's array reference and is shared across calls.
     */
    public static class AgoraOnAudioVolumeIndicationEvent {

        public IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos;
        public int uid;
    }

    /**
     * false until getActivityLifecycleEvent(boolean) first sets it.
     */
    public static class ActivityLifecycleEvent {

        public boolean isForeground;
    }
}
