/*
 * Runs the Agora RTC engine inside a bound service and turns engine callbacks into application
 * state. Join and leave callbacks are classified by uid: 5555 is muted and ignored, six-digit uids
 * toggle the link-microphone flag in MeetingViewModel, and all other uids go to the base service,
 * with seven-digit uids also driving screen-share events. Other engine events are posted through
 * EventBusManager. The start of local capture asks DetailCameraManager to switch the camera.
 * Captured and rendered frames are handed to an optional listener that can be replaced at any
 * time.
 */
package com.dallatra.nesthope.meeting.module.agora;

import android.content.Intent;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.detailcamera.DetailCameraManager;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import io.agora.base.VideoFrame;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.IVideoFrameObserver;

import pub.devrel.easypermissions.EasyPermissions;

public class AgoraRTCService extends BaseAgoraRTCService {
    private static final String TAG = "AgoraRTCService";

    /**
     * Read once when the service object is constructed; the subscribe callback compares incoming
     * channels against this value.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    private IRtcEngineEventHandler rtcEngineEventHandler;
    /**
     * Volatile because the frame observer reads this field from engine callbacks while
     * setVideoFrameListener may replace it.
     */
    private volatile IVideoFrameListener videoFrameListener;

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding tears down the AgoraClient singleton, which clears its tasks and tells its
        // connection listener that it is disconnected.
        AgoraClient.getInstance().destroy();
        return super.onUnbind(intent);
    }

    @Override
    public IRtcEngineEventHandler getRtcEngineEventHandler() {
        // Built lazily once, so initRtcEngine and every later caller share a single handler.
        if (rtcEngineEventHandler == null) {
            rtcEngineEventHandler = new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    // The local join and remote joins go through the same uid classification.
                    onUserJoinedSuccess(uid);
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    onUserJoinedSuccess(uid);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    // The uid is classified and cleaned up before the offline event reaches
                    // subscribers.
                    onUserLeave(uid);
                    EventBusManager.getInstance().post(Event.getAgoraOnUserOfflineEvent(uid, reason));
                }

                @Override
                public void onAudioVolumeIndication(AudioVolumeInfo[] userList, int totalVolume) {
                    EventBusManager.getInstance().post(Event.getAgoraOnAudioVolumeIndicationEvent(userList, totalVolume));
                }

                @Override
                public void onNetworkTypeChanged(int type) {
                    EventBusManager.getInstance().post(Event.getAgoraOnNetworkTypeChangedEvent(type));
                }

                @Override
                public void onVideoSubscribeStateChanged(String channel, int uid, int oldState, int newState, int elapseSinceLastState) {
                    // 3: remote video stream subscribed
                    if (TextUtils.equals(meetingId, channel)
                            && 3 == newState) {
                        onVideoRender(uid, false);
                    }
                }

                @Override
                public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
                    // 1: local capture started
                    if (1 == state) {
                        // DetailCameraManager decides whether the switchCamera callback actually
                        // runs.
                        DetailCameraManager.getInstance().executeSwitchCamera(() -> switchCamera());
                    }
                }
            };
        }
        return rtcEngineEventHandler;
    }

    @Override
    protected void initRtcEngine(String appId) throws Exception {
        mRtcEngine = (RtcEngineEx) RtcEngineEx.create(getApplicationContext(), appId, getRtcEngineEventHandler());
        mRtcEngine.enableVideo();
        mRtcEngine.enableAudio();
        mRtcEngine.adjustPlaybackSignalVolume(400);
        // The interval argument evaluates to 2500.
        mRtcEngine.enableAudioVolumeIndication(1000 * 5 / 2, 3, false);
        mRtcEngine.setVideoEncoderConfiguration(DEFAULT_VIDEO_ENCODER_CONFIGURATION);
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // Local audio capture is on only if the audio permission is already granted when the
        // engine is created.
        mRtcEngine.enableLocalAudio(EasyPermissions.hasPermissions(this, Constant.AUDIO_PERMISSION));
        // Even when capture is on, the audio stream starts muted, so nothing is sent until it is
        // unmuted.
        mRtcEngine.muteLocalAudioStream(true);
        // Local camera capture starts off; the onLocalVideoStateChanged camera switch fires only
        // once capture is enabled later.
        mRtcEngine.enableLocalVideo(false);
        mRtcEngine.registerVideoFrameObserver(new IVideoFrameObserver() {
            @Override
            public int getObservedFramePosition() {
                return 1;
            }

            @Override
            public int getVideoFormatPreference() {
                return 0;
            }

            @Override
            public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) {
                // Copied into a local variable so that a concurrent change to null between the
                // check and the call cannot cause a failure.
                IVideoFrameListener listener = videoFrameListener;
                if (listener != null) {
                    listener.onCaptureVideoFrame(videoFrame);
                }
                return true;
            }

            @Override
            public boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame) {
                return false;
            }

            @Override
            public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame) {
                IVideoFrameListener listener = videoFrameListener;
                if (listener != null) {
                    listener.onRenderVideoFrame(uid, videoFrame);
                }
                return true;
            }

            @Override
            public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) {
                return false;
            }

            @Override
            public int getVideoFrameProcessMode() {
                return 1;
            }

            @Override
            public boolean getMirrorApplied() {
                return false;
            }

            @Override
            public boolean getRotationApplied() {
                return false;
            }
        });
    }

    @Override
    protected void onUserJoinedSuccess(int uid) {
        // This uid's remote audio is muted, and the uid is never passed to the base class.
        if (uid == 5555) {
            mRtcEngine.muteRemoteAudioStream(uid, true);
        } else if (String.valueOf(uid).length() == 6) {
            meetingViewModel.getHasLinkMicrophone().postValue(true);
        } else {
            super.onUserJoinedSuccess(uid);
        }
    }

    @Override
    protected void onUserLeave(int uid) {
        // No action is taken when this uid leaves.
        if (uid == 5555) {
            // this uid is ignored
        } else if (String.valueOf(uid).length() == 6) {
            meetingViewModel.getHasLinkMicrophone().postValue(false);
        } else {
            // Any screen-share slot is cleared before the base class handles the departure; this
            // only acts on seven-digit uids.
            onVideoRender(uid, true);
            super.onUserLeave(uid);
        }
    }

    public void setVideoFrameListener(IVideoFrameListener videoFrameListener) {
        // Passing null stops frame forwarding.
        this.videoFrameListener = videoFrameListener;
    }

    /**
     * Acts only on seven-digit uids. The last digit is the slot id and the digit before it is the
     * type. For example, 1234567 gives id "7" and type "6". When removing, the slot is kept while
     * the mark flag is true; otherwise a null event is posted for it.
     */
    private void onVideoRender(int uid, boolean remove) {
        String uidText = String.valueOf(uid);
        if (uidText.length() == 7) {
            String id = uidText.substring(uidText.length() - 1);
            if (remove) {
                Boolean isOnMark = meetingViewModel.getIsOnMark().getValue();
                if (isOnMark != null && isOnMark) {
                    return;
                }
                meetingViewModel.postScreenShareEvent(id, null);
                return;
            }
            String type = uidText.substring(uidText.length() - 2, uidText.length() - 1);
            meetingViewModel.postScreenShareEvent(id, Event.getScreenShareEvent(uid, type));
        }
    }

    public interface IVideoFrameListener {
        void onCaptureVideoFrame(VideoFrame videoFrame);

        void onRenderVideoFrame(int uid, VideoFrame videoFrame);
    }
}
