/*
 * Runs a bound foreground service that owns an Agora RtcEngineEx for a meeting. Binding builds the
 * engine through the subclass hook initRtcEngine, opens a latch, joins the channel named in the
 * intent extras, and returns a binder that exposes the service itself. The public controls wait on
 * that latch before they touch the engine. The subclass callbacks onUserJoinedSuccess and
 * onUserLeave update a uid table under a lock, and getUserVideoCanvasByUid blocks on that table
 * until the uid appears. Screen sharing joins a second connection that publishes only the screen
 * track and widens the foreground service type, while app lifecycle events show or remove the
 * foreground notification.
 */
package com.dallatra.nesthope.meeting.module.agora;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dallatra.nesthope.component.tool.utils.NotificationHelper;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.LogUtils;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.ScreenCaptureParameters;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAgoraRTCService extends Service {
    public static final String TAG = "BaseAgoraRTCService";
    /**
     * Notification id for startForeground; it differs from the 5202 used by BaseUVCSharingService,
     * so the two services post separate notifications.
     */
    private static final int CHANNEL_ID = 5201;
    private final MyBinder mBinder = new MyBinder();
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    /**
     * Maps each remote uid to the owners that currently want its video; muteRemoteVideoStream
     * mutes a uid only once its owner set is empty.
     */
    private final ConcurrentHashMap<Integer, Set<String>> refs = new ConcurrentHashMap<>();
    private static final int DEFAULT_SHARE_FRAME_RATE = 15;
    public static final VideoEncoderConfiguration DEFAULT_VIDEO_ENCODER_CONFIGURATION = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);


    protected RtcEngineEx mRtcEngine;
    protected ChannelMediaOptions options = new ChannelMediaOptions();
    /**
     * A second connection used only for screen sharing, kept apart from the main channel joined in
     * onBind.
     */
    private final RtcConnection rtcConnection2 = new RtcConnection();
    /**
     * Remote uids known to be in the channel, each stored as uid to itself; it is read and written
     * only while holding lock.
     */
    private final Map<Integer, Integer> userVideoCanvasMap = new HashMap<>();
    /**
     * Read by startForegroundWithType and the lifecycle handler to decide whether media projection
     * must be in the service type and whether the notification may be removed.
     */
    private volatile boolean mScreenCapturing = false;

    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Signalled on every user join, which wakes every getUserVideoCanvasByUid waiter so it
     * rechecks the table.
     */
    private final Condition room = lock.newCondition();
    /**
     * Opened once, after initRtcEngine returns without throwing, and toWait gates every engine
     * control on it; being single-use, it stays open for the service's life.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    public BaseAgoraRTCService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundWithType();
        EventBusManager.getInstance().register(this);
    }

    /**
     * Posts the foreground notification with the data-sync type, and adds media projection while a
     * capture is active; below API 29 the typed overload does not exist, so the plain one is used.
     * Failures are logged and swallowed, so the service keeps running without foreground status.
     */
    private void startForegroundWithType() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
                if (mScreenCapturing) {
                    serviceType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION | serviceType;
                }
                startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道协作"), serviceType);
            } else {
                startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道协作"));
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "startForegroundWithType失败:" + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, but the engine
        // is still only built from a bind intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Joins only if the subclass built an engine; the binder is returned either way, so a
        // caller can bind even when init failed.
        setUpEngine(intent);
        if (mRtcEngine != null) {
            joinChannel(intent);
        }
        return mBinder;
    }

    private void setUpEngine(Intent intent) {
        final String appId = intent.getStringExtra("app_id");
        try {
            initRtcEngine(appId);
            // Counted down only after a successful init; if initRtcEngine throws, the latch stays
            // closed and each control waits its full 30 seconds, then returns false or does
            // nothing.
            countDownLatch.countDown();
        } catch (Exception e) {
            LogUtils.e(TAG, "agoraRTC初始化失败");
        }
    }

    /**
     * Subclass hook that is expected to assign mRtcEngine; the base does nothing.
     */
    protected void initRtcEngine(final String appId) throws Exception {

    }

    protected IRtcEngineEventHandler getRtcEngineEventHandler() {
        return null;
    }

    private void joinChannel(Intent intent) {
        final int uid = intent.getIntExtra("uid", 0);
        LogUtils.d(TAG, "用户-->" + uid + "申请加入频道...");
        // A fresh local options object that shadows the field; the shared field is used by the
        // screen-sharing connection.
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.autoSubscribeAudio = true;
        options.autoSubscribeVideo = true;
        options.publishMicrophoneTrack = true;
        options.publishCameraTrack = true;
        mRtcEngine.joinChannel(intent.getStringExtra("access_token"), intent.getStringExtra("channel"), uid, options);
    }

    protected void onUserJoinedSuccess(int uid) {
        // Runs on mainExecutor and takes lock, so the table insert and signalAll are seen by
        // threads waiting in getUserVideoCanvasByUid.
        mainExecutor.execute(() -> {
            lock.lock();
            try {
                this.userVideoCanvasMap.put(uid, uid);
                LogUtils.d(TAG, "用户-->" + uid + "加入频道成功...");
                room.signalAll();
            } finally {
                lock.unlock();
            }
        });
    }

    protected void onUserLeave(int uid) {
        // Owner refs are dropped at once, while the table removal is queued on mainExecutor, so a
        // later mute for this uid finds no set and mutes directly.
        refs.remove(uid);
        mainExecutor.execute(() -> {
            lock.lock();
            try {
                this.userVideoCanvasMap.remove(uid);
                LogUtils.d(TAG, "用户-->" + uid + "离开频道...");
            } finally {
                lock.unlock();
            }
        });
    }

    private boolean toWait() {
        try {
            // True once the engine is ready; false after 30 seconds, or on interrupt, which is
            // printed and treated as not ready.
            return countDownLatch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean muteLocalAudioStream(boolean mute) {
        // Short-circuits: the engine is called only after the wait succeeds, and the result is
        // true only when the engine returns 0.
        return toWait() && (mRtcEngine.muteLocalAudioStream(mute) == 0);
    }

    public boolean muteLocalVideoStream(boolean mute) {
        return toWait() && (mRtcEngine.muteLocalVideoStream(mute) == 0);
    }

    /**
     * Reference-counts viewers of a remote uid by owner string. Example: owners A and B unmute uid
     * 7, giving {A,B}; A mutes, leaving {B}, so the video stays on; B mutes, the set is empty, and
     * uid 7 is muted. A mute with no set mutes at once, and repeated unmutes by one owner count
     * once.
     */
    public void muteRemoteVideoStream(int uid, boolean mute, String owner) {
        if (toWait()) {
            if (mute) {
                Set<String> cache = this.refs.get(uid);
                if (cache == null) {
                    this.mRtcEngine.muteRemoteVideoStream(uid, true);
                    return;
                }
                cache.remove(owner);
                if (cache.isEmpty()) {
                    this.mRtcEngine.muteRemoteVideoStream(uid, true);
                }
            } else {
                this.refs.computeIfAbsent(uid, (key) -> new HashSet<>()).add(owner);
                this.mRtcEngine.muteRemoteVideoStream(uid, false);
            }
        }
    }

    public boolean switchCamera() {
        return toWait() && (mRtcEngine.switchCamera() == 0);
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        if (toWait()) {
            this.mRtcEngine.setupLocalVideo(canvas);
        }
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        if (toWait()) {
            this.mRtcEngine.setupRemoteVideo(canvas);
        }
    }

    public void enableLocalVideo(boolean enabled) {
        if (toWait()) {
            this.mRtcEngine.enableLocalVideo(enabled);
        }
    }

    public void enableLocalAudio(boolean enabled) {
        if (toWait()) {
            this.mRtcEngine.enableLocalAudio(enabled);
        }
    }

    /**
     * Blocks until the uid is in the table, returning null on a timeout or an interrupt. Each join
     * signal wakes the loop to recheck, and each wait restarts its 30-second limit, so the total
     * wait can pass 30 seconds while other users keep joining.
     */
    public Integer getUserVideoCanvasByUid(int id) {
        lock.lock();
        Integer vc = null;
        try {
            for (; ; ) {
                try {
                    vc = userVideoCanvasMap.get(id);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                if (vc == null) {
                    try {
                        LogUtils.d(TAG, "等待用户-->" + id + "加入频道...");
                        // await releases lock while waiting, which lets onUserJoinedSuccess insert
                        // the uid and signal.
                        if (!room.await(30, TimeUnit.SECONDS)) {
                            LogUtils.e(TAG, "用户-->" + id + "加入频道超时,请检查网络连接是否正常!");
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                } else {
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
        return vc;
    }

    public void startScreenCapture(String token, String channelId, int localUid) {
        if (toWait()) {
            // The flag is set before the notification is reposted, so the media projection type is
            // included.
            this.mScreenCapturing = true;
            this.startForegroundWithType();
            // 设置宽高，保持屏幕宽高比，同时不超过720x1280
            WindowManager wm = (WindowManager) this.getApplicationContext().getSystemService(WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            float width = dm.widthPixels;
            float height = dm.heightPixels;
            float targetWidth = 720.0F;
            float targetHeight = 1280.0F;
            float widthRatio = targetWidth / width;
            float heightRatio = targetHeight / height;
            // Scales by the smaller ratio so both sides fit. Example: a 1080x2340 portrait screen
            // gives widthRatio 0.667 and heightRatio 0.547, so the width becomes 0.547×1080 ≈ 590
            // with the height at 1280; a 2340x1080 landscape screen gives 720 wide and 0.308×1080
            // ≈ 332 high. Equal ratios keep 720x1280.
            if (heightRatio < widthRatio) {
                targetWidth = heightRatio * width;
            } else if (widthRatio < heightRatio) {
                targetHeight = widthRatio * height;
            }

            ScreenCaptureParameters shareParameters = new ScreenCaptureParameters();
            shareParameters.videoCaptureParameters.width = ((int) targetWidth);
            shareParameters.videoCaptureParameters.height = ((int) targetHeight);
            shareParameters.videoCaptureParameters.framerate = DEFAULT_SHARE_FRAME_RATE;
            shareParameters.captureAudio = false;
            this.mRtcEngine.startScreenCapture(shareParameters);
            // Mutates the shared options field: this connection publishes only screen video,
            // receives no audio and acts as a broadcaster.
            this.options.autoSubscribeAudio = false;
            this.options.autoSubscribeVideo = true;
            this.options.publishCameraTrack = false;
            this.options.publishMicrophoneTrack = false;
            this.options.publishScreenCaptureVideo = true;
            this.options.publishScreenCaptureAudio = false;
            this.options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
            this.rtcConnection2.channelId = channelId;
            this.rtcConnection2.localUid = localUid;
            // Joins the channel a second time on rtcConnection2 under its own localUid, so the
            // screen shows as a separate user; the handler overrides no callbacks.
            this.mRtcEngine.joinChannelEx(token, this.rtcConnection2, this.options, new IRtcEngineEventHandler() { // ex事件回调
            });
        }
    }

    public void stopScreenCapture() {
        if (toWait()) {
            // Leaves the screen connection before stopping capture. The flag is cleared even when
            // the wait fails, and the notification keeps its type until the next
            // startForegroundWithType.
            this.mRtcEngine.leaveChannelEx(this.rtcConnection2);
            this.mRtcEngine.stopScreenCapture();
        }
        this.mScreenCapturing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unRegister(this);
        // Leaves the channel if an engine exists, then destroys the engine, nulls the field and
        // clears both uid tables.
        if (this.mRtcEngine != null) {
            this.mRtcEngine.leaveChannel();
        }
        RtcEngine.destroy();
        this.mRtcEngine = null;
        this.userVideoCanvasMap.clear();
        this.refs.clear();
    }

    /**
     * Hands out the service instance directly, which works only for callers in the same process.
     */
    public class MyBinder extends Binder {

        public BaseAgoraRTCService getService() {
            return BaseAgoraRTCService.this;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ActivityLifecycleEvent event) {
        if (event == null) {
            return;
        }
        if (event.isForeground) {
            if (!this.mScreenCapturing) {
                this.stopForeground(true);
            }
        } else {
            this.startForegroundWithType();
        }
    }
}
