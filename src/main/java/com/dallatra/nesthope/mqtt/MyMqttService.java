/*
 * Keeps one Paho MQTT client connected inside a foreground Android service. Binding calls
 * connect(), which builds the client from the static settings that setOptions fills and then
 * retries every few seconds on a handler. The client callback updates isConnected and replays
 * every topic in subscribedTopicMap on a single background thread. It also sends each incoming
 * payload out as an app-local broadcast and to the static JS callbacks, and pushes the connection
 * state to registered observers. onDestroy clears the callbacks, pending retries and executor
 * before it tears down the client.
 */
package com.dallatra.nesthope.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.component.tool.utils.NotificationHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MyMqttService extends Service {

    // 收到消息时发送的广播 Action
    public static final String ACTION_ID = "MqttService";
    private static final String TAG = MyMqttService.class.getSimpleName();

    /**
     * 前台服务notificationID
     */
    private static final int NOTIFICATION_ID = 5200;

    /**
     * Set by the client callback and by disconnect(); separate from isConnected(), and
     * doClientConnection connects only when both report false.
     */
    private boolean isConnected;

    private MqttClient mqttClient;
    private MqttConnectOptions connectOptions;


    /**
     * Created on the first registration; every access goes through synchronized methods, so
     * iteration and changes never overlap.
     */
    private List<MqttConnectStatusObservable> connectStatusObservableList;
    /**
     * Topic to QoS for each subscribe the broker accepted, removed on unsubscribe, and replayed
     * after every (re)connect so subscriptions carry over. It is concurrent because subscribe()
     * writes to it while the executor iterates it.
     */
    private final Map<String, Integer> subscribedTopicMap = new ConcurrentHashMap<>();
    /**
     * A single thread runs the replays one at a time and keeps the blocking subscribe calls off
     * the client's callback thread.
     */
    private final ExecutorService resubscribeExecutor = Executors.newSingleThreadExecutor();

    // MQTT 通道的顶级路径
    public static final String MQTT_PARENT_TOPIC = "mqtt/";

    /**
     * MQTT level 2, exactly-once delivery.
     */
    public static final int QOS = 2;

    /**
     * Static so setOptions can fill them before the service exists; connect() reads them each time
     * it builds a client.
     */
    public static String INSTANCE_ID;
    public static String END_POINT;
    public static String ACCESS_KEY;
    public static String SECRET_KEY;
    public static String CLIENT_ID;
    public static String PORT;

    /**
     * Static JS callbacks fired through success, fail and message; invokeAndKeepAlive lets each
     * fire more than once, and onDestroy nulls them.
     */
    public static JSCallback successCallback;
    public static JSCallback failCallback;
    public static JSCallback reconnectCallback;
    public static JSCallback messageCallback;

    private final MyBinder binder = new MyBinder();

    /**
     * Returned from onBind so a bound caller can reach the public methods of this service
     * instance.
     */
    public class MyBinder extends Binder {
        public MyMqttService getService() {
            return MyMqttService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startAsForeground();
    }

    private void startAsForeground() {
        // From Q on, startForeground takes a type; dataSync is the type that onTimeout handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, NotificationHelper.getForeNotification(this, "视道"), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(NOTIFICATION_ID, NotificationHelper.getForeNotification(this, "视道"));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The client is only built here, so subscribe, publish and isConnected() do nothing useful
        // before the first bind. The binder is returned even if connect failed, and that failure
        // only reaches failCallback.
        connect();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The system calls onUnbind once all clients have unbound, so the service stops itself
        // then.
        MqttManager.getInstance().destroy();
        stopSelf();
        return super.onUnbind(intent);
    }

    /**
     * A new observer gets the current state at once. An observer already present by equals() is
     * skipped and not told again.
     */
    public synchronized void addConnectStatusObservable(MqttConnectStatusObservable connectStatusObservable) {
        if (connectStatusObservableList == null) {
            connectStatusObservableList = new ArrayList<>();
        }
        if (!connectStatusObservableList.contains(connectStatusObservable)) {
            connectStatusObservableList.add(connectStatusObservable);
            connectStatusObservable.setConnected(isConnected);
        }
    }

    /**
     * Removal matches by identity, while addConnectStatusObservable checks for duplicates with
     * equals().
     */
    public synchronized void removeConnectStatusObservable(MqttConnectStatusObservable connectStatusObservable) {
        if (connectStatusObservableList != null) {
            Iterator<MqttConnectStatusObservable> iterator = connectStatusObservableList.iterator();
            while (iterator.hasNext()) {
                MqttConnectStatusObservable old = iterator.next();
                if (old == connectStatusObservable) {
                    iterator.remove();
                }
            }
        }
    }

    private void connect() {
        try {
            ConnectionOptionWrapper connectionOptionWrapper = new ConnectionOptionWrapper(INSTANCE_ID, ACCESS_KEY, SECRET_KEY, CLIENT_ID);
            connectOptions = connectionOptionWrapper.getMqttConnectOptions();
            // 创建Mqtt对象
            mqttClient = new MqttClient("tcp://" + END_POINT + ":" + PORT, CLIENT_ID, new MemoryPersistence());
            // 设置回调函数
            mqttClient.setCallback(new MqttCallbackExtended() {
                // 连接建立后回调, 恢复之前订阅的topic
                @Override
                public void connectComplete(boolean reconnected, String serverURI) {
                    LogUtils.d("mqtt连接成功");
                    isConnected = true;
                    // The connection is up, so the pending retry post is dropped.
                    handler.removeCallbacks(runnable);
                    resubscribeTopics();
                    // reconnected is passed straight to successCallback.
                    MyMqttService.success(reconnected);
                    notifyIsConnected();
                }

                // 连接断开后回调
                @Override
                public void connectionLost(Throwable cause) {
                    LogUtils.d("mqtt连接断开");
                    isConnected = false;
                    MyMqttService.fail();
                    notifyIsConnected();
                    // Restarts the retry loop 3 s after the loss; each run reposts itself, so
                    // attempts repeat every 3 s.
                    handler.postDelayed(runnable, 3000);
                }

                // 收到消息后回调
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is decoded with the platform default charset.
                    String msg = new String(message.getPayload());
                    sendBroadcast(msg);
                    MyMqttService.message(msg);
                }

                // 消息发送完成
                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            doClientConnection();
            // The first retry runs 5 s after the initial attempt, and the runnable reposts itself
            // every 3 s after that.
            handler.postDelayed(runnable, 5000);
        } catch (Exception e) {
            e.printStackTrace();
            MyMqttService.fail();
        }
    }

    /**
     * Synchronized with add and remove so the list can't change while it is being walked.
     */
    private synchronized void notifyIsConnected() {
        if (connectStatusObservableList == null) {
            return;
        }
        for (MqttConnectStatusObservable observable : connectStatusObservableList) {
            observable.setConnected(isConnected);
        }
    }

    /**
     * Bound to the looper of the thread that builds the service, so retries and their blocking
     * connect run there.
     */
    private final Handler handler = new Handler();
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            doClientConnection();
            handler.postDelayed(runnable, 3000);
        }
    };

    private void resubscribeTopics() {
        if (subscribedTopicMap.isEmpty()) {
            return;
        }

        resubscribeExecutor.execute(() -> {
            // Copied once so a concurrent destroy() that nulls mqttClient can't break the loop.
            // The connected check covers a drop that happens before this task runs.
            MqttClient client = mqttClient;
            if (client == null || !client.isConnected()) {
                return;
            }
            Iterator<Map.Entry<String, Integer>> iterator = subscribedTopicMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                String topic = entry.getKey();
                // Each topic has its own try, so one failed subscribe doesn't stop the rest from
                // being restored.
                try {
                    client.subscribe(new String[]{topic}, new int[]{entry.getValue()});
                    LogUtils.d("重连后恢复订阅topic=" + topic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system won't recreate the service after killing it; its lifetime comes from binding.
        return Service.START_NOT_STICKY;
    }

    private void sendBroadcast(String msg) {
        Intent intent = new Intent();
        intent.setAction(ACTION_ID);
        // Limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    //在连接没有建立且网络可用的情况下进行连接
    private void doClientConnection() {
        // 连接mqtt
        if (!isConnected && !isConnected() && isConnectIsNormal()) {
            // connect blocks until the broker answers or fails. A failure is only logged because
            // the retry loop tries again.
            try {
                //建立连接
                mqttClient.connect(connectOptions);
            } catch (MqttException e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
    }

    //判断网络是否连接
    private boolean isConnectIsNormal() {
        // Checks only that some network is available, not that the broker can be reached.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            LogUtils.i("当前网络名称：" + name);
            return true;
        } else {
            LogUtils.i("没有可用网络");
            return false;
        }
    }

    /**
     * Stored and returned only; nothing in this class calls it.
     */
    private MessageHandlerCallBack callBack;

    public void setMessageHandlerCallBack(MessageHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    public MessageHandlerCallBack getMessageHandlerCallBack() {
        return callBack;
    }

    /**
     * Returns false when not connected and records nothing, so such a topic is not replayed later.
     * The topic is recorded only after the broker accepts it.
     */
    public boolean subscribe(String topic, int qos) {
        if (isConnected()) {
            try {
                mqttClient.subscribe(new String[]{topic}, new int[]{qos});
                subscribedTopicMap.put(topic, qos);
                LogUtils.d("开始订阅topic=" + topic);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void unsubscribe(String topic) {
        // Removed from the map first, even when offline, so the next reconnect won't restore it.
        subscribedTopicMap.remove(topic);
        if (isConnected()) {
            try {
                mqttClient.unsubscribe(new String[]{topic});
                LogUtils.d("退出订阅topic=" + topic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dropped with no error when not connected. The message is sent non-retained, with the payload
     * encoded in the default charset.
     */
    public void publish(String topic, String msg, int qos) {
        if (isConnected()) {
            MqttMessage message = new MqttMessage();
            message.setQos(qos);
            message.setRetained(false);
            message.setPayload(msg.getBytes());
            try {
                mqttClient.publish(topic, message);
                LogUtils.d("topic=" + topic
                        + "--msg=" + msg
                        + "--isRetainedfalse"
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Paho doesn't call connectionLost for a disconnect the client asks for, so the state change
     * and fail callback are issued here.
     */
    public void disconnect() {
        if (isConnected()) {
            try {
                mqttClient.disconnect();
                isConnected = false;
                MyMqttService.fail();
                notifyIsConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback is cleared first so the disconnect fires no callbacks; disconnect(0) waits for
     * no in-flight work. If disconnect throws, for example because the client isn't connected,
     * mqttClient keeps its value.
     */
    public void destroy() {
        if (mqttClient != null) {
            try {
                mqttClient.setCallback(null);
                mqttClient.disconnect(0);
                mqttClient = null;
                LogUtils.d("mqtt销毁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reflects the client's own state, unlike the isConnected field.
     */
    public boolean isConnected() {
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Must run before the service is bound, because connect() reads these fields when it builds
     * the client. A missing key leaves its field null.
     */
    public static void setOptions(JSONObject options) {
        INSTANCE_ID = options.getString("instanceId");
        END_POINT = options.getString("endPoint");
        ACCESS_KEY = options.getString("accessKey");
        SECRET_KEY = options.getString("secretKey");
        CLIENT_ID = options.getString("clientId");
        PORT = options.getString("port");
    }

    /**
     * Like fail and message, does nothing when the callback is null.
     */
    public static void success(Boolean reconnected) {
        if (successCallback != null) {
            successCallback.invokeAndKeepAlive(reconnected);
        }
    }

    public static void fail() {
        if (failCallback != null) {
            failCallback.invokeAndKeepAlive(null);
        }
    }

    public static void message(String message) {
        if (messageCallback != null) {
            messageCallback.invokeAndKeepAlive(message);
        }
    }

    /**
     * While the app is in the foreground the notification is removed; when the app leaves, the
     * service goes back to foreground.
     */
    public void onForegroundChanged(boolean inForeground) {
        if (inForeground) {
            stopForeground(true);
        } else {
            startAsForeground();
        }
    }

    /**
     * The system calls this when the dataSync foreground type reaches its run-time limit.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        String msg = "dataSync 前台服务达到后台运行时长上限，停止服务 startId=" + startId + ",fgsType=" + fgsType;
        LogUtils.e(msg);
        stopSelf(startId);
    }

    @Override
    public void onDestroy() {
        successCallback = null;
        failCallback = null;
        reconnectCallback = null;
        messageCallback = null;

        // Retries and resubscribes stop before destroy() nulls the client, so nothing reconnects
        // or subscribes afterwards.
        handler.removeCallbacksAndMessages(null);
        resubscribeExecutor.shutdownNow();
        destroy();
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }
}
