/*
 * Sets up a video and audio RTC engine for one-to-one meetings and turns its callbacks into app
 * events. Join, leave, volume and network callbacks go to base handlers or the event bus. Mute,
 * disable, offline and subscribe callbacks go through onVideoRender. That method sorts uids by
 * digit count into camera streams and screen-share streams and posts each one to the meeting view
 * model at slot "1" or "2". Unbinding the service destroys the shared OneToOneAgoraClient, so the
 * client's lifetime follows the service binding.
 */
package com.dallatra.nesthope.meeting.module.agora;

import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngineEx;

public class OneToOneAgoraRTCService extends BaseAgoraRTCService {

    private IRtcEngineEventHandler rtcEngineEventHandler;
    /**
     * Read once when the service object is constructed; subscribe callbacks are matched against
     * this meeting id, not against later changes.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * This user's own one-to-one uid; onVideoRender compares incoming camera uids with it to put
     * the local camera in slot "1".
     */
    private final int userId = MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());

    @Override
    public boolean onUnbind(Intent intent) {
        OneToOneAgoraClient.getInstance().destroy();
        return super.onUnbind(intent);
    }

    @Override
    public IRtcEngineEventHandler getRtcEngineEventHandler() {
        // The handler is created once and reused, so the engine created in initRtcEngine and any
        // later caller share the same callback object.
        if (rtcEngineEventHandler == null) {
            rtcEngineEventHandler = new IRtcEngineEventHandler() {

                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    // The local join and remote joins go through the same base handler, with the
                    // joining uid.
                    onUserJoinedSuccess(uid);
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    onUserJoinedSuccess(uid);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    onUserLeave(uid);
                }

                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                    EventBusManager.getInstance().post(Event.getAgoraOnAudioVolumeIndicationEvent(speakers, totalVolume));
                }

                @Override
                public void onNetworkTypeChanged(int type) {
                    EventBusManager.getInstance().post(Event.getAgoraOnNetworkTypeChangedEvent(type));
                }

                @Override
                public void onUserMuteVideo(int uid, boolean muted) {
                    // Only muting is handled here; rendering restarts only through
                    // onVideoSubscribeStateChanged reaching the subscribed state.
                    if (muted) {
                        onVideoRender(uid, true);
                    }
                }

                @Override
                public void onUserEnableLocalVideo(int uid, boolean enabled) {
                    if (!enabled) {
                        onVideoRender(uid, true);
                    }
                }

                @Override
                public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
                    LogUtils.d(BaseAgoraRTCService.TAG, "onVideoSubscribeStateChanged-->" + "channel-->" + channel + ",uid-->" + uid + ",oldState-->" + oldState + ",newState-->" + newState + ",elapseSinceLastState-->" + elapseSinceLastState);
                    // 3: the remote video stream is subscribed
                    if (TextUtils.equals(meetingId, channel) && newState == 3) {
                        // Callbacks for other channels are ignored because the channel must equal
                        // the meeting id captured at construction.
                        onVideoRender(uid, false);
                    }
                }
            };
        }
        return rtcEngineEventHandler;
    }

    @Override
    protected void initRtcEngine(String agoraAppId) throws Exception {
        mRtcEngine = (RtcEngineEx) RtcEngineEx.create(getApplicationContext(), agoraAppId, getRtcEngineEventHandler());
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        // 400 is the top of the engine's playback range, four times the original level of 100.
        mRtcEngine.adjustPlaybackSignalVolume(400);
        // Volume is reported to onAudioVolumeIndication every 2500 ms with smoothing factor 3 and
        // no voice-activity detection.
        mRtcEngine.enableAudioVolumeIndication(2500, 3, false);
        mRtcEngine.setVideoEncoderConfiguration(DEFAULT_VIDEO_ENCODER_CONFIGURATION);
        // 1: broadcaster role
        mRtcEngine.setClientRole(1);
    }

    @Override
    protected void onUserLeave(int uid) {
        // The base leave handling runs first; the uid's view slot is then cleared as an offline
        // render.
        super.onUserLeave(uid);
        onVideoRender(uid, true);
    }

    /**
     * Example: uid 123456789 has 9 digits, so it is a camera; it goes to slot "1" if it equals
     * userId and to "2" otherwise, and when online it is tagged with its last digit "9". A 6-digit
     * uid such as 654321 is a screen share instead. Uids of any other length are ignored.
     */
    private void onVideoRender(int uid, boolean offline) {
        MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
        // With no view model instance, nothing is posted at all.
        if (meetingViewModel != null) {
            String uidStr = String.valueOf(uid);
            if (uidStr.length() == 9) {
                String position = uid == userId ? "1" : "2";
                if (offline) {
                    // An offline event with reason 0 is posted, then the slot is emptied by
                    // passing null.
                    EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(uid, 0));
                    meetingViewModel.postActivatedCameraEvent(position, null);
                } else {
                    meetingViewModel.postActivatedCameraEvent(position, Event.getActivatedCameraEvent(uid, uidStr.substring(uidStr.length() - 1)));
                }
            } else {
                if (uidStr.length() == 6) {
                    String ignore = uidStr.substring(uidStr.length() - 1);
                    MeetingMember selfMeetingMember = meetingViewModel.getSelfMeetingMember().getValue();
                    // Slot "1" is used only when the own member exists and its screen-sharing id
                    // equals this uid; a missing member falls back to "2".
                    String position = (selfMeetingMember == null || uid != selfMeetingMember.getScreenSharingId()) ? "2" : "1";
                    if (offline) {
                        EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(uid, 0));
                        meetingViewModel.postScreenShareEvent(position, null);
                    } else {
                        meetingViewModel.postScreenShareEvent(position, Event.getScreenShareEvent(uid, ignore));
                    }
                }
            }
        }
    }
}
