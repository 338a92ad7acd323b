/*
 * Process-wide singleton that binds MyMqttService and forwards calls to it. The ServiceConnection
 * conn stores the service reference, marks the manager bound and opens a one-shot latch. Work
 * passed to onServiceBound waits on that latch on one background thread, so observer registration
 * can be queued before binding completes. Direct calls such as publish or subscribe check the
 * stored reference instead and quietly do nothing while it is null. destroy, which MyMqttService
 * calls on unbind, shuts the executor down and clears the singleton, so the next getInstance
 * builds a fresh manager with a new latch.
 */
package com.example.mqtt;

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
    private static final String TAG = "MqttManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile MqttManager instance;

    private MyMqttService myMqttService;
    private boolean mBound;

    /**
     * Single worker, so queued onServiceBound tasks run one at a time in submission order.
     */
    private final ExecutorService mainExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Count of one: the first onServiceConnected opens it for good, and after that queued tasks
     * run without waiting.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);
    private MyServiceConnection myServiceConnection;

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

    public interface MyServiceConnection {
        void onServiceConnected(ComponentName className, IBinder service);
    }

    public void addConnectStatusObservable(MqttConnectStatusObservable observable) {
        onServiceBound(new Runnable() {
            @Override
            public void run() {
                MyMqttService myMqttService = getMqttService();
                if (myMqttService != null) {
                    myMqttService.addConnectStatusObservable(observable);
                }
            }
        });
    }

    public void bindMqttService(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void destroy() {
        // shutdownNow interrupts a task still waiting on the latch and makes later submits fail;
        // onServiceBound catches both and drops the work.
        mainExecutor.shutdownNow();
        myMqttService = null;
        myServiceConnection = null;
        conn = null;
        // Only clears the static reference; callers still holding this object keep a manager with
        // a dead executor and no service.
        instance = null;
    }

    public void disconnect() {
        MyMqttService myMqttService = getMqttService();
        if (myMqttService != null) {
            myMqttService.disconnect();
        }
    }

    public MyMqttService getMqttService() {
        return myMqttService;
    }

    public boolean isBound() {
        return mBound;
    }

    public boolean isConnected() {
        MyMqttService myMqttService = getMqttService();
        if (myMqttService != null) {
            return myMqttService.isConnected();
        }
        return false;
    }

    public void onForegroundChanged(boolean isForeground) {
        MyMqttService myMqttService = getMqttService();
        if (myMqttService != null) {
            myMqttService.onForegroundChanged(isForeground);
        }
    }

    protected Future<?> onServiceBound(final Runnable runnable) {
        try {
            return mainExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits at most 30 seconds for the first binding; on timeout the runnable
                        // is skipped without notice, and the next queued task starts its own
                        // 30-second wait.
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
        // Null means the executor refused the task, for example after destroy.
        return null;
    }

    public void publish(String topic, String msg, int qos) {
        MyMqttService myMqttService = getMqttService();
        if (myMqttService != null) {
            myMqttService.publish(topic, msg, qos);
        }
    }

    public void removeConnectStatusObservable(MqttConnectStatusObservable observable) {
        onServiceBound(new Runnable() {
            @Override
            public void run() {
                MyMqttService myMqttService = getMqttService();
                if (myMqttService != null) {
                    myMqttService.removeConnectStatusObservable(observable);
                }
            }
        });
    }

    public void setBound(boolean mBound) {
        this.mBound = mBound;
    }

    public void setMyServiceConnection(MyServiceConnection myServiceConnection) {
        this.myServiceConnection = myServiceConnection;
    }

    public void startMqttService(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        context.startService(intent);
    }

    public void stopMqttService(Context context) {
        Intent intent = new Intent(context, MyMqttService.class);
        context.stopService(intent);
    }

    public boolean subscribe(String topic, int qos) {
        MyMqttService myMqttService = getMqttService();
        if (myMqttService != null) {
            return myMqttService.subscribe(topic, qos);
        }
        return false;
    }

    public void unbindMqttService(Context context) {
        // mBound is set only in onServiceConnected, so calling this before the service connects,
        // or after it disconnects, unbinds nothing.
        if (mBound) {
            context.unbindService(conn);
        }
    }

    public void unsubscribe(String topic) {
        MyMqttService myMqttService = getMqttService();
        if (myMqttService != null) {
            myMqttService.unsubscribe(topic);
        }
    }

    private MqttManager() {
    }

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            MyMqttService.MyBinder binder = (MyMqttService.MyBinder) service;
            // The cast expects the local MyBinder that MyMqttService returns from onBind.
            myMqttService = binder.getService();
            mBound = true;
            // Releases every task queued by onServiceBound, including those submitted before the
            // bind.
            countDownLatch.countDown();
            if (myServiceConnection != null) {
                myServiceConnection.onServiceConnected(className, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; myMqttService keeps the old reference, so the forwarding
            // methods still reach that instance.
            mBound = false;
        }
    };

    public void bindMqttService(Context context, MyServiceConnection myServiceConnection) {
        // Stored before binding so conn can pass onServiceConnected on to it.
        this.myServiceConnection = myServiceConnection;
        bindMqttService(context);
    }

}
