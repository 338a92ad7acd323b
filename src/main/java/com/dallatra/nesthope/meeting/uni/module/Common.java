/*
 * Bridges the uni-app JavaScript side to the native meeting client: JS calls store or clear the
 * signed-in user, start push registration, switch language and tenant, and register callbacks that
 * native code invokes later. init subscribes the module to EventBus and to MQTT connection
 * changes. When update sees a connection, it subscribes the user's topics and starts a 10-second
 * heartbeat; on disconnect it stops the heartbeat. Meeting-close, foreground and reconnect events
 * each trigger the inherited call check. The static init flag and pushMessageCallback let the
 * static gotoMessageView reach the JS side without a module instance.
 */
package com.dallatra.nesthope.meeting.uni.module;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.mqtt.MqttConnectStatusObservable;
import com.dallatra.nesthope.mqtt.MqttManager;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.entity.UserHeartBeat;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.push.service.IPushService;
import com.dallatra.nesthope.meeting.module.push.service.impl.XGServiceImpl;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.LanguageUtil;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.RetryHelper;
import com.dallatra.nesthope.meeting.utils.SPUtil;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;
import com.dallatra.nesthope.meeting.widgets.MqttReceiveManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class Common extends BaseUniModule implements Observer {
    private static final String TAG = "CommonUniModule";
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 打开消息页面，处理音视频通话消息
     */
    public static void gotoMessageView() {
        // Runs through RetryHelper on the main-looper handler with a 500 ms value. The lambda
        // returns true when some activity exists or the push callback was invoked. It returns
        // false while there is no activity and the app is in the background, init has not run, a
        // call check is in progress, or no callback is registered.
        RetryHelper.newInstance().retry(handler, 500L, () -> {
            if (App.getInstance().noActivity()) {
                if (App.getInstance().isForeground() && init && !MeetingCallManager.getInstance().isCheckCalling()) {
                    if (Common.pushMessageCallback != null) {
                        // invokeAndKeepAlive keeps the JS callback usable, so later push taps can
                        // invoke it again.
                        Common.pushMessageCallback.invokeAndKeepAlive(null);
                        return true;
                    }
                }
                return false;
            }
            return true;
        });
    }

    /**
     * 个人心跳任务
     */
    private ScheduledFuture<?> personalHeartbeatScheduledFuture;
    /**
     * Created once per module instance by init and kept so onActivityDestroy can detach this same
     * observable from MqttManager.
     */
    private MqttConnectStatusObservable mqttConnectStatusObservable;
    private final IPushService pushService = new XGServiceImpl();
    /**
     * 注册消息推送回调
     */
    public static UniJSCallback pushMessageCallback;
    /**
     * true 初始化 false 未初始化
     */
    private static boolean init;

    private void initPushSdk() {
        pushService.initSdk(mUniSDKInstance.getContext());
        pushService.register(mUniSDKInstance.getContext());
    }

    private void removeMyUserInfo() {
        App.getInstance().setUserInfo(null);
        SPUtil.removeUserInfo(mUniSDKInstance.getContext());
    }

    /**
     * 发送个人心跳
     */
    private void sendPersonalHeartbeat() {
        UserInfo userInfo = App.getInstance().getUserInfo();
        if (userInfo != null) {
            UserHeartBeat userHeartBeat = new UserHeartBeat();
            userHeartBeat.setLoginTime(userInfo.getLoginTime());
            userHeartBeat.setUserUUId(userInfo.getUserUUId());
            userHeartBeat.setClientType("app");
            // The payload is serialized once here, so every tick of this schedule repeats the
            // login time and UUID read at scheduling time.
            final String content = JsonUtil.obj2String(userHeartBeat);
            ScheduledExecutorService executorService = App.getInstance().getScheduledExecutor();
            if (executorService != null) {
                // The first heartbeat goes out immediately (delay 0), then every 10 seconds, e.g.
                // at 0 s, 10 s, 20 s; the future is kept for stopHeartbeat. Nothing is scheduled
                // when no user is set or App has no executor.
                personalHeartbeatScheduledFuture = executorService.scheduleAtFixedRate(() -> {
                    MqttUtils.publishHeartPush(content);
                }, 0L, 10L, TimeUnit.SECONDS);
            }
        }
    }

    private void setMyUserInfo(JSONObject userInfo) {
        // Maps the fastjson object onto UserInfo through its string form, then keeps the result
        // both on App and through SPUtil.
        UserInfo user = JsonUtil.string2Obj(userInfo.toString(), UserInfo.class);
        App.getInstance().setUserInfo(user);
        SPUtil.putUserInfo(mUniSDKInstance.getContext(), user);
    }

    private void stopHeartbeat() {
        if (personalHeartbeatScheduledFuture != null) {
            // cancel(true) may interrupt a publish in progress; nulling the field makes repeated
            // calls no-ops.
            personalHeartbeatScheduledFuture.cancel(true);
            personalHeartbeatScheduledFuture = null;
        }
    }

    /**
     * 注册事件、MQTT连接状态监听及消息通知
     */
    @UniJSMethod
    public void init() {
        EventBusManager.getInstance().register(this);
        if (mqttConnectStatusObservable == null) {
            mqttConnectStatusObservable = new MqttConnectStatusObservable();
            mqttConnectStatusObservable.addObserver(this);
        }
        // The observer is attached only once, but the observable is handed to MqttManager on every
        // init call.
        MqttManager.getInstance().addConnectStatusObservable(mqttConnectStatusObservable);

        // 注册mqtt消息通知
        MqttReceiveManager.getInstance().registerMqttReceiveReceiver(mWXSDKInstance.getUIContext());
        App.getInstance().init((Application) mUniSDKInstance.getContext().getApplicationContext());
        // The flag is set last, so gotoMessageView forwards push taps only after the event and
        // MQTT registrations above are in place.
        init = true;
        LogUtils.i(TAG, "init");
    }

    /**
     * 登录，设置用户信息
     *
     * @param userInfo 用户信息
     */
    @UniJSMethod
    public void login(JSONObject userInfo) {
        // The user is stored first so that it is in place for the push registration and call check
        // that follow.
        setMyUserInfo(userInfo);
        initPushSdk();
        checkCallingExists();
        MqttReceiveManager.getInstance().registerMqttReceiveReceiver(mWXSDKInstance.getUIContext());
        LogUtils.i(TAG, "login");
    }

    /**
     * 清除用户数据，退出登录
     */
    @UniJSMethod
    public void logout() {
        // The observable is only reset here; the observer link and EventBus registration remain
        // until onActivityDestroy.
        if (this.mqttConnectStatusObservable != null) {
            this.mqttConnectStatusObservable.reset();
        }
        stopHeartbeat();
        removeMyUserInfo();
        // 取消mqtt消息通知
        MqttReceiveManager.getInstance().unregisterMqttReceiveReceiver(mWXSDKInstance.getUIContext());
        // Clearing the flag makes gotoMessageView return false while no activity exists, so push
        // taps are no longer forwarded to JS.
        init = false;
        LogUtils.i(TAG, "logout");
    }

    /**
     * 刷新令牌
     *
     * @param userInfo 用户信息
     */
    @UniJSMethod
    public void refreshToken(JSONObject userInfo) {
        setMyUserInfo(userInfo);
        LogUtils.i(TAG, "refreshToken");
    }

    @Override
    public void onActivityDestroy() {
        // The base class disposes the shared CompositeDisposable first; the steps below stop the
        // heartbeat and undo the registrations made by init.
        super.onActivityDestroy();
        // 停止心跳线程
        stopHeartbeat();
        // 取消事件订阅
        EventBusManager.getInstance().unRegister(this);
        if (mqttConnectStatusObservable != null) {
            mqttConnectStatusObservable.deleteObserver(this);
            MqttManager.getInstance().removeConnectStatusObservable(this.mqttConnectStatusObservable);
        }
        // 取消mqtt消息通知
        MqttReceiveManager.getInstance().unregisterMqttReceiveReceiver(mWXSDKInstance.getUIContext());
        init = false;
        LogUtils.i(TAG, "onActivityDestroy");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MeetingViewCloseEvent event) {
        if (event != null) {
            checkCallingExists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ActivityLifecycleEvent event) {
        // Only a foreground transition triggers a call check; background events are ignored.
        if (event != null && event.isForeground) {
            checkCallingExists();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MqttConnectStatusObservable) {
            MqttConnectStatusObservable mqttConnectStatusObservable = (MqttConnectStatusObservable) observable;
            if (mqttConnectStatusObservable.isConnected()) {
                // 如果已连接上MQTT，则订阅消息
                UserInfo userInfo = App.getInstance().getUserInfo();
                // Topic subscriptions need a signed-in user; without one only the heartbeat step
                // runs, and sendPersonalHeartbeat itself does nothing without a user.
                if (userInfo != null) {
                    MqttUtils.subscribeUserId(userInfo.getUserId());
                    MqttUtils.subscribeUserUUId(userInfo.getUserUUId());
                    MqttUtils.subscribeLoginTime(userInfo.getUserUUId(), userInfo.getLoginTime());
                }
                // 发送个人心跳
                sendPersonalHeartbeat();
                // Only a reconnect, not a first connection, triggers the call check.
                if (mqttConnectStatusObservable.isReconnect()) {
                    checkCallingExists();
                }
            } else {
                // 停止心跳线程
                stopHeartbeat();
            }
        }
    }

    /**
     * 读取本地用户信息并回调
     */
    @UniJSMethod
    public void setUserInfoCallback(UniJSCallback callback) {
        UserInfo userInfo = SPUtil.getUserInfo(mUniSDKInstance.getContext());
        // A stored user replaces the in-memory one; when nothing is stored, the in-memory user is
        // left as it is and the callback receives null.
        if (userInfo != null) {
            App.getInstance().setUserInfo(userInfo);
        }
        callback.invoke(userInfo);
        LogUtils.i(TAG, "setUserInfoCallback:" + (userInfo != null));
    }

    /**
     * 保存用户信息到本地并设置用户信息
     */
    @UniJSMethod
    public void setUserInfo(JSONObject userInfo) {
        setMyUserInfo(userInfo);
        LogUtils.i(TAG, "setUserInfo");
    }

    @UniJSMethod
    public void switchLanguage(String language) {
        SPUtil.putLanguage(mUniSDKInstance.getContext(), language);
        App.getInstance().setLanguage(language);
        LanguageUtil.setApplicationLanguage(mUniSDKInstance.getContext(), language);
    }

    /**
     * Public and static so it outlives the module instance; switchTenant only stores it, and this
     * class never invokes it.
     */
    public static UniJSCallback switchTenantCallback;

    /**
     * 切换租户
     *
     * @param uniCallback 切换租户回调
     */
    @UniJSMethod
    public void switchTenant(UniJSCallback uniCallback) {
        Common.switchTenantCallback = uniCallback;
    }

    @UniJSMethod
    public void switchTenantFinished(JSONObject userInfo) {
        setMyUserInfo(userInfo);
        // The new user is stored before the event is posted, so subscribers already see the
        // switched tenant's user info.
        EventBusManager.getInstance().post(Event.getSwitchTenantFinishedEvent());
        LogUtils.i(TAG, "switchTenantFinished");
    }

    @UniJSMethod
    public void onPushMessageClick(UniJSCallback jsCallback) {
        // Stored statically so the static gotoMessageView can call it later; a new registration
        // replaces the old callback.
        Common.pushMessageCallback = jsCallback;
    }
}
