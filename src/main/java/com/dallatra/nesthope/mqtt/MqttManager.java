/*
 * Process-wide entry point to MyMqttService. It starts and binds the service, keeps the service
 * reference taken from the binder, and forwards connect-state, subscribe and publish calls to it.
 * Direct calls return false or do nothing while no reference is held. Observable registration goes
 * through onServiceBound instead, which queues the work on one background thread that waits for
 * the first bind. destroy shuts that thread down and drops the instance, so the next getInstance
 * builds a fresh manager.
 */
package com.dallatra.nesthope.mqtt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class MqttManager {
    private final static String TAG = "MqttManager";

    private static volatile MqttManager instance;

    private boolean mBound;

    private MyServiceConnection myServiceConnection;

    private MyMqttService myMqttService;

    /**
     * There is one worker thread, so queued onServiceBound tasks run one at a time in submission
     * order, and a task still waiting for the bind holds up the tasks behind it.
     */
    private final ExecutorService mainExecutor = Executors.newSingleThreadScheduledExecutor();

    /**
     * The first onServiceConnected opens this latch and nothing re-arms it, so after one bind,
     * later tasks run without waiting.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);



    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection is lost unexpectedly, not on a normal
            // unbindService, and the stored service reference is left in place.
            mBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //获取服务对象
            MyMqttService.MyBinder binder = (MyMqttService.MyBinder) service;
            //获取服务
            myMqttService = binder.getService();
            mBound = true;
            // Counting down after storing the service means that waiting tasks see the reference,
            // because await returning happens-after countDown.
            countDownLatch.countDown();
            // The optional listener set through bindMqttService or setMyServiceConnection is told
            // only after the manager's own state is updated.
            if (myServiceConnection != null) {
                myServiceConnection.onServiceConnected(name, service);
            }
        }

    };

    private MqttManager() {

    }

    /**
     * Double-checked locking on the volatile field creates the manager only once, even when
     * several threads call this at first use.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    public void setMyServiceConnection(MyServiceConnection myServiceConnection) {
        this.myServiceConnection = myServiceConnection;
    }

    public void setBound(boolean mBound) {
        this.mBound = mBound;
    }

    public boolean isBound() {
        return mBound;
    }

    public MyMqttService getMqttService() {
        return myMqttService;
    }

    public void addConnectStatusObservable(MqttConnectStatusObservable observable) {
        // Registration waits until the service is bound; if binding takes longer than 30 seconds,
        // the observable is silently not added.
        this.onServiceBound(new Runnable() {
            @Override
            public void run() {
                final MyMqttService mqttService = getMqttService();
                if (mqttService != null) {
                    mqttService.addConnectStatusObservable(observable);
                }
            }
        });
    }

    public void removeConnectStatusObservable(MqttConnectStatusObservable observable) {
        this.onServiceBound(new Runnable() {
            @Override
            public void run() {
                final MyMqttService mqttService = getMqttService();
                if (mqttService != null) {
                    mqttService.removeConnectStatusObservable(observable);
                }
            }
        });
    }

    public boolean isConnected() {
        final MyMqttService mqttService = getMqttService();
        if (mqttService != null) {
            return mqttService.isConnected();
        }
        return false;
    }

    public void disconnect() {
        final MyMqttService mqttService = getMqttService();
        if (mqttService != null) {
            mqttService.disconnect();
        }
    }

    public boolean subscribe(String topic, int qos) {
        final MyMqttService mqttService = getMqttService();
        if (mqttService != null) {
            return mqttService.subscribe(topic, qos);
        }
        return false;
    }

    public void unsubscribe(String topic) {
        final MyMqttService mqttService = getMqttService();
        if (mqttService != null) {
            mqttService.unsubscribe(topic);
        }
    }

    public void publish(String sendTopic, String messagePayload, int qos) {
        final MyMqttService mqttService = getMqttService();
        if (mqttService != null) {
            mqttService.publish(sendTopic, messagePayload, qos);
        }
    }

    public void onForegroundChanged(boolean isForeground) {
        final MyMqttService mqttService = getMqttService();
        if (mqttService != null) {
            mqttService.onForegroundChanged(isForeground);
        }
    }

    public void startMqttService(Context context) {
        context.startForegroundService(new Intent(context, MyMqttService.class));
    }

    public void stopMqttService(Context context) {
        context.stopService(new Intent(context, MyMqttService.class));
    }

    public void bindMqttService(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        // Starting the service before binding keeps it running after the last unbind, until
        // stopMqttService is called.
        context.startForegroundService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void bindMqttService(Context context, MyServiceConnection myServiceConnection) {
        this.myServiceConnection = myServiceConnection;
        bindMqttService(context);
    }

    public void unbindMqttService(Context context) {
        // Guarding on mBound avoids the IllegalArgumentException that unbindService throws for a
        // connection that was never bound.
        if (mBound) {
            context.unbindService(conn);
        }
    }

    /**
     * Returns the Future of the queued task, or null if the executor rejects it, for example after
     * destroy has shut it down.
     */
    protected Future<?> onServiceBound(Runnable runnable) {
        try {
            return mainExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // wait up to 30 seconds for the service to be bound
                        if (countDownLatch.await(30, TimeUnit.SECONDS)) {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * unbindMqttService uses conn, so it has to run before this method sets conn to null; tasks
     * already queued still run after shutdown.
     */
    public void destroy() {
        myMqttService = null;
        myServiceConnection = null;
        conn = null;
        mainExecutor.shutdown();
        instance = null;
    }

    /**
     * Listener notified after the manager has stored the bound service.
     */
    public interface MyServiceConnection {

        void onServiceConnected(ComponentName name, final IBinder service);

    }
}
