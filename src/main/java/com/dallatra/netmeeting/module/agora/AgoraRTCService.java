/*
 * Creates and configures the Agora RTC engine and turns its callbacks into event-bus events and
 * MeetingViewModel updates. The registered handler posts volume, network and offline events. It
 * routes joins and leaves through onUserJoinedSuccess and onUserLeave, which sort uids by their
 * decimal length: 5555 is muted or ignored, six-digit uids toggle the link-microphone flag, and
 * the rest go to the base class. Seven-digit uids also drive screen-share events through
 * onVideoRender. A volatile listener receives every captured and rendered frame.
 */
package com.dallatra.netmeeting.module.agora;

import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IVideoFrameObserver;
import io.agora.rtc.RtcEngine;

import p0.a.a.c_2;

public class AgoraRTCService extends BaseAgoraRTCService {

    private static final String TAG = AgoraRTCService.class.getSimpleName();
    /**
     * Each frame callback reads this field into a local first, so one volatile read decides
     * whether that frame is forwarded.
     */
    private volatile IVideoFrameListener videoFrameListener;

    /**
     * Read once when the service is constructed. The subscribe-state filter compares channels
     * against this value, so a later change to the current meeting is not seen here.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();


    /**
     * Handles only uids of exactly seven digits. For uid 1234567, usr is "7" (the last digit) and
     * sub_usr is "6" (the second-to-last). When muted, an empty event is posted for usr unless
     * marking is on. Otherwise a screen-share event built from the uid and sub_usr is posted.
     */
    private void onVideoRender(int uid, boolean muted) {
        String uidStr = String.valueOf(uid);
        if (uidStr.length() == 7) {
            String usr = uidStr.substring(uidStr.length() - 1);
            if (muted) {
                Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                // While a mark is in progress, a muted stream leaves the current screen-share
                // state in place.
                if (isOnMark != null && isOnMark) {
                    return;
                }

                meetingViewModel.postScreenShareEvent(usr, null);

            } else {
                String sub_usr = uidStr.substring(uidStr.length() - 2, uidStr.length() - 1);
                meetingViewModel.postScreenShareEvent(usr, Event.getScreenShareEvent(uid, sub_usr));
            }

        }
    }

    @Override
    protected void initRtcEngine(String appId) throws Exception {
        mRtcEngine = RtcEngine.create(App.getInstance().getApplicationContext(), appId,
                new IRtcEngineEventHandler() {

                    @Override
                    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                        EventBusManager.getInstance().post(
                                Event.getAgoraOnAudioVolumeIndicationEvent(speakers, totalVolume));
                    }

                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        onUserJoinedSuccess(uid);
                    }

                    @Override
                    public void onNetworkTypeChanged(int type) {
                        EventBusManager.getInstance().post(Event.getAgoraOnNetworkTypeChangedEvent(type));
                    }

                    @Override
                    public void onUserJoined(int uid, int elapsed) {
                        onUserJoinedSuccess(uid);
                    }

                    @Override
                    public void onUserOffline(int uid, int reason) {
                        onUserLeave(uid);
                        EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(uid, reason));
                    }

                    @Override
                    public void onVideoSubscribeStateChanged(String channelId, int uid, int oldState,
                                                             int newState, int elapseSinceLastState) {
                        LogUtils.d(TAG, "onVideoSubscribeStateChanged-->channel-->"+channelId+",uid-->"+uid+",oldState-->"+oldState+",newState-->"+newState);
                        if (TextUtils.equals(meetingId, channelId)) {
                            // 3: subscribed
                            if (newState == 3) {
                                // Only a subscribe transition reaches here, so it always reports
                                // not muted. The muted case comes from onUserLeave.
                                onVideoRender(uid, false);
                            }
                        }
                    }
                });
        // 开启视频模式
        mRtcEngine.enableVideo();
        // 开启音频模式
        mRtcEngine.enableAudio();

        // Agora's playback volume parameter ranges from 0 to 400, with 100 as the original level,
        // so this sets the maximum.
        mRtcEngine.adjustPlaybackSignalVolume(400);

        // Volume reports arrive every 2500 ms with a smoothing factor of 3 and no voice activity
        // detection. These reports drive onAudioVolumeIndication above.
        mRtcEngine.enableAudioVolumeIndication(2500, 3, false);

        // 配置视频编码
        mRtcEngine.setVideoEncoderConfiguration(DEFAULT_VIDEO_ENCODER_CONFIGURATION);

        // Local video starts off. Local audio capture follows the boolean from c_2.f with
        // Constant.AUDIO_PERMISSION, but the outgoing audio stream starts muted either way.
        mRtcEngine.enableLocalVideo(false);
        mRtcEngine.enableLocalAudio(c_2.f(this, Constant.AUDIO_PERMISSION));
        mRtcEngine.muteLocalAudioStream(true);

        mRtcEngine.switchCamera();

        mRtcEngine.registerVideoFrameObserver(new IVideoFrameObserver() {
            @Override
            public boolean onCaptureVideoFrame(VideoFrame videoFrame) {
                IVideoFrameListener listener = videoFrameListener;
                if (listener != null) {
                    listener.onCaptureVideoFrame(videoFrame);
                }
                // Returns true whether or not a listener is set, so the engine carries on with the
                // frame regardless.
                return true;
            }

            @Override
            public boolean onRenderVideoFrame(int uid, VideoFrame videoFrame) {
                IVideoFrameListener listener = videoFrameListener;
                if (listener != null) {
                    listener.onRenderVideoFrame(uid, videoFrame);
                }
                return true;
            }

            @Override
            public int getVideoFormatPreference() {
                return 2;
            }
        });
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding destroys the AgoraClient singleton, which clears its tasks, drops its service
        // reference and reports false to any connection listener.
        AgoraClient.getInstance().destroy();
        return super.onUnbind(intent);
    }

    @Override
    protected void onUserJoinedSuccess(int uid) {
        // Remote audio from uid 5555 is muted, and that uid skips all other join handling.
        if (uid == 5555) {
            mRtcEngine.muteRemoteAudioStream(uid, true);
            return;
        }

        String uidStr = String.valueOf(uid);
        // Six-digit uids, such as 123456, only set the link-microphone flag. postValue lets this
        // run off the main thread.
        if (uidStr.length() == 6) {
            meetingViewModel.getHasLinkMicrophone().postValue(true);
        } else {
            super.onUserJoinedSuccess(uid);
        }
    }

    @Override
    protected void onUserLeave(int uid) {
        // Uid 5555 is ignored on leave, mirroring the early return in onUserJoinedSuccess.
        if (uid == 5555) {
            return;
        }
        String uidStr = String.valueOf(uid);
        if (uidStr.length() == 6) {
            meetingViewModel.getHasLinkMicrophone().postValue(false);
        } else {
            // For seven-digit uids this clears the screen-share state before the base class
            // handles the leave. onVideoRender ignores every other length.
            onVideoRender(uid, true);
            super.onUserLeave(uid);
        }
    }

    public void setVideoFrameListener(IVideoFrameListener videoFrameListener) {
        this.videoFrameListener = videoFrameListener;
    }

    /**
     * Receives every frame from the registered observer. Callbacks run on whatever thread the
     * engine uses for frame delivery.
     */
    public interface IVideoFrameListener {

        void onCaptureVideoFrame(IVideoFrameObserver.VideoFrame videoFrame);

        void onRenderVideoFrame(int uid, IVideoFrameObserver.VideoFrame videoFrame);
    }
}
