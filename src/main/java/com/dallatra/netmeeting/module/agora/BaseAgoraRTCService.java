/*
 * A bound foreground Android service that owns an Agora RtcEngine for a call. When a client binds,
 * it reads app_id, access_token, channel and uid from the Intent, lets the subclass build the
 * engine in initRtcEngine, and joins the channel. Every engine wrapper first waits on a one-shot
 * latch that opens only after initRtcEngine returns normally. Subclasses report remote users
 * through onUserJoinedSuccess and onUserLeave; these update a lock-guarded map on the main
 * executor and wake threads blocked in getUserVideoCanvasByUid. Remote video muting keeps a set of
 * holder refs per user.
 */
package com.dallatra.netmeeting.module.agora;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.tool.utils.NotificationHelper;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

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

/**
 * 声网RTCService基类
 */
public abstract class BaseAgoraRTCService extends Service {
    public static final String TAG = BaseAgoraRTCService.class.getSimpleName();
    /**
     * 默认的编码配置
     */
    public static final VideoEncoderConfiguration DEFAULT_VIDEO_ENCODER_CONFIGURATION = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720,
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            VideoEncoderConfiguration.STANDARD_BITRATE,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);

    /**
     * Used as the foreground notification id, both in onCreate and when the app goes to the
     * background.
     */
    private static final int CHANNEL_ID = 0x1451;

    protected RtcEngine mRtcEngine;

    /**
     * Join and leave map updates are posted to this executor instead of running on the caller's
     * thread.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();

    /**
     * 已加入频道的用户列表
     * 这个集合多线程访问，必须确保线程安全
     */
    private final Map<Integer, Integer> userVideoCanvasMap = new HashMap<>();
    private final MyBinder mBinder = new MyBinder();

    /**
     * Guards userVideoCanvasMap; room is signalled whenever a user is added so blocked lookups can
     * recheck.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition room = lock.newCondition();

    /**
     * Count of one: after the single countDown, every later toWait returns true at once.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    // 引用计数存储结构
    private final ConcurrentHashMap<Integer, Set<String>> refs = new ConcurrentHashMap<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Engine setup must come first, because joinChannel needs mRtcEngine set; if setup failed,
        // joinChannel logs and returns without joining.
        setUpEngine(intent);
        joinChannel(intent);
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Promotes the service to the foreground as soon as it is created, before any bind work
        // runs.
        startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道协作"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    private void setUpEngine(Intent intent) {
        // Get the appId
        String appId = intent.getStringExtra("app_id");
        try {
            //初始化RTCEngine
            initRtcEngine(appId);
            // Reached only if initRtcEngine did not throw. On failure the latch stays closed, so
            // each engine wrapper blocks 30 seconds in toWait and then does nothing.
            countDownLatch.countDown();
        } catch (Exception e) {
            LogUtils.e(TAG, "agoraRTC初始化失败");
        }
    }

    /**
     * 初始化RTC引擎,子类在此处可以定制声网的引擎配置
     */
    protected void initRtcEngine(String appId) throws Exception {}

    /**
     * 根据Intent参数加入频道
     */
    private void joinChannel(Intent intent) {
        // Get the params
        String accessToken = intent.getStringExtra("access_token");
        String channel = intent.getStringExtra("channel");
        // Defaults to 0 when the Intent has no uid extra.
        int uid = intent.getIntExtra("uid", 0);

        LogUtils.d(TAG, "用户-->" + uid + "申请加入频道...");
        // Stays null if the subclass does not assign mRtcEngine in initRtcEngine, or if
        // initRtcEngine threw first.
        if (mRtcEngine == null) {
            LogUtils.e(TAG, "agoraRTC未初始化,无法加入频道");
            return;
        }
        // Join the channel with a token.
        mRtcEngine.joinChannel(accessToken,
                channel,
                "Extra Optional Data",
                uid);
    }

    private boolean toWait() {
        try {
            // Returns false on the 30-second timeout, and also when the wait is interrupted, since
            // the exception is caught below.
            return countDownLatch.await(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void onUserJoinedSuccess(int uid) {
        mainExecutor.execute(() -> addJoinedUser(uid));
    }

    protected void onUserLeave(int uid) {
        // Drops all view refs for the user at once, so a later unmute for this uid starts a fresh
        // set; the map entry is removed later on the executor.
        refs.remove(uid);
        mainExecutor.execute(() -> removeJoinedUser(uid));
    }

    /******************
     * 声网RTC引擎API
     ******************/
    public void enableLocalAudio(boolean enabled) {
        if (toWait()) {
            mRtcEngine.enableLocalAudio(enabled);
        }
    }

    public void enableLocalVideo(boolean enabled) {
        if (toWait()) {
            mRtcEngine.enableLocalVideo(enabled);
        }
    }

    public boolean switchCamera() {
        // Short-circuits: returns true only when the engine is ready and the SDK call returns 0.
        return toWait() && mRtcEngine.switchCamera() == 0;
    }

    public boolean muteLocalAudioStream(boolean mute) {
        return toWait() && mRtcEngine.muteLocalAudioStream(mute) == 0;
    }

    public boolean muteLocalVideoStream(boolean mute) {
        return toWait() && mRtcEngine.muteLocalVideoStream(mute) == 0;
    }

    public void muteRemoteVideoStream(int uid, boolean mute, String ref) {
        if (toWait()) {
            // 禁用
            if (mute) {
                // Reference counting example: views "A" and "B" unmute uid 7, giving the set {A,
                // B}. Muting for "A" leaves {B}, and the stream stays on. Muting for "B" empties
                // the set, and only then is uid 7 muted.
                Set<String> refSet = refs.get(uid);
                if (refSet != null) {
                    refSet.remove(ref);
                    // 所有分屏都禁用,才可以禁用
                    if (refSet.isEmpty()) {
                        mRtcEngine.muteRemoteVideoStream(uid, true);
                    }
                } else {
                    // No view has ever unmuted this user, or onUserLeave dropped its refs, so mute
                    // directly.
                    mRtcEngine.muteRemoteVideoStream(uid, true);
                }
            } else {
                // 引用计数 +1
                refs.computeIfAbsent(uid, k -> new HashSet<>()).add(ref);
                // Sent on every unmute, even if the stream is already unmuted by another ref.
                mRtcEngine.muteRemoteVideoStream(uid, false);
            }
        }
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        if (toWait()) {
            mRtcEngine.setupLocalVideo(canvas);
        }
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        if (toWait()) {
            mRtcEngine.setupRemoteVideo(canvas);
        }
    }

    public Integer getUserVideoCanvasByUid(int uid) {
        lock.lock();
        Integer videoCanvas = null;
        try {
            // A loop is needed because signalAll wakes waiters for every uid, so each waiter
            // rechecks its own uid. Each wake restarts a new 30-second wait, and the method gives
            // up only when one full wait passes with no signal.
            while ((videoCanvas = userVideoCanvasMap.get(uid)) == null) {
                LogUtils.d(TAG, "等待用户-->" + uid + "加入频道...");
                // 阻塞超时
                if (!room.await(30, TimeUnit.SECONDS)) {
                    LogUtils.e(TAG, "用户-->" + uid + "加入频道超时,请检查网络连接是否正常!");
                    // videoCanvas is still null here, so a timeout returns null.
                    return videoCanvas;
                }
            }
        } catch (Exception e) {
            // An interrupt lands here, and the method returns whatever was read last, usually
            // null.
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return videoCanvas;
    }

    /**
     * 添加用户加入状态
     */
    private void addJoinedUser(int uid) {
        lock.lock();
        try {
            // The stored value is the uid itself, so a successful lookup returns the same uid it
            // was given.
            userVideoCanvasMap.put(uid, uid);
            // 唤醒所有等待的线程
            LogUtils.d(TAG, "用户-->" + uid + "加入频道成功...");
            // Wakes every thread blocked in getUserVideoCanvasByUid, whatever uid it is waiting
            // for.
            room.signalAll();
        } finally {
            lock.unlock();
        }
    }

    /**
     * 移除用户加入状态
     */
    private void removeJoinedUser(int uid) {
        lock.lock();
        try {
            // Does not signal, so a thread waiting for this uid keeps waiting until the user joins
            // again or its wait times out.
            userVideoCanvasMap.remove(uid);
            LogUtils.d(TAG, "用户-->" + uid + "离开频道...");
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        // The static destroy is called even when mRtcEngine is null.
        RtcEngine.destroy();
        // 销毁对象
        mRtcEngine = null;
        userVideoCanvasMap.clear();
        refs.clear();
    }

    /**
     * 监听应用前后台切换以切换前台通知
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ActivityLifecycleEvent event){
        if (event != null) {
            if (event.isForeground) {
                // Passing true also removes the notification while the app is visible; going to
                // the background restores it with the same id.
                stopForeground(true);
            } else {
                startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道协作"));
            }
        }
    }

    public class MyBinder extends Binder {
        /**
         * Returns the service object itself, so callers in the same process call its methods
         * directly.
         */
        public BaseAgoraRTCService getService() {
            return BaseAgoraRTCService.this;
        }
    }
}
