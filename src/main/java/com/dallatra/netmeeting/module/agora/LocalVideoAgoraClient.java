/*
 * A lazily created singleton that opens its own video-only RtcEngine and joins a channel. When the
 * join succeeds, it builds a SurfaceView renderer for the local user, attaches it as local video,
 * and hands the VideoCanvas to the callback. destroy leaves the channel, destroys the engine and
 * clears the singleton, so the next getInstance returns a new object.
 */
package com.dallatra.netmeeting.module.agora;

import android.view.SurfaceView;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.utils.LogUtils;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class LocalVideoAgoraClient {
    public static final String TAG = LocalVideoAgoraClient.class.getSimpleName();

    private static volatile LocalVideoAgoraClient instance;

    private LocalVideoAgoraClient() {}

    /**
     * Double-checked locking on a volatile field, so only one instance is built even when several
     * threads call at once.
     */
    public static LocalVideoAgoraClient getInstance() {
        if (instance == null) {
            synchronized (LocalVideoAgoraClient.class) {
                if (instance == null) {
                    instance = new LocalVideoAgoraClient();
                }
            }
        }
        return instance;
    }

    private RtcEngine mRtcEngine;

    public void destroy() {
        // Cleared first, so later getInstance calls get a new client while this one is torn down.
        instance = null;
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            mRtcEngine = null;
        }
        // The static destroy runs even if joinAgora never created an engine.
        RtcEngine.destroy();
    }

    public void joinAgora(String appId, String accessToken, String channel, int uid, AsyncResponseCallback<VideoCanvas> callback) {
        try {
            mRtcEngine = RtcEngine.create(App.getInstance().getApplicationContext(), appId,
                    new IRtcEngineEventHandler() {
                        @Override
                        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                            SurfaceView localView = RtcEngine.CreateRendererView(App.getInstance().getApplicationContext());
                            // The canvas uses the uid reported by the join callback, not the one
                            // passed in.
                            VideoCanvas videoCanvas = new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, uid, 0);
                            mRtcEngine.setupLocalVideo(videoCanvas);
                            if (callback != null) callback.onSuccess(videoCanvas);
                        }
                    });
            // 此时只开启视频
            mRtcEngine.enableVideo();
            // 拉流时不拉音频
            mRtcEngine.disableAudio();
            // Uses the RTC service's encoder settings: 1280x720, 15 fps, fixed portrait.
            mRtcEngine.setVideoEncoderConfiguration(BaseAgoraRTCService.DEFAULT_VIDEO_ENCODER_CONFIGURATION);
            mRtcEngine.joinChannel(accessToken,
                    channel,
                    "Extra Optional Data",
                    uid);
        } catch (Exception e) {
            // A failure in any step lands here; the callback is then never called.
            LogUtils.e(TAG, "agoraRTC初始化失败");
        }
    }
}
