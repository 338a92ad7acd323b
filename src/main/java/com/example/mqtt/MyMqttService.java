/*
 * Foreground Android service that owns the MQTT client. Binding calls connect, which reads the
 * static options, builds the client and its callback and makes a first attempt. It then starts a
 * handler retry loop that calls doClientConnection every few seconds until connectComplete cancels
 * it, and connectionLost restarts that loop. Connection events reach uni-app through the static
 * JavaScript callbacks and registered MqttConnectStatusObservable instances. Each incoming message
 * is broadcast inside the app and passed to messageCallback.
 */
package com.example.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.tool.utils.NotificationHelper;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import n0.d.a.a.a.c_2;
import n0.d.a.a.a.h_2;
import n0.d.a.a.a.k_2;
import n0.d.a.a.a.m_2;
import n0.d.a.a.a.n_2;
import n0.d.a.a.a.y.a_2;

public class MyMqttService extends Service {

    /**
     * Static so the uni-app module can set them before the service exists; each may be null, and
     * the static senders below check for that.
     */
    public static UniJSCallback successCallback;
    public static UniJSCallback failCallback;
    public static UniJSCallback reconnectCallback;
    public static UniJSCallback messageCallback;
    public static final String ACTION_ID = "MqttService";
    private static final String TAG = MyMqttService.class.getSimpleName();

    public static final String MQTT_PARENT_TOPIC = "mqtt/";
    public static final int QOS = 2;

    /**
     * Filled only by setOptions and read in connect, so they must be set before the service is
     * bound.
     */
    public static String INSTANCE_ID;
    public static String END_POINT;
    public static String ACCESS_KEY;
    public static String SECRET_KEY;
    public static String CLIENT_ID;
    public static String PORT;

    /**
     * Tracks state reported by the client callbacks; isConnected() asks the client directly
     * instead, and doClientConnection needs both to be false.
     */
    private boolean isConnected;
    private k_2 connectOptions;
    private MqttClientPing mqttClient;
    private MessageHandlerCallBack callBack;
    private List<MqttConnectStatusObservable> connectStatusObservableList;

    private static final int CHANNEL_ID = 5200;
    public class MyBinder extends Binder {
        public MyMqttService getService()
        {
            return MyMqttService.this;
        }
    }

    public static void setOptions(JSONObject options) {
        // A key missing from options leaves its field null; a null options object throws here.
        INSTANCE_ID = options.getString("instanceId");
        END_POINT = options.getString("endPoint");
        ACCESS_KEY = options.getString("accessKey");
        SECRET_KEY = options.getString("secretKey");
        CLIENT_ID = options.getString("clientId");
        PORT = options.getString("port");
    }

    private void connect() {
        try {

            // CLIENT_ID is passed as the wrapper's groupId, so the password is computed from the
            // client id and the secret key.
            connectOptions = new ConnectionOptionWrapper(INSTANCE_ID, ACCESS_KEY, SECRET_KEY, CLIENT_ID).getMqttConnectOptions();

            String mqttBrokerUrl = "tcp://" + END_POINT + ":" + PORT;
            mqttClient = new MqttClientPing(mqttBrokerUrl, CLIENT_ID, new a_2(),
                    new MqttPingSender(this));
            mqttClient.setCallback(new h_2() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    LogUtils.d("mqtt连接成功");
                    isConnected = true;
                    // Stops the retry loop, since a connection now exists.
                    handler.removeCallbacks(runnable);
                    success(reconnect);
                    notifyIsConnected();
                }

                @Override
                public void connectionLost(Throwable arg0) {
                    LogUtils.d("mqtt连接断开");
                    isConnected = false;
                    fail();
                    notifyIsConnected();
                    // Restarts the retry loop, first try after 3 seconds.
                    handler.postDelayed(runnable, 3000);
                }

                public void deliveryComplete(c_2 arg0) {
                }

                @Override
                public void messageArrived(String topic, n_2 message)
                        throws Exception {

                    String messageStr = new String(message.b());
                    sendBroadcast(messageStr);
                    message(messageStr);
                }
            });

            doClientConnection();
            // Starts the retry loop 5 seconds after the first attempt; if anything above throws,
            // this is skipped and only fail is reported, so no retry runs.
            handler.postDelayed(runnable, 5000);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    // mqtt失败回调
    public static void fail() {
        if (failCallback != null)
            failCallback.invokeAndKeepAlive(null);
    }

    private synchronized void notifyIsConnected() {
        if (connectStatusObservableList != null) {
            for (MqttConnectStatusObservable observable : connectStatusObservableList) {
                observable.setConnected(isConnected);
            }
        }
    }

    // 发送广播
    private void sendBroadcast(String talkMess) {
        Intent intent = new Intent();
        intent.setAction(ACTION_ID);
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("message", talkMess);
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }

    // 收到消息回调
    public static void message(String message) {
        if (messageCallback != null)
            messageCallback.invokeAndKeepAlive(message);
    }

    // mqtt连接成功回调
    public static void success(Boolean reconnect) {
        if (successCallback != null)
            successCallback.invokeAndKeepAlive(reconnect);
    }

    private final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            doClientConnection();
            // Reposts itself every 3 seconds, so the loop runs until some code removes the
            // callbacks from handler.
            handler.postDelayed(runnable, 3000);
        }
    };

    private void doClientConnection() {
        // Skips the attempt while either flag says connected or no network is available; an m_2
        // from connect is only logged, and the loop's next run tries again.
        if (!isConnected && !isConnected() && isConnectIsNormal()) {
            try {
                mqttClient.connect(connectOptions);
            } catch (m_2 e) {
                e.printStackTrace();
                LogUtils.e(e.getMessage());
            }
        }
    }

    public synchronized void addConnectStatusObservable(
            MqttConnectStatusObservable observable) {
        if (connectStatusObservableList == null) {
            connectStatusObservableList = new ArrayList<MqttConnectStatusObservable>();
        }
        // Duplicates are ignored. A new observer is synced to the current state at once, though
        // setConnected notifies only if that state differs from the observer's own.
        if (!connectStatusObservableList.contains(observable)) {
            connectStatusObservableList.add(observable);
            observable.setConnected(isConnected);
        }
    }

    public synchronized void removeConnectStatusObservable(
            MqttConnectStatusObservable observable) {
        if (connectStatusObservableList != null) {
            Iterator<MqttConnectStatusObservable> iterator = connectStatusObservableList
                    .iterator();
            while (iterator.hasNext()) {
                MqttConnectStatusObservable connectStatusObservable = iterator.next();
                // Matches by identity and removes every occurrence.
                if (connectStatusObservable == observable) {
                    iterator.remove();
                }
            }
        }
    }

    public void setMessageHandlerCallBack(MessageHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    public MessageHandlerCallBack getMessageHandlerCallBack() {
        return callBack;
    }

    public void destroy() {
        if (mqttClient != null) {
            try {
                // Callback is cleared first so no client event during the disconnect reaches the
                // handlers above.
                mqttClient.setCallback(null);
                mqttClient.disconnect(0);
                // If disconnect throws, this is skipped and the field keeps the old client.
                mqttClient = null;
                LogUtils.d("mqtt销毁");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void disconnect() {
        // Does nothing unless the client reports a connection. On success it reports through fail
        // and the observers as a lost connection does, but this method does not restart the retry
        // loop.
        if (isConnected()) {
            try {
                mqttClient.disconnect();
                isConnected = false;
                fail();
                notifyIsConnected();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnected() {
        if (mqttClient != null) {
            return mqttClient.isConnected();
        }
        return false;
    }

    /**
     * 查看当前是否有可用网络
     *
     * @return 是否有可用网络
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Counts as available whenever an active network exists and reports itself available.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            LogUtils.i("当前网络名称：" + name);
            return true;
        } else {
            LogUtils.i( "没有可用网络");
            return false;
        }
    }

    // ---------------------public---------------------------

    public void publish(String topic, String msg, int qos) {
        // Nothing is sent while disconnected, and a send failure is only printed; msg must be
        // non-null because getBytes runs outside the try.
        if (isConnected()) {
            boolean retained = false;
            n_2 message = new n_2();
            message.i(qos);
            message.j(retained);
            message.h(msg.getBytes());
            try {
                mqttClient.publish(topic, message);
                LogUtils.d("topic=" + topic + "--msg=" + msg + "--isRetained" + retained);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean subscribe(String topic, int qos) {
        if (isConnected()) {
            // Wraps the single topic and qos in one-element parallel arrays; returns true only if
            // the client call returned without throwing.
            int[] qoss = {qos};
            String[] topics = {topic};
            try {
                mqttClient.subscribe(topics, qoss);
                LogUtils.d("开始订阅topic=" + topic);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void unsubscribe(String topic) {
        if (isConnected()) {
            String[] topics = {topic};
            try {
                mqttClient.unsubscribe(topics);
                LogUtils.d("退出订阅topic=" + topic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final MyBinder binder = new MyBinder();// 绑定时返回的 Binder

    @Override
    @Nullable
    public IBinder onBind(Intent arg0) {
        // Connection starts on bind, not on create or start, so the client exists only after some
        // component has bound.
        connect();
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Shuts down the singleton's executor and clears its service reference; the next
        // getInstance gets a new manager.
        MqttManager.getInstance().destroy();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道"));
    }

    @Override
    public void onDestroy() {
        successCallback = null;
        failCallback = null;
        reconnectCallback = null;
        messageCallback = null;
        // Removes every pending retry post before the client is torn down.
        handler.removeCallbacksAndMessages(null);
        destroy();
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    /**
     * Takes the looper of the thread that builds the service, which for an Android service is the
     * main thread, so retries run there.
     */
    private final Handler handler = new Handler();

    public void onForegroundChanged(boolean background) {
        // True drops foreground status and its notification; false restores it with the same id
        // and notification.
        if (background) {
            stopForeground(true);
        } else {
            startForeground(CHANNEL_ID, NotificationHelper.getForeNotification(this, "视道"));
        }
    }
}
