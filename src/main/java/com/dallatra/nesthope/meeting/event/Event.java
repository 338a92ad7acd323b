/*
 * Declares the payload types for an event bus that connects meeting screens, AR sub-views, camera
 * controls, Agora RTC callbacks and the resource library, along with a static factory for each
 * type that fills the payload from its arguments. A publisher calls a factory and posts the object
 * it returns, and a subscriber reads the public fields on arrival. Most factories write into one
 * static instance per type, while the rest allocate a new object on each call. Overloads with
 * fewer arguments delegate to the full form and pass null or false for the values they leave out.
 * Nothing in this class posts, subscribes or reads its own events.
 */
package com.dallatra.nesthope.meeting.event;

import android.graphics.Bitmap;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingUserApply;
import com.dallatra.nesthope.meeting.messages.models.MyMessage;
import com.dallatra.nesthope.meeting.module.reslib.download.Snapshot;
import com.dallatra.nesthope.meeting.vo.ScreenShotVo;

import io.agora.base.VideoFrame;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * eventBus事件的类
 */
public class Event {
    @Data
    public static class SyncOpenARSubViewEvent {
        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        /**
         * Boxed so the value can be absent: the four-argument getSyncOpenARSubViewEvent stores
         * null here and in type, link and ratio, so a subscriber that unboxes this without a null
         * check throws NullPointerException.
         */
        public Integer eventIndex;
        public Integer type;
        public String link;
        public Double ratio;
        /**
         * Stored exactly as the caller passes it; no factory in this class reads or branches on
         * this flag, so whatever it changes happens in the subscribers.
         */
        public boolean ignoredSync;
    }

    /**
     * Closing counterpart of the open sub-view sync event, without type, link or ratio; the
     * two-way split in its factories works the same way, and the shorter form passes null for
     * eventIndex.
     */
    public static class SyncCloseARSubViewEvent {
        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public Integer eventIndex;
        public boolean ignoredSync;
    }

    /**
     * Unlike the sub-view events, eventIndex here is a primitive int, so it can never be null, it
     * reads 0 before the first factory call, and no overload lets a caller leave it out.
     */
    public static class SyncOpenARExternalLinkEvent {
        public String channelNum;
        public String arInfoId;
        public int eventIndex;
        public String link;
        public boolean ignoredSync;
    }

    public static class SyncCloseARExternalLinkEvent {
        public String channelNum;
        public String arInfoId;
        public int eventIndex;
        public boolean ignoredSync;
    }

    /**
     * Carries the same three keys as the external-link sync events but neither a link nor the
     * ignoredSync flag, so a subscriber needing the URL has to get it from another event.
     */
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

    /**
     * Here type is an Integer, and the three-argument factory sets it to null together with
     * eventIndex, so both are optional for subscribers.
     */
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
     * attachment is an untyped Object whose real class depends on the sender; a subscriber must
     * cast it, and casting to the wrong class fails with ClassCastException at that point.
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
     * Same untyped attachment pattern as the model event, keyed by markTool here; the factory that
     * fills this type is named getMarkEvent, not after the class.
     */
    public static class MarkToolEvent {
        public Object attachment;
        public Constant.MarkTool markTool;
    }

    /**
     * The two-argument getScreenSyncEvent writes null into attachment, so a subscriber must expect
     * no payload for some values of type.
     */
    public static class ScreenSyncEvent {
        public String type;
        public String channelNum;
        public Object attachment;
    }

    /**
     * content is a String passed through unchanged; nothing in this class parses or validates it.
     */
    public static class ReceiveMarkStrokeEvent {
        public String channelNum;
        public String content;
    }

    public static class NewMeetingChatInfoEvent {
        public boolean isSender;
        public MyMessage message;
    }

    /**
     * Built fresh by its factory, so each post has its own deviceId and presetId pair, whereas
     * ResetAREvent and SyncARPresetIdEvent, which also carry a presetId, reuse one shared
     * instance.
     */
    public static class PresetHitEvent{
        public String deviceId;
        public String presetId;
    }

    /**
     * ignoredArMaterial becomes false whenever the one-argument getReleaseChannelEvent is used, so
     * only callers of the two-argument form can set it to true.
     */
    public static class ReleaseChannelEvent{
        public String channelNum;
        public boolean ignoredArMaterial;
    }

    public static class ResetAREvent{
        public String presetId;
    }

    /**
     * markImg holds the Bitmap reference that the caller passed, not a copy, so recycling that
     * bitmap elsewhere also affects this event.
     */
    public static class SaveMarkImageEvent {
        public String channelNum;
        public Bitmap markImg;
    }

    public static class ScreenSelectSlideEvent {
        public String tag;
    }

    @EqualsAndHashCode
    public static class ScreenShareEvent {
        public int uid;
        public String type;
    }

    /**
     * Holds one Constant.ScreenType value in a shared instance, so it reflects only the most
     * recent getScreenEnlargeOrReduceEvent call.
     */
    public static class ScreenEnlargeOrReduceEvent {
        public Constant.ScreenType screenType;
    }

    /**
     * id is a boxed Long, so null is accepted and passed through; unboxing it in a subscriber
     * without checking throws NullPointerException.
     */
    public static class SwitchScreenEvent {
        public Long id;
        public String tag;
    }

    /**
     * All four geometry values are boxed Double and are stored as given with no range or null
     * check, so a subscriber has to handle null as well as any numeric value.
     */
    public static class SyncARSizeEvent {
        public String channelNum;
        public String arInfoId;
        public Double w;
        public Double h;
        public Double x;
        public Double y;
        public int layoutLevel;
        /**
         * Boxed and optional like the other AR sync events; the seven-argument getSyncARSizeEvent
         * leaves it null.
         */
        public Integer eventIndex;
    }

    /**
     * state is a plain int; this class defines no constants for it, so its meaning is agreed
     * between sender and subscriber.
     */
    public static class SyncARVideoPlayStateEvent {
        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public int state;
        public Integer eventIndex;
    }

    /**
     * value is a long, so large progress values pass through without being narrowed to int.
     */
    public static class SyncARVideoProgressEvent {
        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public long value;
        public Integer eventIndex;
    }

    /**
     * Same fields as SyncARVideoPlayStateEvent, but a separate type with its own shared instance,
     * so filling one never changes the other.
     */
    public static class SyncARVideoSizeStateEvent {
        public String channelNum;
        public String arInfoId;
        public int layoutLevel;
        public int state;
        public Integer eventIndex;
    }

    /**
     * Carries only the channel number, with no arInfoId or layoutLevel, so it addresses every AR
     * view on that channel rather than a single one.
     */
    public static class ReleaseAllARViewEvent{
        public String channelNum;
    }

    public static class SyncARPresetIdEvent{
        public String channelNum;
        public String presetId;
    }

    /**
     * viewType is a Constant.ViewType enum value stored alongside the channel in one shared
     * instance.
     */
    public static class ViewSelectedEvent{
        public String channelNum;
        public Constant.ViewType viewType;
    }

    /**
     * Holds the MeetingMember reference as passed; later changes to that member object are visible
     * through the event.
     */
    public static class PipEvent{
        public MeetingMember meetingMember;
    }

    /**
     * The single boolean field is written on every getClosePipEvent call, so the shared instance
     * reflects the last caller.
     */
    public static class ClosePipEvent{
        public boolean isExist;
    }

    /**
     * Holds the VideoFrame reference the caller passes, not a copy; a new event object is made per
     * call, but every event made from the same frame points to that frame.
     */
    public static class VideoFrameEvent{
        public int uid;
        public VideoFrame videoFrame;
    }

    /**
     * uid and reason are raw ints passed through unchanged; this class gives reason no named
     * values.
     */
    public static class AgoraOnUserOfflineEvent{
        public int uid;
        public int reason;
    }

    /**
     * ActivityLifecycleEvent further down has the same single isForeground field, but each type
     * has its own shared instance, so setting one leaves the other unchanged.
     */
    public static class ActivityIsForegroundEvent{
        public boolean isForeground;
    }

    public static class ViceEmceeEvent{
        public MeetingMember meetingMember;
    }

    public static class StartScreenShareEvent{
        public String channelNum;
    }

    /**
     * Has no fields, so the type alone is the message, and reusing its single shared instance
     * carries no data from one post to the next.
     */
    public static class LogoutEvent{
    }

    public static class AlreadyKickOutOfMeetingEvent{
    }

    /**
     * meetingType is an int with no constants defined here; the factory stores it as given.
     */
    public static class MeetingAlreadyEndEvent{
        public int meetingType;
    }

    public static class LeaveMeetingEvent{
    }

    /**
     * type is an int with no constants defined here; it is stored as given in one shared instance.
     */
    public static class MeetingApplyMessageReadEvent{
        public int type;
    }

    public static class BecomeViceEmceeEvent{
    }

    public static class LoseViceEmceeEvent{
    }

    /**
     * Holds only the requester's name; the matching confirm event has no fields, so it carries no
     * link back to a particular request.
     */
    public static class EmceeRequestMicrophoneEvent{
        public String emceeName;
    }

    public static class EmceeRequestDetailCameraEvent{
        public String emceeName;
    }

    /**
     * Adds a title to the requester's name; both are Strings stored without checks.
     */
    public static class EmceeRequestAddDeviceEvent{
        public String emceeName;
        public String title;
    }

    /**
     * No fields; like the other two confirm events, it returns one unchanging shared instance.
     */
    public static class ConfirmEmceeRequestMicrophoneEvent{
    }

    public static class ConfirmEmceeRequestDetailCameraEvent{
    }

    public static class ConfirmEmceeRequestAddDeviceEvent{
    }

    /**
     * Carries the channel number in a shared instance, like StartScreenShareEvent and
     * UpdateScreenStatusEvent.
     */
    public static class ScreenShareForceOffEvent{
        public String channelNum;
    }

    public static class ViewPagerUserInputEnabledEvent{
        public boolean isEnabled;
    }

    /**
     * The deactivate flag is written on every getDeactivateCameraEvent call, in both directions.
     */
    public static class DeactivateCameraEvent{
        public boolean deactivate;
    }

    @EqualsAndHashCode
    public static class ActivatedCameraEvent{
        public int agoraId;
        public String type;
    }

    /**
     * Equality covers userUUId and arMaterial, and comparing arMaterial uses whatever equals
     * ArMaterialDto itself defines.
     */
    @EqualsAndHashCode
    public static class ActivatedArMaterialEvent{
        public String userUUId;
        public ArMaterialDto arMaterial;
    }

    public static class ScreenShareEndEvent{
    }

    public static class StopPlanScriptEvent{
    }

    /**
     * state is an int with no constants defined here and is stored as given.
     */
    public static class SyncScriptStateEvent{
        public int state;
    }

    /**
     * index is stored as given, with no bounds check against any list.
     */
    public static class SyncCurrentScriptEvent{
        public int index;
    }

    public static class ScreenShotEvent{
        public ScreenShotVo screenShotVo;
    }

    /**
     * Holds the caller's List reference, so later changes to that list show through the event.
     */
    public static class MeetingUserApplyEvent{
        public List<MeetingUserApply> meetingUserApplyList;
    }

    public static class UpdateScreenStatusEvent{
        public String channelNum;
    }

    public static class DownloadResourceEvent{
        public ArMaterialDto arMaterial;
    }

    /**
     * Pairs a source URL string with a second URL string; both are stored unchanged in a new
     * object per call.
     */
    public static class GetResourceUrlEvent{
        public String originalUrl;
        public String url;
    }

    public static class WXShareEvent{
    }

    /**
     * infoBox is an ARInfo.InfoBox reference held in a shared instance, so it changes on the next
     * getCameraArMaterialEvent call.
     */
    public static class CameraArMaterialEvent{
        public ARInfo.InfoBox infoBox;
    }

    /**
     * The factory that fills this type is named getCameraLockEvent, without AR in the name.
     */
    public static class CameraARLockEvent{
        public String channelNum;
        public String userUUId;
        public String deviceSerial;
    }

    /**
     * type is a boxed Integer, so null passes through to subscribers.
     */
    public static class SwitchResourceLibraryEvent{
        public Integer type;
    }

    public static class MuteDetailCameraEvent{
        public boolean muted;
    }

    /**
     * Pairs a material type with a Snapshot; a new object is built per call, but both references
     * point to the caller's objects.
     */
    public static class UpdateDownloadSnapshotEvent{
        public ArMaterialTypeDto arMaterialTypeDto;
        public Snapshot snapshot;
    }

    /**
     * objectKey is the only field and is stored as given in a new object per call.
     */
    public static class PauseProgressEvent{
        public String objectKey;
    }

    /**
     * data is an untyped Object whose real class depends on type; a subscriber must cast it.
     */
    public static class PublicARMessageEvent{
        public String channelNum;
        public String type;
        public Object data;
    }

    public static class RefreshMeetingCallingEvent{
    }

    public static class SwitchTenantFinishedEvent{
    }

    /**
     * color is a plain int stored unchanged; this class does no conversion or validation of it.
     */
    public static class UpdateBgBoardColorEvent{
        public String channelNum;
        public int color;
    }

    public static class MeetingViewCloseEvent{
    }

    /**
     * Holds the array reference itself, not a copy, in a shared instance, so both the next factory
     * call and later writes into the caller's array change what subscribers read.
     */
    public static class AgoraOnAudioVolumeIndicationEvent{
        public IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos;
        public int uid;
    }

    public static class AgoraOnNetworkTypeChangedEvent{
        public int type;
    }

    /**
     * source is an Agora Constants.VideoSourceType, while state and error are passed through as
     * raw ints.
     */
    public static class AgoraOnLocalVideoStateChangedEvent{
        public Constants.VideoSourceType source;
        public int state;
        public int error;
    }

    /**
     * The four edges are stored as given, with no check that left is at most right or that top is
     * at most bottom.
     */
    public static class Camera3DControlEvent{
        public String channelNum;
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class Camera3DControlIsStartEvent{
        public boolean isStart;
    }

    /**
     * type, index and speed are stored together in one shared instance; there is no overload, so
     * every caller supplies all three.
     */
    public static class CameraControlEvent{
        public String type;
        public int index;
        public int speed;
    }

    /**
     * isOnMark and markType are both written on every call, so a caller turning marking off still
     * has to pass some markType.
     */
    public static class CameraMarkEvent{
        public boolean isOnMark;
        public String markType;
    }

    /**
     * Has no fields; the factory returns the same shared instance every time.
     */
    public static class CameraChooseEvent{
    }


    public static class ActivityLifecycleEvent{
        public boolean isForeground;
    }

    /**
     * Most factories below reuse one public static instance per type. Each call overwrites every
     * field of that instance and returns the same object. A subscriber must therefore read the
     * fields when the event arrives and must not keep the object, because the next call changes it
     * for every holder. Nothing here synchronizes, so two threads calling the same factory at once
     * can leave fields from both calls in one object. Each factory assigns every field of its
     * type, so no value from an earlier call survives a new call. The factories that build a new
     * instance per call are for AgoraOnUserOfflineEvent, PresetHitEvent, SaveMarkImageEvent,
     * ScreenShareEvent, VideoFrameEvent, ActivatedCameraEvent, ActivatedArMaterialEvent,
     * ScreenShotEvent, MeetingUserApplyEvent, DownloadResourceEvent, GetResourceUrlEvent,
     * UpdateDownloadSnapshotEvent, PauseProgressEvent and NewMeetingChatInfoEvent. Only those events can safely be kept
     * after delivery.
     */
    public static final ActivityLifecycleEvent activityLifecycleEvent = new ActivityLifecycleEvent();
    /**
     * Writes isForeground into the shared instance; the no-argument getActivityLifecycleEvent
     * further down returns this same object without writing, so it reports whatever this factory
     * stored last.
     */
    public static ActivityLifecycleEvent getActivityLifecycleEvent(boolean isForeground) {
        activityLifecycleEvent.isForeground = isForeground;
        return activityLifecycleEvent;
    }
    public static final AgoraOnAudioVolumeIndicationEvent agoraOnAudioVolumeIndicationEvent = new AgoraOnAudioVolumeIndicationEvent();
    /**
     * Stores the array and uid into the shared instance; the array is not copied, so the event
     * shows the caller's array as it is when read.
     */
    public static AgoraOnAudioVolumeIndicationEvent getAgoraOnAudioVolumeIndicationEvent(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos, int uid) {
        agoraOnAudioVolumeIndicationEvent.audioVolumeInfos = audioVolumeInfos;
        agoraOnAudioVolumeIndicationEvent.uid = uid;
        return agoraOnAudioVolumeIndicationEvent;
    }
    public static final AgoraOnNetworkTypeChangedEvent agoraOnNetworkTypeChangedEvent = new AgoraOnNetworkTypeChangedEvent();
    public static AgoraOnNetworkTypeChangedEvent getAgoraOnNetworkTypeChangedEvent(int type) {
        agoraOnNetworkTypeChangedEvent.type = type;
        return agoraOnNetworkTypeChangedEvent;
    }
    /**
     * Allocates a new event per call, so two users going offline in quick succession produce two
     * independent objects with their own uid and reason.
     */
    public static AgoraOnUserOfflineEvent getAgoraOnUserOfflineEvent(int uid, int reason) {
        AgoraOnUserOfflineEvent agoraOnUserOfflineEvent = new AgoraOnUserOfflineEvent();
        agoraOnUserOfflineEvent.uid = uid;
        agoraOnUserOfflineEvent.reason = reason;
        return agoraOnUserOfflineEvent;
    }
    public static final ARModelEvent arModelEvent = new ARModelEvent();
    /**
     * Delegates with eventIndex null; since the instance is shared, calling this after a
     * six-argument call that set eventIndex 3 replaces the 3 with null.
     */
    public static ARModelEvent getArModelEvent(String type, Object attachment, String channelNum, String arInfoId, int layoutLevel) {
        return getArModelEvent(type, attachment, channelNum, arInfoId, layoutLevel, null);
    }
    /**
     * The full form writes all six fields, so the shared instance holds no field from an earlier
     * call.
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
    public static final ARSubViewCloseEvent arSubViewCloseEvent = new ARSubViewCloseEvent();
    /**
     * Delegates with eventIndex null, which clears any index left on the shared instance by an
     * earlier four-argument call.
     */
    public static ARSubViewCloseEvent getArSubViewCloseEvent(String channelNum, String arInfoId, int layoutLevel) {
        return getArSubViewCloseEvent(channelNum, arInfoId, layoutLevel, null);
    }
    public static ARSubViewCloseEvent getArSubViewCloseEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex) {
        arSubViewCloseEvent.channelNum = channelNum;
        arSubViewCloseEvent.arInfoId = arInfoId;
        arSubViewCloseEvent.layoutLevel = layoutLevel;
        arSubViewCloseEvent.eventIndex = eventIndex;
        return arSubViewCloseEvent;
    }
    public static final ARSubViewOpenEvent arSubViewOpenEvent = new ARSubViewOpenEvent();
    /**
     * Delegates with both eventIndex and type null, so a subscriber cannot tell an omitted type
     * from one a caller explicitly set to null.
     */
    public static ARSubViewOpenEvent getArSubViewOpenEvent(String channelNum, String arInfoId, int layoutLevel) {
        return getArSubViewOpenEvent(channelNum, arInfoId, layoutLevel,null, null);
    }
    public static ARSubViewOpenEvent getArSubViewOpenEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex, Integer type) {
        arSubViewOpenEvent.channelNum = channelNum;
        arSubViewOpenEvent.arInfoId = arInfoId;
        arSubViewOpenEvent.layoutLevel = layoutLevel;
        arSubViewOpenEvent.eventIndex = eventIndex;
        arSubViewOpenEvent.type = type;
        return arSubViewOpenEvent;
    }
    public static final Camera3DControlEvent camera3DControlEvent = new Camera3DControlEvent();
    public static Camera3DControlEvent getCamera3DControlEvent(String channelNum, int left, int top, int right, int bottom) {
        camera3DControlEvent.channelNum = channelNum;
        camera3DControlEvent.left = left;
        camera3DControlEvent.top = top;
        camera3DControlEvent.right = right;
        camera3DControlEvent.bottom = bottom;
        return camera3DControlEvent;
    }
    public static final Camera3DControlIsStartEvent camera3DControlIsStartEvent = new Camera3DControlIsStartEvent();
    public static Camera3DControlIsStartEvent getCamera3DControlIsStartEvent(boolean isStart) {
        camera3DControlIsStartEvent.isStart = isStart;
        return camera3DControlIsStartEvent;
    }
    public static final CameraChooseEvent cameraChooseEvent = new CameraChooseEvent();
    public static CameraChooseEvent getCameraChooseEvent() {
        return cameraChooseEvent;
    }
    public static final CameraControlEvent cameraControlEvent = new CameraControlEvent();
    /**
     * Writes type, index and speed into the shared instance and returns it.
     */
    public static CameraControlEvent getCameraControlEvent(String type, int index, int speed) {
        cameraControlEvent.type = type;
        cameraControlEvent.index = index;
        cameraControlEvent.speed = speed;
        return cameraControlEvent;
    }
    public static final CameraMarkEvent cameraMarkEvent = new CameraMarkEvent();
    public static CameraMarkEvent getCameraMarkEvent(boolean isOnMark, String markType) {
        cameraMarkEvent.isOnMark = isOnMark;
        cameraMarkEvent.markType = markType;
        return cameraMarkEvent;
    }
    public static final MarkToolEvent markToolEvent = new MarkToolEvent();
    /**
     * Takes markTool first and attachment second, the reverse of the field order in MarkToolEvent.
     */
    public static MarkToolEvent getMarkEvent(Constant.MarkTool markTool, Object attachment) {
        markToolEvent.markTool = markTool;
        markToolEvent.attachment = attachment;
        return markToolEvent;
    }
    public static final ScreenSyncEvent screenSyncEvent = new ScreenSyncEvent();
    public static ScreenSyncEvent getScreenSyncEvent(String type, String channelNum, Object attachment) {
        screenSyncEvent.type = type;
        screenSyncEvent.channelNum = channelNum;
        screenSyncEvent.attachment = attachment;
        return screenSyncEvent;
    }
    /**
     * Delegates with attachment null, so a later post of this shape clears the attachment a
     * previous three-argument call stored.
     */
    public static ScreenSyncEvent getScreenSyncEvent(String type, String channelNum) {
        return getScreenSyncEvent(type, channelNum, null);
    }
    public static final ReceiveMarkStrokeEvent receiveMarkStrokeEvent = new ReceiveMarkStrokeEvent();
    public static ReceiveMarkStrokeEvent getReceiveMarkStrokeEvent(String channelNum, String content) {
        receiveMarkStrokeEvent.channelNum = channelNum;
        receiveMarkStrokeEvent.content = content;
        return receiveMarkStrokeEvent;
    }
    /**
     * A new instance per call: messages posted from another thread in a row each keep their own.
     */
    public static NewMeetingChatInfoEvent getNewMeetingChatInfoEvent(boolean isSender, MyMessage message) {
        NewMeetingChatInfoEvent newMeetingChatInfoEvent = new NewMeetingChatInfoEvent();
        newMeetingChatInfoEvent.isSender = isSender;
        newMeetingChatInfoEvent.message = message;
        return newMeetingChatInfoEvent;
    }
    public static PresetHitEvent getPresetHitEvent(String deviceId, String presetId) {
        PresetHitEvent presetHitEvent = new PresetHitEvent();
        presetHitEvent.deviceId = deviceId;
        presetHitEvent.presetId = presetId;
        return presetHitEvent;
    }
    public static final ReleaseChannelEvent releaseChannelEvent = new ReleaseChannelEvent();
    /**
     * Delegates with ignoredArMaterial false, so after a two-argument call that set it true, this
     * overload resets it.
     */
    public static ReleaseChannelEvent getReleaseChannelEvent(String channelNum) {
        return getReleaseChannelEvent(channelNum, false);
    }
    public static ReleaseChannelEvent getReleaseChannelEvent(String channelNum, boolean ignoredArMaterial) {
        releaseChannelEvent.channelNum = channelNum;
        releaseChannelEvent.ignoredArMaterial = ignoredArMaterial;
        return releaseChannelEvent;
    }
    public static final ResetAREvent resetAREvent = new ResetAREvent();
    public static ResetAREvent getResetAREvent(String presetId) {
        resetAREvent.presetId = presetId;
        return resetAREvent;
    }
    /**
     * Allocates a new event per call; only the wrapper is new, and markImg still refers to the
     * caller's Bitmap.
     */
    public static SaveMarkImageEvent getSaveMarkImageEvent(String channelNum, Bitmap markImg) {
        SaveMarkImageEvent saveMarkImageEvent = new SaveMarkImageEvent();
        saveMarkImageEvent.channelNum = channelNum;
        saveMarkImageEvent.markImg = markImg;
        return saveMarkImageEvent;
    }
    public static final ScreenSelectSlideEvent screenSelectSlideEvent = new ScreenSelectSlideEvent();
    public static ScreenSelectSlideEvent getScreenSelectSlideEvent(String tag) {
        screenSelectSlideEvent.tag = tag;
        return screenSelectSlideEvent;
    }
    /**
     * Allocates a new event per call, which together with the equality on ScreenShareEvent lets
     * subscribers compare or collect them by value.
     */
    public static ScreenShareEvent getScreenShareEvent(int uid, String type) {
        ScreenShareEvent screenShareEvent = new ScreenShareEvent();
        screenShareEvent.uid = uid;
        screenShareEvent.type = type;
        return screenShareEvent;
    }
    public static final ScreenEnlargeOrReduceEvent screenEnlargeOrReduceEvent = new ScreenEnlargeOrReduceEvent();
    public static ScreenEnlargeOrReduceEvent getScreenEnlargeOrReduceEvent(Constant.ScreenType screenType) {
        screenEnlargeOrReduceEvent.screenType = screenType;
        return screenEnlargeOrReduceEvent;
    }
    public static final SwitchScreenEvent switchScreenEvent = new SwitchScreenEvent();
    public static SwitchScreenEvent getSwitchScreenEvent(Long id, String tag) {
        switchScreenEvent.id = id;
        switchScreenEvent.tag = tag;
        return switchScreenEvent;
    }
    public static final SyncARSizeEvent syncARSizeEvent = new SyncARSizeEvent();
    /**
     * Delegates with eventIndex null; the four Double values go through unchanged, nulls included.
     */
    public static SyncARSizeEvent getSyncARSizeEvent(String channelNum, String arInfoId, Double w, Double h, Double x, Double y, int layoutLevel) {
        return getSyncARSizeEvent(channelNum, arInfoId, w, h, x, y, layoutLevel, null);
    }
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
    public static final SyncARVideoPlayStateEvent syncARVideoPlayStateEvent = new SyncARVideoPlayStateEvent();
    /**
     * Delegates with eventIndex null, clearing any index left by an earlier five-argument call.
     */
    public static SyncARVideoPlayStateEvent getSyncARVideoPlayStateEvent(String channelNum, String arInfoId, int layoutLevel, int state) {
        return getSyncARVideoPlayStateEvent(channelNum, arInfoId, layoutLevel, state, null);
    }
    public static SyncARVideoPlayStateEvent getSyncARVideoPlayStateEvent(String channelNum, String arInfoId, int layoutLevel, int state, Integer eventIndex) {
        syncARVideoPlayStateEvent.channelNum = channelNum;
        syncARVideoPlayStateEvent.arInfoId = arInfoId;
        syncARVideoPlayStateEvent.layoutLevel = layoutLevel;
        syncARVideoPlayStateEvent.state = state;
        syncARVideoPlayStateEvent.eventIndex = eventIndex;
        return syncARVideoPlayStateEvent;
    }
    public static final SyncARVideoProgressEvent syncARVideoProgressEvent = new SyncARVideoProgressEvent();
    /**
     * Delegates with eventIndex null, in the same way as the other AR video sync factories.
     */
    public static SyncARVideoProgressEvent getSyncARVideoProgressEvent(String channelNum, String arInfoId, int layoutLevel, long value) {
        return getSyncARVideoProgressEvent(channelNum, arInfoId, layoutLevel, value, null);
    }
    public static SyncARVideoProgressEvent getSyncARVideoProgressEvent(String channelNum, String arInfoId, int layoutLevel, long value, Integer eventIndex) {
        syncARVideoProgressEvent.channelNum = channelNum;
        syncARVideoProgressEvent.arInfoId = arInfoId;
        syncARVideoProgressEvent.layoutLevel = layoutLevel;
        syncARVideoProgressEvent.value = value;
        syncARVideoProgressEvent.eventIndex = eventIndex;
        return syncARVideoProgressEvent;
    }
    public static final SyncARVideoSizeStateEvent syncARVideoSizeStateEvent = new SyncARVideoSizeStateEvent();
    /**
     * Delegates with eventIndex null; this instance is separate from the play-state one, so the
     * two never overwrite each other.
     */
    public static SyncARVideoSizeStateEvent getSyncARVideoSizeStateEvent(String channelNum, String arInfoId, int layoutLevel, int state) {
        return getSyncARVideoSizeStateEvent(channelNum, arInfoId, layoutLevel, state, null);
    }
    public static SyncARVideoSizeStateEvent getSyncARVideoSizeStateEvent(String channelNum, String arInfoId, int layoutLevel, int state, Integer eventIndex) {
        syncARVideoSizeStateEvent.channelNum = channelNum;
        syncARVideoSizeStateEvent.arInfoId = arInfoId;
        syncARVideoSizeStateEvent.layoutLevel = layoutLevel;
        syncARVideoSizeStateEvent.state = state;
        syncARVideoSizeStateEvent.eventIndex = eventIndex;
        return syncARVideoSizeStateEvent;
    }
    public static final SyncCloseARSubViewEvent syncCloseARSubViewEvent = new SyncCloseARSubViewEvent();
    /**
     * Delegates with eventIndex null while keeping the caller's ignoredSync, so only the index is
     * dropped.
     */
    public static SyncCloseARSubViewEvent getSyncCloseARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, boolean ignoredSync) {
        return getSyncCloseARSubViewEvent(channelNum, arInfoId, layoutLevel, null, ignoredSync);
    }
    public static SyncCloseARSubViewEvent getSyncCloseARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, Integer eventIndex, boolean ignoredSync) {
        syncCloseARSubViewEvent.channelNum = channelNum;
        syncCloseARSubViewEvent.arInfoId = arInfoId;
        syncCloseARSubViewEvent.layoutLevel = layoutLevel;
        syncCloseARSubViewEvent.eventIndex = eventIndex;
        syncCloseARSubViewEvent.ignoredSync = ignoredSync;
        return syncCloseARSubViewEvent;
    }
    public static final SyncOpenARSubViewEvent syncOpenARSubViewEvent = new SyncOpenARSubViewEvent();
    /**
     * Passes null for eventIndex, type, link and ratio, so a subscriber must treat each of the
     * four as possibly absent.
     */
    public static SyncOpenARSubViewEvent getSyncOpenARSubViewEvent(String channelNum, String arInfoId, int layoutLevel, boolean ignoredSync) {
        return getSyncOpenARSubViewEvent(channelNum, arInfoId, layoutLevel, null, null, null, null, ignoredSync);
    }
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
    public static final SyncOpenARExternalLinkEvent syncOpenARExternalLinkEvent = new SyncOpenARExternalLinkEvent();
    /**
     * eventIndex is a required int here, with no shorter overload that omits it.
     */
    public static SyncOpenARExternalLinkEvent getSyncOpenARExternalLinkEvent(String channelNum, String arInfoId, int eventIndex, String link, boolean ignoredSync) {
        syncOpenARExternalLinkEvent.channelNum = channelNum;
        syncOpenARExternalLinkEvent.arInfoId = arInfoId;
        syncOpenARExternalLinkEvent.eventIndex = eventIndex;
        syncOpenARExternalLinkEvent.link = link;
        syncOpenARExternalLinkEvent.ignoredSync = ignoredSync;
        return syncOpenARExternalLinkEvent;
    }
    public static final SyncCloseARExternalLinkEvent syncCloseARExternalLinkEvent = new SyncCloseARExternalLinkEvent();
    public static SyncCloseARExternalLinkEvent getSyncCloseARExternalLinkEvent(String channelNum, String arInfoId, int eventIndex, boolean ignoredSync) {
        syncCloseARExternalLinkEvent.channelNum = channelNum;
        syncCloseARExternalLinkEvent.arInfoId = arInfoId;
        syncCloseARExternalLinkEvent.eventIndex = eventIndex;
        syncCloseARExternalLinkEvent.ignoredSync = ignoredSync;
        return syncCloseARExternalLinkEvent;
    }
    public static final ARExternalLinkOpenEvent arExternalLinkOpenEvent = new ARExternalLinkOpenEvent();
    public static ARExternalLinkOpenEvent getArExternalLinkOpenEvent(String channelNum, String arInfoId, int eventIndex) {
        arExternalLinkOpenEvent.channelNum = channelNum;
        arExternalLinkOpenEvent.arInfoId = arInfoId;
        arExternalLinkOpenEvent.eventIndex = eventIndex;
        return arExternalLinkOpenEvent;
    }
    public static final ARExternalLinkCloseEvent arExternalLinkCloseEvent = new ARExternalLinkCloseEvent();
    public static ARExternalLinkCloseEvent getArExternalLinkCloseEvent(String channelNum, String arInfoId, int eventIndex) {
        arExternalLinkCloseEvent.channelNum = channelNum;
        arExternalLinkCloseEvent.arInfoId = arInfoId;
        arExternalLinkCloseEvent.eventIndex = eventIndex;
        return arExternalLinkCloseEvent;
    }
    public static final ReleaseAllARViewEvent releaseAllARViewEvent = new ReleaseAllARViewEvent();
    public static ReleaseAllARViewEvent getReleaseAllARViewEvent(String channelNum) {
        releaseAllARViewEvent.channelNum = channelNum;
        return releaseAllARViewEvent;
    }
    public static final SyncARPresetIdEvent syncARPresetIdEvent = new SyncARPresetIdEvent();
    public static SyncARPresetIdEvent getSyncARPresetIdEvent(String channelNum, String presetId) {
        syncARPresetIdEvent.channelNum = channelNum;
        syncARPresetIdEvent.presetId = presetId;
        return syncARPresetIdEvent;
    }
    public static final ViewSelectedEvent viewSelectedEvent = new ViewSelectedEvent();
    public static ViewSelectedEvent getViewSelectedEvent(String channelNum, Constant.ViewType viewType) {
        viewSelectedEvent.channelNum = channelNum;
        viewSelectedEvent.viewType = viewType;
        return viewSelectedEvent;
    }
    public static final PipEvent pipEvent = new PipEvent();
    public static PipEvent getPipEvent(MeetingMember meetingMember) {
        pipEvent.meetingMember = meetingMember;
        return pipEvent;
    }
    public static final ClosePipEvent closePipEvent = new ClosePipEvent();
    public static ClosePipEvent getClosePipEvent(boolean isExist) {
        closePipEvent.isExist = isExist;
        return closePipEvent;
    }
    /**
     * Allocates a new wrapper per frame; the VideoFrame itself is stored by reference.
     */
    public static VideoFrameEvent getVideoFrameEvent(int uid, VideoFrame videoFrame) {
        VideoFrameEvent videoFrameEvent = new VideoFrameEvent();
        videoFrameEvent.uid = uid;
        videoFrameEvent.videoFrame = videoFrame;
        return videoFrameEvent;
    }
    public static final ActivityIsForegroundEvent activityIsForegroundEvent = new ActivityIsForegroundEvent();
    public static ActivityIsForegroundEvent getActivityIsForegroundEvent(boolean isForeground) {
        activityIsForegroundEvent.isForeground = isForeground;
        return activityIsForegroundEvent;
    }
    public static final ViceEmceeEvent viceEmceeEvent = new ViceEmceeEvent();
    public static ViceEmceeEvent getViceEmceeEvent(MeetingMember meetingMember) {
        viceEmceeEvent.meetingMember = meetingMember;
        return viceEmceeEvent;
    }
    public static final StartScreenShareEvent startScreenShareEvent = new StartScreenShareEvent();
    public static StartScreenShareEvent getStartScreenShareEvent(String channelNum) {
        startScreenShareEvent.channelNum = channelNum;
        return startScreenShareEvent;
    }
    public static final LogoutEvent logoutEvent = new LogoutEvent();
    public static LogoutEvent getLogoutEvent() {
        return logoutEvent;
    }
    public static final AlreadyKickOutOfMeetingEvent alreadyKickOutOfMeetingEvent = new AlreadyKickOutOfMeetingEvent();
    public static AlreadyKickOutOfMeetingEvent getAlreadyKickOutOfMeetingEvent() {
        return alreadyKickOutOfMeetingEvent;
    }
    public static final MeetingAlreadyEndEvent meetingAlreadyEndEvent = new MeetingAlreadyEndEvent();
    public static MeetingAlreadyEndEvent getMeetingAlreadyEndEvent(int meetingType) {
        meetingAlreadyEndEvent.meetingType = meetingType;
        return meetingAlreadyEndEvent;
    }
    public static final LeaveMeetingEvent leaveMeetingEvent = new LeaveMeetingEvent();
    public static LeaveMeetingEvent getLeaveMeetingEvent() {
        return leaveMeetingEvent;
    }
    public static final MeetingApplyMessageReadEvent meetingApplyMessageReadEvent = new MeetingApplyMessageReadEvent();
    public static MeetingApplyMessageReadEvent getMeetingApplyMessageReadEvent(int type) {
        meetingApplyMessageReadEvent.type = type;
        return meetingApplyMessageReadEvent;
    }
    public static final BecomeViceEmceeEvent becomeViceEmceeEvent = new BecomeViceEmceeEvent();
    public static BecomeViceEmceeEvent getBecomeViceEmceeEvent() {
        return becomeViceEmceeEvent;
    }
    public static final LoseViceEmceeEvent loseViceEmceeEvent = new LoseViceEmceeEvent();
    public static LoseViceEmceeEvent getLoseViceEmceeEvent() {
        return loseViceEmceeEvent;
    }
    public static final EmceeRequestMicrophoneEvent emceeRequestMicrophoneEvent = new EmceeRequestMicrophoneEvent();
    public static EmceeRequestMicrophoneEvent getEmceeRequestMicrophoneEvent(String emceeName) {
        emceeRequestMicrophoneEvent.emceeName = emceeName;
        return emceeRequestMicrophoneEvent;
    }
    public static final EmceeRequestDetailCameraEvent emceeRequestDetailCameraEvent = new EmceeRequestDetailCameraEvent();
    public static EmceeRequestDetailCameraEvent getEmceeRequestDetailCameraEvent(String emceeName) {
        emceeRequestDetailCameraEvent.emceeName = emceeName;
        return emceeRequestDetailCameraEvent;
    }
    public static final EmceeRequestAddDeviceEvent emceeRequestAddDeviceEvent = new EmceeRequestAddDeviceEvent();
    public static EmceeRequestAddDeviceEvent getEmceeRequestAddDeviceEvent(String emceeName, String title) {
        emceeRequestAddDeviceEvent.emceeName = emceeName;
        emceeRequestAddDeviceEvent.title = title;
        return emceeRequestAddDeviceEvent;
    }
    public static final ConfirmEmceeRequestMicrophoneEvent confirmEmceeRequestMicrophoneEvent = new ConfirmEmceeRequestMicrophoneEvent();
    public static ConfirmEmceeRequestMicrophoneEvent getConfirmEmceeRequestMicrophoneEvent() {
        return confirmEmceeRequestMicrophoneEvent;
    }
    public static final ConfirmEmceeRequestDetailCameraEvent confirmEmceeRequestDetailCameraEvent = new ConfirmEmceeRequestDetailCameraEvent();
    public static ConfirmEmceeRequestDetailCameraEvent getConfirmEmceeRequestDetailCameraEvent() {
        return confirmEmceeRequestDetailCameraEvent;
    }
    public static final ConfirmEmceeRequestAddDeviceEvent confirmEmceeRequestAddDeviceEvent = new ConfirmEmceeRequestAddDeviceEvent();
    public static ConfirmEmceeRequestAddDeviceEvent getConfirmEmceeRequestAddDeviceEvent() {
        return confirmEmceeRequestAddDeviceEvent;
    }
    public static final ScreenShareForceOffEvent screenShareForceOffEvent = new ScreenShareForceOffEvent();
    public static ScreenShareForceOffEvent getScreenShareForceOffEvent(String channelNum) {
        screenShareForceOffEvent.channelNum = channelNum;
        return screenShareForceOffEvent;
    }
    public static final ViewPagerUserInputEnabledEvent viewPagerUserInputEnabledEvent = new ViewPagerUserInputEnabledEvent();
    public static ViewPagerUserInputEnabledEvent getViewPagerUserInputEnabledEvent(boolean isEnabled) {
        viewPagerUserInputEnabledEvent.isEnabled = isEnabled;
        return viewPagerUserInputEnabledEvent;
    }
    public static final DeactivateCameraEvent deactivateCameraEvent = new DeactivateCameraEvent();
    public static DeactivateCameraEvent getDeactivateCameraEvent(boolean deactivate) {
        deactivateCameraEvent.deactivate = deactivate;
        return deactivateCameraEvent;
    }
    /**
     * Allocates a new event per call; equality on ActivatedCameraEvent then depends only on
     * agoraId and type.
     */
    public static ActivatedCameraEvent getActivatedCameraEvent(int agoraId, String type) {
        ActivatedCameraEvent activatedCameraEvent = new ActivatedCameraEvent();
        activatedCameraEvent.agoraId = agoraId;
        activatedCameraEvent.type = type;
        return activatedCameraEvent;
    }
    /**
     * Allocates a new event per call; arMaterial is stored by reference, not copied.
     */
    public static ActivatedArMaterialEvent getActivatedArMaterialEvent(String userUUId, ArMaterialDto arMaterial) {
        ActivatedArMaterialEvent activatedArMaterialEvent = new ActivatedArMaterialEvent();
        activatedArMaterialEvent.userUUId = userUUId;
        activatedArMaterialEvent.arMaterial = arMaterial;
        return activatedArMaterialEvent;
    }
    public static final ScreenShareEndEvent screenShareEndEvent = new ScreenShareEndEvent();
    public static ScreenShareEndEvent getScreenShareEndEvent() {
        return screenShareEndEvent;
    }
    public static final StopPlanScriptEvent stopPlanScriptEvent = new StopPlanScriptEvent();
    public static StopPlanScriptEvent getStopPlanScriptEvent() {
        return stopPlanScriptEvent;
    }
    /**
     * Returns the shared instance without writing to it, so isForeground holds whatever the
     * one-argument overload last stored, or false if that overload has never been called.
     */
    public static ActivityLifecycleEvent getActivityLifecycleEvent() {
        return activityLifecycleEvent;
    }
    public static final SyncScriptStateEvent syncScriptStateEvent = new SyncScriptStateEvent();
    public static SyncScriptStateEvent getSyncScriptStateEvent(int state) {
        syncScriptStateEvent.state = state;
        return syncScriptStateEvent;
    }
    public static final SyncCurrentScriptEvent syncCurrentScriptEvent = new SyncCurrentScriptEvent();
    public static SyncCurrentScriptEvent getSyncCurrentScriptEvent(int index) {
        syncCurrentScriptEvent.index = index;
        return syncCurrentScriptEvent;
    }
    public static ScreenShotEvent getScreenShotEvent(ScreenShotVo screenShotVo) {
        ScreenShotEvent screenShotEvent = new ScreenShotEvent();
        screenShotEvent.screenShotVo = screenShotVo;
        return screenShotEvent;
    }
    /**
     * Allocates a new event per call but keeps the caller's list itself, so the list's contents
     * can still change after posting.
     */
    public static MeetingUserApplyEvent getMeetingUserApplyEvent(List<MeetingUserApply> meetingUserApplyList) {
        MeetingUserApplyEvent meetingUserApplyEvent = new MeetingUserApplyEvent();
        meetingUserApplyEvent.meetingUserApplyList = meetingUserApplyList;
        return meetingUserApplyEvent;
    }
    public static final UpdateScreenStatusEvent updateScreenStatusEvent = new UpdateScreenStatusEvent();
    public static UpdateScreenStatusEvent getUpdateScreenStatusEvent(String channelNum) {
        updateScreenStatusEvent.channelNum = channelNum;
        return updateScreenStatusEvent;
    }
    public static DownloadResourceEvent getDownloadResourceEvent(ArMaterialDto arMaterial) {
        DownloadResourceEvent downloadResourceEvent = new DownloadResourceEvent();
        downloadResourceEvent.arMaterial = arMaterial;
        return downloadResourceEvent;
    }
    public static GetResourceUrlEvent getGetResourceUrlEvent(String originalUrl, String url) {
        GetResourceUrlEvent getResourceUrlEvent = new GetResourceUrlEvent();
        getResourceUrlEvent.originalUrl = originalUrl;
        getResourceUrlEvent.url = url;
        return getResourceUrlEvent;
    }
    public static final WXShareEvent wXShareEvent = new WXShareEvent();
    public static WXShareEvent getWXShareEvent() {
        return wXShareEvent;
    }
    public static final CameraArMaterialEvent cameraArMaterialEvent = new CameraArMaterialEvent();
    public static CameraArMaterialEvent getCameraArMaterialEvent(ARInfo.InfoBox infoBox) {
        cameraArMaterialEvent.infoBox = infoBox;
        return cameraArMaterialEvent;
    }
    public static final CameraARLockEvent cameraARLockEvent= new CameraARLockEvent();
    /**
     * Fills CameraARLockEvent despite the shorter name; all three Strings are stored as given.
     */
    public static CameraARLockEvent getCameraLockEvent(String channelNum, String userUUId, String deviceSerial) {
        cameraARLockEvent.channelNum = channelNum;
        cameraARLockEvent.userUUId = userUUId;
        cameraARLockEvent.deviceSerial = deviceSerial;
        return cameraARLockEvent;
    }
    public static final SwitchResourceLibraryEvent switchResourceLibraryEvent = new SwitchResourceLibraryEvent();
    /**
     * Stores the boxed type, null included, in the shared instance.
     */
    public static SwitchResourceLibraryEvent getSwitchResourceLibraryEvent(Integer type) {
        switchResourceLibraryEvent.type = type;
        return switchResourceLibraryEvent;
    }
    public static final MuteDetailCameraEvent muteDetailCameraEvent = new MuteDetailCameraEvent();
    public static MuteDetailCameraEvent getMuteDetailCameraEvent(boolean muted) {
        muteDetailCameraEvent.muted = muted;
        return muteDetailCameraEvent;
    }
    public static UpdateDownloadSnapshotEvent getUpdateDownloadSnapshotEvent(ArMaterialTypeDto arMaterialTypeDto, Snapshot snapshot) {
        UpdateDownloadSnapshotEvent updateDownloadSnapshotEvent = new UpdateDownloadSnapshotEvent();
        updateDownloadSnapshotEvent.arMaterialTypeDto = arMaterialTypeDto;
        updateDownloadSnapshotEvent.snapshot = snapshot;
        return updateDownloadSnapshotEvent;
    }
    /**
     * Allocates a new event per call holding only the objectKey String.
     */
    public static PauseProgressEvent getPauseProgressEvent(String objectKey) {
        PauseProgressEvent pauseProgressEvent = new PauseProgressEvent();
        pauseProgressEvent.objectKey = objectKey;
        return pauseProgressEvent;
    }
    public static final PublicARMessageEvent publicARMessageEvent = new PublicARMessageEvent();
    /**
     * Writes channelNum, type and the untyped data into the shared instance; data is not copied.
     */
    public static PublicARMessageEvent getPublicARMessageEvent(String channelNum, String type, Object data) {
        publicARMessageEvent.channelNum = channelNum;
        publicARMessageEvent.type = type;
        publicARMessageEvent.data = data;
        return publicARMessageEvent;
    }
    public static final RefreshMeetingCallingEvent refreshMeetingCallingEvent = new RefreshMeetingCallingEvent();
    public static RefreshMeetingCallingEvent getRefreshMeetingCallingEvent() {
        return refreshMeetingCallingEvent;
    }
    public static final SwitchTenantFinishedEvent switchTenantFinishedEvent = new SwitchTenantFinishedEvent();
    public static SwitchTenantFinishedEvent getSwitchTenantFinishedEvent() {
        return switchTenantFinishedEvent;
    }
    public static final UpdateBgBoardColorEvent updateBgBoardColorEvent = new UpdateBgBoardColorEvent();
    /**
     * Writes channelNum and the raw color int into the shared instance.
     */
    public static UpdateBgBoardColorEvent getUpdateBgBoardColorEvent(String channelNum, int color) {
        updateBgBoardColorEvent.channelNum = channelNum;
        updateBgBoardColorEvent.color = color;
        return updateBgBoardColorEvent;
    }
    public static final MeetingViewCloseEvent meetingViewCloseEvent=new MeetingViewCloseEvent();
    public static MeetingViewCloseEvent getMeetingViewCloseEvent() {
        return meetingViewCloseEvent;
    }
    public static final AgoraOnLocalVideoStateChangedEvent agoraOnLocalVideoStateChangedEvent =new AgoraOnLocalVideoStateChangedEvent();
    /**
     * Writes all three fields into the shared instance on every call, so a later event with a
     * different source replaces both state and error.
     */
    public static AgoraOnLocalVideoStateChangedEvent getAgoraOnLocalVideoStateChangedEvent(Constants.VideoSourceType source,int state,int error) {
        agoraOnLocalVideoStateChangedEvent.source = source;
        agoraOnLocalVideoStateChangedEvent.state = state;
        agoraOnLocalVideoStateChangedEvent.error = error;
        return agoraOnLocalVideoStateChangedEvent;
    }
}
