/*
 * A bound foreground service that sends video frames supplied by a client as an Agora broadcaster
 * stream. On bind it creates an engine with a custom capture source, turns off local audio, mutes
 * all remote streams, and joins the channel given in the Intent. Frames arrive through the
 * IUVCSharing binder and are dropped until the engine's join callback sets isJoined. After that,
 * each frame is passed to the capture source's consumer for encoding. onDestroy clears the flag
 * before tearing down the engine.
 */
package com.dallatra.netmeeting.module.agora;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.IUVCSharing;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.tool.utils.NotificationHelper;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * USB摄像头推流到视道的基类
 */
public abstract class BaseUVCSharingService extends Service {
    public static final String TAG = BaseUVCSharingService.class.getSimpleName();
    /**
     * 默认的编码配置
     */
    public static final VideoEncoderConfiguration DEFAULT_VIDEO_ENCODER_CONFIGURATION = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
    /**
     * Foreground notification id; it differs from the one used by the RTC service.
     */
    private static final int CHANNEL_ID = 0x1452;

    protected RtcEngine mRtcEngine;
    private UVCCameraCaptureSource mSCS;
    /**
     * Volatile because the engine's join callback writes it and binder calls read it from other
     * threads.
     */
    private volatile boolean isJoined;

    private final IUVCSharing.Stub mBinder = new IUVCSharing.Stub() {
        @Override
        public void onForegroundChanged(boolean permit) throws RemoteException {}

        @Override
        public void onFrameArrayData(byte[] data, int width, int height, long timestamp) throws RemoteException {
            // Drops frames before the join succeeds and after onDestroy has cleared the flag.
            if (!isJoined) return;
            // Passes the frame with rotation 0 and the caller's timestamp.
            mSCS.getConsumer().consumeByteArrayFrame(data,3,width,height,0,timestamp);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        setUpEngine(intent);
        joinChannel(intent);
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道USB摄像头"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void setUpEngine(Intent intent) {
        // Get the appId
        String appId = intent.getStringExtra("app_id");
        try {
            // If the texture check throws, mRtcEngine is already set but mSCS is still null, so
            // the following joinChannel returns early.
            initRtcEngine(appId);
        } catch (Exception e) {
            LogUtils.e(TAG, "agoraRTC初始化失败");
        }
    }

    protected void initRtcEngine(String appId) throws Exception {
        mRtcEngine = RtcEngine.create(App.getInstance().getApplicationContext(), appId,
                new IRtcEngineEventHandler() {
                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        // Opens the frame gate for onFrameArrayData.
                        isJoined = true;
                    }
                });
        mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mRtcEngine.enableVideo();
        // Runs before the capture source is created, so an unsupported device never gets mSCS set.
        if (!mRtcEngine.isTextureEncodeSupported()) {
            throw new RuntimeException("Can not work on device do not supporting texture" + mRtcEngine.isTextureEncodeSupported());
        }
        mSCS = new UVCCameraCaptureSource();
        // Replaces the device camera with mSCS, so only frames pushed through the binder reach the
        // encoder.
        mRtcEngine.setVideoSource(mSCS);
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        // Mutes all remote streams and disables audio, so this connection only sends video.
        mRtcEngine.muteAllRemoteAudioStreams(true);
        mRtcEngine.muteAllRemoteVideoStreams(true);
        mRtcEngine.disableAudio();
        mRtcEngine.setVideoEncoderConfiguration(DEFAULT_VIDEO_ENCODER_CONFIGURATION);
    }

    /**
     * 根据Intent参数加入频道
     */
    private void joinChannel(Intent intent) {
        // Skips joining when engine setup failed partway.
        if (mRtcEngine == null || mSCS == null) return;
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = true;
        // Get the params
        String accessToken = intent.getStringExtra("access_token");
        String channel = intent.getStringExtra("channel");
        // Defaults to 0 when the Intent has no uid extra.
        int uid = intent.getIntExtra("uid", 0);

        LogUtils.d(TAG, "用户-->" + uid + "申请加入频道...");
        // Join the channel with a token.
        mRtcEngine.joinChannel(accessToken,
                channel,
                "uvc_" + android.os.Process.myPid(),
                uid,
                options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so binder frames stop before the engine is destroyed.
        isJoined = false;
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
        }
        // 销毁对象
        mRtcEngine = null;
    }
}
