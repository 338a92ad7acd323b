/*
 * Runs the Agora engine for a one-to-one call and turns its callbacks into app events. Volume and
 * network-type callbacks go straight to the EventBus. Join and offline callbacks go to the base
 * class's user hooks. Video-off, mute, offline and subscribe-state callbacks all go through
 * onVideoRender, which sorts each uid by digit count into camera (9 digits) or screen-share (6
 * digits) streams and posts the matching MeetingViewModel event. The meeting id and user data are
 * read from App once, when the service instance is created.
 */
package com.dallatra.netmeeting.module.agora;

import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 点对点的声网服务
 */
public class OneToOneAgoraRTCService extends BaseAgoraRTCService {

    /**
     * Read once at construction, so the subscribe-state filter keeps comparing against this
     * meeting even if App's current meeting changes later.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    private final UserInfo userInfo = App.getInstance().getUserInfo();

    /**
     * Compared with callback uids: a match posts camera slot "1", any other uid slot "2".
     */
    private final int userId =
        MeetingUtil.getOneToOneAgoraUidByUserId(userInfo.getUserId());

    /**
     * isTask true means the stream stopped: it posts an offline event with reason 0 and a null
     * slot event. False posts an activated event whose type is the uid's last digit. For example,
     * uid 123456789 is a camera stream with type "9", and uid 100002 is a screen share with type
     * "2". Uids of any other length are ignored.
     */
    private void onVideoRender(int uid, boolean isTask) {
        MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
        // Returns without posting anything when no MeetingViewModel instance exists.
        if (meetingViewModel == null) {
            return;
        }
        String uidStr = String.valueOf(uid);
        if (uidStr.length() == 9) {
            String type = uidStr.substring(uidStr.length() - 1);
            if (isTask) {
                EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(uid, 0));
                meetingViewModel
                    .postActivatedCameraEvent(uid == userId ? "1" : "2", null);
            } else {
                meetingViewModel
                    .postActivatedCameraEvent(uid == userId ? "1" : "2",
                        Event.getActivatedCameraEvent(uid, type));
            }
        } else if (uidStr.length() == 6) { //6位
            String type = uidStr.substring(uidStr.length() - 1);
            // Slot "1" is used only when the self member exists and its screen-sharing id equals
            // this uid; a null member falls to "2".
            MeetingMember meetingMember = meetingViewModel.getSelfMeetingMember().getValue();
            if (isTask) {
                EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(uid, 0));
                meetingViewModel
                    .postScreenShareEvent(meetingMember != null && uid == meetingMember
                        .getScreenSharingId() ? "1" : "2", null);
            } else {
                meetingViewModel
                    .postScreenShareEvent(meetingMember != null && uid == meetingMember.getScreenSharingId() ? "1" : "2",
                        Event.getScreenShareEvent(uid, type));
            }
        }
    }

    @Override protected void initRtcEngine(String appId) throws Exception {
        mRtcEngine = RtcEngine.create(App.getInstance().getApplicationContext(), appId,
            new IRtcEngineEventHandler() {
                @Override public void onAudioVolumeIndication(AudioVolumeInfo[] speakers,
                    int totalVolume) {
                    EventBusManager.getInstance().post(
                        Event.getAgoraOnAudioVolumeIndicationEvent(speakers, totalVolume));
                }

                // Joining the channel locally and a remote user joining both go to the same base
                // hook.
                @Override public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    onUserJoinedSuccess(uid);
                }

                @Override public void onNetworkTypeChanged(int type) {
                    EventBusManager.getInstance().post(Event.getAgoraOnNetworkTypeChangedEvent(type));
                }

                // Only disabling is handled here; re-enabled video is announced later through the
                // subscribe-state callback.
                @Override public void onUserEnableLocalVideo(int uid, boolean enabled) {
                    if (!enabled) {
                        onVideoRender(uid, true);
                    }
                }

                @Override public void onUserJoined(int uid, int elapsed) {
                    onUserJoinedSuccess(uid);
                }

                @Override public void onUserMuteVideo(int uid, boolean muted) {
                    if (muted) {
                        onVideoRender(uid, true);
                    }
                }

                @Override public void onUserOffline(int uid, int reason) {
                    onUserLeave(uid);
                }

                @Override
                public void onVideoSubscribeStateChanged(String channel, int uid, int oldState,
                    int newState, int elapseSinceLastState) {
                    LogUtils.d(TAG, "onVideoSubscribeStateChanged-->channel-->" + channel
                        + ",uid-->" + uid + ",oldState-->" + oldState
                        + ",newState-->" + newState
                        + ",elapseSinceLastState-->" + elapseSinceLastState);
                    // Only state 3 on this service's own meeting channel starts rendering; other
                    // channels and states are only logged.
                    if (TextUtils.equals(meetingId, channel) && newState == 3) {
                        onVideoRender(uid, false);
                    }
                }
            });

        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        // 400 is the engine's maximum playback gain, four times the original level of 100.
        mRtcEngine.adjustPlaybackSignalVolume(400);
        // 告诉声网采集 Mic 音量，Interval采集间隔，Smooth平滑系数，Report_vad 不启动本地VAD
        mRtcEngine.enableAudioVolumeIndication(2500, 3, false);
        mRtcEngine.setVideoEncoderConfiguration(DEFAULT_VIDEO_ENCODER_CONFIGURATION);
    }

    /**
     * Destroys the OneToOneAgoraClient singleton before the base unbind runs.
     */
    @Override public boolean onUnbind(Intent intent) {
        OneToOneAgoraClient.getInstance().destroy();
        return super.onUnbind(intent);
    }

    /**
     * After the base leave handling, the uid is also treated as a stopped stream, so its camera or
     * screen slot is cleared.
     */
    @Override protected void onUserLeave(int uid) {
        super.onUserLeave(uid);
        onVideoRender(uid, true);
    }
}
