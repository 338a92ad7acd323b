/*
 * Runs a bound foreground service that publishes camera frames received over IUVCSharing into an
 * Agora channel as a custom video track. Binding builds a send-only engine, with remote streams
 * muted and audio disabled, and joins the channel given in the intent extras. The join-success
 * callback sets isJoined, and the binder pushes each NV21 frame to the engine only after that flag
 * is set.
 */
package com.dallatra.nesthope.meeting.module.agora;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dallatra.nesthope.component.tool.utils.NotificationHelper;
import com.dallatra.nesthope.meeting.IUVCSharing;
import com.dallatra.nesthope.meeting.utils.LogUtils;

import io.agora.base.NV21Buffer;
import io.agora.base.VideoFrame;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public abstract class BaseUVCSharingService extends Service {
    public static final String TAG = "BaseUVCSharingService";
    private static final int CHANNEL_ID = 5202;
    /**
     * Set by the engine's join callback and cleared in onDestroy; it is read from binder threads,
     * hence volatile.
     */
    private volatile boolean isJoined;
    protected RtcEngineEx mRtcEngine;
    public static final VideoEncoderConfiguration DEFAULT_VIDEO_ENCODER_CONFIGURATION = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);

    private final IUVCSharing.Stub mBinder = new IUVCSharing.Stub() {

        @Override
        public void onFrameArrayData(byte[] buffer, int width, int height, long sampleTime) throws RemoteException {
            // Frames that arrive before the join succeeds, or after destroy, are dropped.
            if (!isJoined) {
                return;
            }
            pushVideoFrameByNV21(buffer, width, height);
        }

        @Override
        public void onForegroundChanged(boolean foreground) throws RemoteException {

        }
    };

    public BaseUVCSharingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道USB摄像头"));
    }


    @Override
    public IBinder onBind(Intent intent) {
        setUpEngine(intent);
        // Joins only when init produced an engine; the binder is returned either way, but frames
        // stay dropped because isJoined never becomes true.
        if (mRtcEngine != null) {
            joinChannel(intent);
        }
        return mBinder;
    }

    private void setUpEngine(Intent intent) {
        final String appId = intent.getStringExtra("app_id");
        try {
            initRtcEngine(appId);
        } catch (Exception e) {
            LogUtils.e(TAG, "agoraRTC初始化失败");
        }
    }

    protected void initRtcEngine(final String appId) throws Exception {
        mRtcEngine = (RtcEngineEx) RtcEngineEx.create(getApplicationContext(), appId, new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                isJoined = true;
            }
        });
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mRtcEngine.enableVideo();
        // The app pushes frames in place of camera capture; the engine acts as a broadcaster that
        // receives no remote streams and sends no audio.
        mRtcEngine.setExternalVideoSource(true, true, Constants.ExternalVideoSourceType.VIDEO_FRAME);
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        mRtcEngine.muteAllRemoteAudioStreams(true);
        mRtcEngine.muteAllRemoteVideoStreams(true);
        mRtcEngine.disableAudio();
        // Encodes at 640x480 and 15 fps, with adaptive orientation.
        mRtcEngine.setVideoEncoderConfiguration(DEFAULT_VIDEO_ENCODER_CONFIGURATION);//定义视频编码属性
    }

    private void joinChannel(Intent intent) {
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = true;
        options.publishCustomVideoTrack = true;
        final int uid = intent.getIntExtra("uid", 0);
        LogUtils.d(TAG, "用户-->" + uid + "申请加入频道...");
        mRtcEngine.joinChannel(intent.getStringExtra("access_token"), intent.getStringExtra("channel"), uid, options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so frames that race with destroy are dropped before the engine is
        // released and nulled.
        isJoined = false;
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    private void pushVideoFrameByNV21(byte[] frame, int rotatedWidth, int rotatedHeight) {
        // The byte array is read as NV21: width×height luma plus half that again for chroma, so a
        // 640x480 frame is 460,800 bytes.
        NV21Buffer buffer = new NV21Buffer(frame, rotatedWidth, rotatedHeight, null);
        long ntpTimeInMs = mRtcEngine.getCurrentMonotonicTimeInMs(); // 获取系统单调时间
        // The timestamp comes from the engine's monotonic clock, not from the caller's sampleTime;
        // for example, 5,000 ms × 1,000,000 gives 5,000,000,000. Rotation is 0, so width and
        // height must already be in display orientation.
        VideoFrame videoFrame = new VideoFrame(buffer, 0 /* Rotation */, ntpTimeInMs * 1000000); // 时间戳单位为纳秒
        boolean result = mRtcEngine.pushExternalVideoFrame(videoFrame);
        // A failed push is only logged, and that frame is lost.
        if (!result) {
            Log.w(TAG, "pushExternalVideoFrame error");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
