/*
 * Static entry point for the meeting module. init forces light mode and submits SDK initialization
 * once to a single daemon thread. joinMeeting and runOnMainWhenSdkReady queue behind that task on
 * the same thread, so they run after initialization. The ezvizToken readiness is a separate
 * one-way latch: actions queue under a lock until notifyEzvizTokenReady flips the flag and posts
 * them to the main thread. startMeetingActivity records the meeting and tenant IDs, attaches a
 * fresh MQTT connection observer that subscribes the user's topics, and launches MeetingActivity.
 */
package com.dallatra.nesthope.meeting;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.response.LoginJoinMeetingResponse;
import com.dallatra.nesthope.meeting.ui.meeting.MeetingActivity;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.mqtt.MqttConnectStatusObservable;
import com.dallatra.nesthope.mqtt.MqttManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 会议模块统一入口。
 * <p>
 * 可通过{@link #isSdkReady()}或{@link #isEzvizTokenReady()}查询会议模块对应状态，
 * 并通过{@code runOnMainWhenSdkReady}或{@code runOnMainWhenEzvizTokenReady}在就绪后于主线程执行{@link Runnable}。
 * <p>
 * 调用 {@link #joinMeeting} 前应先调用 {@link #setUserInfo(String)}，用户信息缺失时入会失败。
 */
public class MeetingBridge {
    private static final String TAG = "MeetingBridge";
    private static UserInfo userInfo;
    /**
     * Join type code passed to MeetingActivity on every launch made through startMeetingActivity.
     */
    private static final String joinMeetingType = Constant.JoinMeetingType.LOGIN_JOIN.getCode();
    /**
     * A single thread runs tasks in submission order, so anything submitted after startSdkInit
     * runs after initialization ends; the daemon flag keeps this thread from holding the process
     * open.
     */
    private static final ExecutorService SDK_INIT_EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "meeting-sdk-init");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    // SDK 初始化状态标志，由后台线程写入
    private static volatile boolean initStarted = false; // 标明异步线程init已经触发
    /**
     * Set in finally, so it becomes true once initialization has ended, whether it succeeded or
     * threw.
     */
    private static volatile boolean sdkReady = false;
    /** Subscribes the user's own topics on each MQTT connection; the one of the last join. */
    private static MqttConnectStatusObservable userTopics;

    /**
     * 查询 SDK 初始化是否已经完成。
     */
    public static boolean isSdkReady() {
        return sdkReady;
    }

    /**
     * If init was never called the queue is empty and the action is still posted, so it runs
     * whether or not the SDK has been initialized.
     */
    public static void runOnMainWhenSdkReady(Runnable action) {
        if (action == null) {
            return;
        }
        // 经由初始化线程排队，在已提交的初始化任务之后执行
        SDK_INIT_EXECUTOR.execute(() -> MAIN_HANDLER.post(action));
    }
    // ezvizToken 就绪状态标志，由 notifyEzvizTokenReady 写入一次
    private static volatile boolean ezvizTokenReady = false;
    private static final Object ezvizTokenLock = new Object();
    /**
     * Guarded by ezvizTokenLock; holds the actions registered before readiness, in registration
     * order.
     */
    private static final List<Runnable> ezvizTokenReadyActions = new ArrayList<>();
    public static boolean isEzvizTokenReady() {
        return ezvizTokenReady;
    }

    public static void runOnMainWhenEzvizTokenReady(Runnable action) {
        if (action == null) {
            return;
        }

        // The flag is checked and the action queued under the same lock that notifyEzvizTokenReady
        // uses, so each action is either drained later or posted here, never both or neither.
        boolean run = false;
        synchronized (ezvizTokenLock) {
            if (ezvizTokenReady) {
                run = true;
            } else {
                ezvizTokenReadyActions.add(action);
            }
        }
        if (run) {
            MAIN_HANDLER.post(action);
        }
    }

    public static void notifyEzvizTokenReady() {
        // Pending actions are copied under the lock and run outside it; a second notify returns
        // early, so each queued action runs once, and all of them run inside one main-thread
        // message.
        List<Runnable> pendingActions = new ArrayList<>();
        synchronized (ezvizTokenLock) {
            if (ezvizTokenReady) {
                return;
            }
            ezvizTokenReady = true;
            pendingActions.addAll(ezvizTokenReadyActions);
            ezvizTokenReadyActions.clear();
        }
        MAIN_HANDLER.post(() -> {
            for (Runnable pendingAction : pendingActions) {
                pendingAction.run();
            }
        });
    }
    public interface JoinMeetingCallback {
        void onSuccess(JoinMeetingVO vo);
        void onFailure(int code, String message);
    }

    /**
     * 初始化 SDK。
     * <p>
     * 此方法在后台线程异步初始化SDK，不阻塞调用线程。
     * 可以使用 {@link #runOnMainWhenSdkReady(Runnable)} 在初始化任务之后于主线程执行回调。
     *
     * @param application 宿主 Application
     */
    public static void init(Application application) {
        // 强制全局为浅色模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        startSdkInit(application);
    }

    /**
     * synchronized together with initStarted means only the first call submits the task; later
     * calls, even with another Application, are ignored.
     */
    private static synchronized void startSdkInit(Application application) {
        if (initStarted) {
            return;
        }
        initStarted = true;
        SDK_INIT_EXECUTOR.execute(() -> {
            try {
                App.getInstance().init(application);
                Log.i(TAG, "Meeting SDK init finished");
            } catch (Throwable throwable) {
                Log.e(TAG, "Meeting SDK init failed", throwable);
            } finally {
                sdkReady = true;
            }
        });
    }

    /**
     * 设置用户信息。
     *
     * @param userInfoJson 用户信息 JSON 字符串
     */
    public static void setUserInfo(String userInfoJson) {
        // Whatever string2Obj returns, null included, is stored both here and in App.
        userInfo = JsonUtil.string2Obj(userInfoJson, UserInfo.class);
        App.getInstance().setUserInfo(userInfo);
    }

    /**
     * 设置设备 ID。
     *
     * @param deviceId 设备 ID
     */
    public static void setDeviceId(String deviceId) {
        App.getInstance().setDeviceId(deviceId);
    }

    /**
     * 加入会议。
     *
     * @param activity 启动会议的 Activity
     * @param jsonVO   加入会议信息 JoinMeetingVO JSON 字符串
     * @param callback 结果回调。onSuccess 在主线程启动会议页面后回调；
     *                 onFailure 失败时回调。
     */
    public static void joinMeeting(Activity activity, String jsonVO, JoinMeetingCallback callback) {
        // 在初始化线程上排队执行
        SDK_INIT_EXECUTOR.execute(() -> {
            // Each validation failure is reported through notifyFailure with code -1, checked in
            // this order: empty JSON, missing user info, unparseable join info.
            if (TextUtils.isEmpty(jsonVO)) {
                notifyFailure(callback, -1, "json 不能为空");
                return;
            }
            if (userInfo == null) {
                // setUserInfo 中也使用 JsonUtil.string2Obj，也有可能因反序列化失败。
                userInfo = App.getInstance().getUserInfo();
                if (userInfo == null) {
                    notifyFailure(callback, -1, "用户信息未初始化，请先调用 setUserInfo()");
                    return;
                }
            }
            JoinMeetingVO joinMeetingVO = JsonUtil.string2Obj(jsonVO, JoinMeetingVO.class);
            if (joinMeetingVO == null) {
                notifyFailure(callback, -1, "加入会议信息为空");
                return;
            }
            MAIN_HANDLER.post(() -> {
                // startMeetingActivity 在发现 meetingDetailVO 为空时会直接返回，不会启动 Activity，此时仍回调 onSuccess。
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                startMeetingActivity(activity, joinMeetingVO);
                if (callback != null) {
                    callback.onSuccess(joinMeetingVO);
                }
            });
        });
    }

    /**
     * Posting to the main handler makes failure callbacks arrive on the main thread; a null
     * callback is ignored.
     */
    private static void notifyFailure(JoinMeetingCallback callback, int code, String message) {
        MAIN_HANDLER.post(() -> {
            if (callback != null) {
                callback.onFailure(code, message);
            }
        });
    }

    /**
     * NetSubscriber adapter: on success it reports to the callback first, then starts the meeting
     * only if the activity is still alive; on failure it forwards the code and message.
     */
    private static class TTApiCallbackWrapper extends NetSubscriber<LoginJoinMeetingResponse> {
        private final Activity activity;
        private final JoinMeetingCallback callback;

        TTApiCallbackWrapper(Activity activity, JoinMeetingCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSuccess(LoginJoinMeetingResponse response) {
            JoinMeetingVO joinMeetingVO = response.getData();
            if (callback != null) {
                callback.onSuccess(joinMeetingVO);
            }
            Activity currentActivity = this.activity;
            if (currentActivity == null || currentActivity.isFinishing()) {
                return;
            }
            startMeetingActivity(currentActivity, joinMeetingVO);
        }

        @Override
        public void onFailure(int errorCode, String message) {
            if (callback != null) {
                callback.onFailure(errorCode, message);
            }
        }
    }

    public static void startMeetingActivity(Activity activity, JoinMeetingVO joinMeetingVO) {
        // Missing join info or meeting details are logged, and the method returns without changing
        // any state.
        if (joinMeetingVO == null || joinMeetingVO.getMeetingDetailVO() == null) {
            Log.e(TAG, "startMeetingActivity: joinMeetingVO 或 meetingDetailVO 为空");
            return;
        }
        App.getInstance().setCurrentMeetingId(joinMeetingVO.getMeetingDetailVO().getMeetingId());
        App.getInstance().setCurrentMeetingTenantId(joinMeetingVO.getMeetingDetailVO().getTenantId());
        // This host has no MQTT client of its own: the user's topics (kick-outs, invites, apply
        // results) are subscribed on each connection of the meeting's, as uni Common does for its host.
        // The last join's observable goes first, so MqttManager holds one.
        MqttManager.getInstance().removeConnectStatusObservable(userTopics);
        MqttConnectStatusObservable mqttStatus = userTopics = new MqttConnectStatusObservable();
        mqttStatus.addObserver((o, arg) -> {
            // The observer is notified on each status change, subscribes only while connected and
            // reads App's user info at that moment, so user info must be set before the connection
            // comes up.
            if (mqttStatus.isConnected()) {
                MqttUtils.subscribeUserId(App.getInstance().getUserInfo().getUserId());
                MqttUtils.subscribeUserUUId(App.getInstance().getUserInfo().getUserUUId());
            }
        });
        MqttManager.getInstance().addConnectStatusObservable(mqttStatus);
        MeetingActivity.gotoActivity(activity, joinMeetingVO, joinMeetingType, 1000);
    }
}
