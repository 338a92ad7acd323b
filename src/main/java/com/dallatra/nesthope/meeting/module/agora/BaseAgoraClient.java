/*
 * Binds to an Android service of type T and queues work until that service is available. The
 * service class comes from the subclass's generic argument. Once connected, the service reference
 * is stored and a one-shot latch is released. Every operation is submitted through onServiceBound,
 * which waits up to 30 seconds on that latch, so calls made before binding run once the connection
 * arrives. An optional MyServiceConnection is told true on connect and false on destroy. A
 * concurrent map tracks per-uid canvas lookups so they can be cancelled.
 */
package com.dallatra.nesthope.meeting.module.agora;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.utils.GenericSuperclassUtil;

import io.agora.rtc2.video.VideoCanvas;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class BaseAgoraClient<T extends BaseAgoraRTCService> {
    public static final String TAG = "BaseAgoraClient";

    /**
     * All queued operations run on this executor taken from App.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
    /**
     * The count starts at one and is never reset, so after the first connection every later wait
     * returns at once, even after a disconnect. That is why each operation checks getService for
     * null.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);
    private T agoraRTCService;
    /**
     * Prevents start from binding twice and stop from unbinding when not bound.
     */
    private boolean mBound;
    private MyServiceConnection myServiceConnection;

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BaseAgoraRTCService.MyBinder binder = (BaseAgoraRTCService.MyBinder) service;
            mBound = true;
            // The binder has to be a BaseAgoraRTCService.MyBinder; the service returned is cast
            // unchecked to T.
            agoraRTCService = (T) binder.getService();
            // Released only after agoraRTCService is set, so queued tasks always see the service
            // when they run.
            countDownLatch.countDown();
            if (myServiceConnection != null) {
                myServiceConnection.onServiceConnected(true);
            }
        }
    };

    protected T getService() {
        return agoraRTCService;
    }

    public void start(Context context, String appId, String accessToken, String channel, int uid) {
        if (!mBound) {
            // The service class is resolved from this subclass's type argument; for AgoraClient
            // that is AgoraRTCService.
            Intent intent = new Intent(context, GenericSuperclassUtil.getActualTypeArgument(this.getClass()));
            intent.putExtra("app_id", appId);
            intent.putExtra("access_token", accessToken);
            intent.putExtra("channel", channel);
            intent.putExtra("uid", uid);
            // BIND_AUTO_CREATE starts the service if it is not already running, and the result
            // arrives later in conn.
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    public void start(
            Context context,
            String appId, String accessToken, String channel, int uid,
            MyServiceConnection myServiceConnection
    ) {
        // Stored before binding so that onServiceConnected can report to it.
        this.myServiceConnection = myServiceConnection;
        start(context, appId, accessToken, channel, uid);
    }

    public void stop(Context context) {
        stop(context, null);
    }

    public void stop(Context context, MyServiceConnection myServiceConnection) {
        try {
            if (mBound) {
                // The listener is replaced before unbinding, with null in the one-argument stop,
                // so a later destroy notifies this new listener.
                this.myServiceConnection = myServiceConnection;
                context.unbindService(conn);
                mBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tasks are forgotten but not cancelled; because the service is nulled, tasks that are still
     * waiting skip their work.
     */
    public void destroy() {
        tasks.clear();
        agoraRTCService = null;
        if (myServiceConnection != null) {
            myServiceConnection.onServiceConnected(false);
            myServiceConnection = null;
        }
    }

    /**
     * If the wait times out after 30 seconds, the runnable is dropped silently. Cancelling the
     * returned future interrupts the wait, and the resulting exception is caught. Returns null
     * when the executor rejects the submission.
     */
    protected Future<?> onServiceBound(Runnable runnable) {
        try {
            return mainExecutor.submit(() -> {
                try {
                    if (countDownLatch.await(30, TimeUnit.SECONDS)) {
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void muteLocalAudioStream(boolean muted, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                // The callback fires only when a service is present; otherwise it is never called.
                boolean state = agoraRTCService.muteLocalAudioStream(muted);
                if (callback != null) {
                    callback.onSuccess(state);
                }
            }
        });
    }

    public void muteLocalVideoStream(boolean closed) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.muteLocalVideoStream(closed);
            }
        });
    }

    public void muteLocalVideoStream(boolean closed, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                boolean state = agoraRTCService.muteLocalVideoStream(closed);
                if (callback != null) {
                    callback.onSuccess(state);
                }
            }
        });
    }

    public void switchCamera(AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                boolean state = agoraRTCService.switchCamera();
                if (callback != null) {
                    callback.onSuccess(state);
                }
            }
        });
    }

    public void muteRemoteVideoStream(int uid, boolean closed, String channelId) {
        // A uid of zero or less is ignored.
        if (uid > 0) {
            onServiceBound(() -> {
                T agoraRTCService = getService();
                if (agoraRTCService != null) {
                    agoraRTCService.muteRemoteVideoStream(uid, closed, channelId);
                }
            });
        }
    }

    public void setupLocalVideo(VideoCanvas localVideoCanvas) {
        setupLocalVideo(localVideoCanvas, null);
    }

    public void setupLocalVideo(VideoCanvas localVideoCanvas, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.setupLocalVideo(localVideoCanvas);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    public void setupRemoteVideo(VideoCanvas remoteVideoCanvas) {
        setupRemoteVideo(remoteVideoCanvas, null);
    }

    public void setupRemoteVideo(VideoCanvas remoteVideoCanvas, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.setupRemoteVideo(remoteVideoCanvas);
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }
        });
    }

    public void enableLocalVideo(boolean enabled) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.enableLocalVideo(enabled);
            }
        });
    }

    public void enableLocalAudio(boolean enabled) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.enableLocalAudio(enabled);
            }
        });
    }

    public void startScreenCapture(String channelId, String token, int uid) {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.startScreenCapture(channelId, token, uid);
            }
        });
    }

    public void stopScreenCapture() {
        onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.stopScreenCapture();
            }
        });
    }

    public void postTask(final int uid, final AsyncResponseCallback<Integer> callback) {
        Future<?> future = onServiceBound(() -> {
            T agoraRTCService = getService();
            if (agoraRTCService != null) {
                Integer canvasUid = agoraRTCService.getUserVideoCanvasByUid(uid);
                // The task removes its own entry once the lookup is done, before calling back.
                tasks.remove(uid);
                if (callback != null) {
                    callback.onSuccess(canvasUid);
                }
            }
        });
        // If an entry already exists for this uid, the new future is not tracked. If the task
        // finished before it was stored, the stale entry is removed here, but only if it is still
        // this future.
        if (tasks.putIfAbsent(uid, future) == null && future.isDone()) {
            tasks.remove(uid, future);
        }
    }

    public void cancelTask(final int uid) {
        Future<?> future = tasks.remove(uid);
        // Already finished futures are only removed from the map, not cancelled.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    public void cancelAllTasks() {
        for (Future<?> future : tasks.values()) {
            if (!future.isDone()) {
                future.cancel(true);
            }
        }
        // Cleared after cancelling, so both finished and cancelled entries are dropped.
        tasks.clear();
    }

    public interface MyServiceConnection {

        void onServiceConnected(boolean connected);
    }
}
