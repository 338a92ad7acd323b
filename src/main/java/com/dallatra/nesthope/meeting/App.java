package com.dallatra.nesthope.meeting;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.BuildConfig;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ysycamera.SdkInitParams;
import com.dallatra.nesthope.meeting.module.ysycamera.SdkInitTool;
import com.dallatra.nesthope.meeting.ui.meeting.BaseCallReceiveActivity;
import com.dallatra.nesthope.meeting.ui.meeting.BaseMeetingActivity;
import com.dallatra.nesthope.meeting.utils.PropertiesUtils;
import com.dallatra.nesthope.meeting.utils.SPUtil;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;
import com.dallatra.nesthope.meeting.widgets.MqttReceiveManager;
import com.dallatra.nesthope.mqtt.MqttManager;
import com.dallatra.nesthope.mqtt.MyMqttService;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Deque;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import lombok.Getter;
import lombok.Setter;

/**
 * The meeting module's process-wide state: the host Application handed to init, the user, device
 * and current meeting, the shared executors and the stack of open screens (BaseActivity pushes and
 * removes itself). Not a Context itself, as Context's int getDeviceId() would clash with the
 * device id here.
 */
public class App {
    /**
     * Daemon threads, like MeetingBridge's, so the executors do not keep the process alive.
     */
    private static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    };
    private static final App INSTANCE = new App();

    /**
     * Written by the host's threads and read on the init and worker threads.
     */
    @Getter
    @Setter
    private volatile UserInfo userInfo;
    @Getter
    @Setter
    private volatile String deviceId;
    @Getter
    @Setter
    private volatile String currentMeetingId;
    @Getter
    @Setter
    private volatile String currentMeetingTenantId;
    @Getter
    @Setter
    private volatile String joinMeetingType;
    /**
     * In the form "zh-CN"; BaseActivity reads both parts.
     */
    @Getter
    @Setter
    private volatile String language;

    @Getter
    private final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(4, DAEMON);
    /**
     * One thread, so MQTT publishes leave in the order they were made.
     */
    @Getter
    private final ExecutorService asyncSingleExecutor = Executors.newSingleThreadExecutor(DAEMON);
    /**
     * Background work that may block (waiting for a bound service, SDK calls, decoding).
     */
    @Getter
    private final ExecutorService mainExecutor = Executors.newCachedThreadPool(DAEMON);

    private volatile Application application;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final Deque<Activity> activities = new ConcurrentLinkedDeque<>();

    public static App getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the module up for the host: the watch on the app's going to the background and back
     * (once for each Application), the language, the MQTT options from config.properties for
     * MyMqttService, the receiver of MQTT invites, a check for a call already waiting for this user,
     * and the EZVIZ SDK with the stored token.
     */
    public void init(Application application) {
        synchronized (this) {
            if (this.application != application) {
                application.registerActivityLifecycleCallbacks(new StartedScreens(isForeground() ? 1 : 0));
            }
            this.application = application;
        }
        language = SPUtil.getLanguage(application);

        Properties config = PropertiesUtils.getInstance();
        JSONObject options = new JSONObject();
        options.put("endPoint", config.getProperty("MQTT_END_POINT"));
        options.put("port", config.getProperty("MQTT_PORT"));
        options.put("instanceId", config.getProperty("MQTT_INSTANCE_ID"));
        options.put("accessKey", config.getProperty("MQTT_ACCESS_KEY"));
        options.put("secretKey", config.getProperty("MQTT_SECRET_KEY"));
        options.put("clientId", UUID.randomUUID().toString());
        MyMqttService.setOptions(options);

        MqttReceiveManager.getInstance().registerMqttReceiveReceiver(application);
        MeetingCallManager.getInstance().checkCallingExists(application, compositeDisposable);

        // Last, as the EZVIZ SDK is native and may fail to load.
        SdkInitParams sdkInitParams = new SdkInitParams();
        sdkInitParams.appKey = BuildConfig.APPKEY;
        sdkInitParams.accessToken = SPUtil.getYsyAccessToken(application);
        SdkInitTool.initSdk(application, sdkInitParams);
    }

    public Context getApplicationContext() {
        return application;
    }

    public String getString(int resId) {
        return application.getString(resId);
    }

    public String getServerBasePath() {
        return PropertiesUtils.getInstance().getProperty("SERVER_BASE_PATH");
    }

    /**
     * Releases the app-level variables of the meeting that was left; called when a meeting
     * screen's presenter detaches.
     */
    public void release() {
        currentMeetingId = null;
        currentMeetingTenantId = null;
        joinMeetingType = null;
    }

    public boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public void pushActivity(Activity activity) {
        activities.addLast(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open screen, or null.
     */
    public Activity peekActivity() {
        return activities.peekLast();
    }

    public boolean noActivity() {
        return activities.isEmpty();
    }

    public boolean topActivity(Class<? extends Activity> activityClass) {
        return activityClass.isInstance(peekActivity());
    }

    public boolean isMeetingActivityTop() {
        return peekActivity() instanceof BaseMeetingActivity;
    }

    public boolean isCallReceiveActivityTop() {
        return peekActivity() instanceof BaseCallReceiveActivity;
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    public void finishCallReceiveActivity() {
        for (Activity activity : activities) {
            if (activity instanceof BaseCallReceiveActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Counts the started screens of the Application it is registered on. The host calls init from
     * its open screen, which started before this was registered and is counted from the start. When
     * the count falls to 0 the app has gone to the background, and when it leaves 0 it is back:
     * BaseActivity, the event bus (RTC service, uni Common) and the MQTT service are told.
     */
    private static final class StartedScreens implements Application.ActivityLifecycleCallbacks {
        private int started;
        /** A screen stopped only to be made anew for a configuration change: no trip to the background. */
        private boolean changingConfigurations;

        StartedScreens(int started) {
            this.started = started;
            BaseActivity.isForeground = started > 0;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0 && !changingConfigurations) {
                foregroundChanged(true);
            }
            changingConfigurations = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            changingConfigurations = activity.isChangingConfigurations();
            if (--started == 0 && !changingConfigurations) {
                foregroundChanged(false);
            }
        }

        private static void foregroundChanged(boolean isForeground) {
            BaseActivity.isForeground = isForeground;
            EventBusManager.getInstance().post(Event.getActivityLifecycleEvent(isForeground));
            MqttManager.getInstance().onForegroundChanged(isForeground);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
