/*
 * Binds to the Agora RTC service named by the subclass's type argument and holds every engine
 * operation until that binding arrives. start passes the app id, token, channel and uid as intent
 * extras, and onServiceConnected stores the service and releases a one-shot latch. Public methods
 * wrap a do-helper in onServiceBound, which submits it to the app's main executor. There it waits
 * up to 30 seconds on the latch, then runs against getService() and is skipped if the service is
 * null. Futures from postTask are tracked by agora id so they can be cancelled.
 */
package com.dallatra.netmeeting.module.agora;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.utils.GenericSuperclassUtil;

import io.agora.rtc.video.VideoCanvas;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class BaseAgoraClient<T extends BaseAgoraRTCService> {

    public final static String TAG = "BaseAgoraClient";

    private T agoraRTCService;

    /**
     * Each queued operation occupies a thread of this executor while it waits on the latch.
     */
    private final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    private final Map<Integer, Future<?>> tasks = new ConcurrentHashMap<>();
    /**
     * The latch has a count of one and is never reset. After the first connection every wait
     * returns at once, even after destroy, so later operations run against a null service and are
     * skipped.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Told true once the service connects and false on destroy. Only one listener is kept at a
     * time.
     */
    private MyServiceConnection myServiceConnection;
    /**
     * Guards start and stop, so a second start while bound binds nothing and stop only unbinds
     * once.
     */
    private boolean mBound;

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            @SuppressWarnings("unchecked")
            BaseAgoraRTCService.MyBinder<T> binder = (BaseAgoraRTCService.MyBinder<T>) service;
            mBound = true;
            agoraRTCService = binder.getService();
            // The service must be stored before the latch is released. Otherwise waiting tasks
            // would wake and read a null service.
            countDownLatch.countDown();

            if (myServiceConnection != null) {
                myServiceConnection.onServiceConnected(true);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the bound flag is cleared. The service reference and the released latch stay as
            // they are.
            mBound = false;
        }
    };

    private void doEnableLocalAudio(boolean enabled) {
        T service = getService();
        if (service != null) {
            service.enableLocalAudio(enabled);
        }
    }

    private void doEnableLocalVideo(boolean enabled) {
        T service = getService();
        if (service != null) {
            service.enableLocalVideo(enabled);
        }
    }

    private void doMuteLocalAudioWithCallback(boolean muted, AsyncResponseCallback<Boolean> callback) {
        T service = getService();
        if (service != null) {
            boolean code = service.muteLocalAudioStream(muted);
            if (callback != null) {
                callback.onSuccess(code);
            }
        }
    }

    private void doMuteLocalVideo(boolean muted) {
        T service = getService();
        if (service != null) {
            service.muteLocalVideoStream(muted);
        }
    }

    private void doMuteLocalVideoWithCallback(boolean muted, AsyncResponseCallback<Boolean> callback) {
        T service = getService();
        if (service != null) {
            boolean code = service.muteLocalVideoStream(muted);
            if (callback != null) {
                callback.onSuccess(code);
            }
        }
    }

    private void doMuteRemoteVideo(int agoraId, boolean muted, String meetingId) {
        T service = getService();
        if (service != null) {
            service.muteRemoteVideoStream(agoraId, muted, meetingId);
        }
    }


    /**
     * If no connection arrives within 30 seconds, await returns false and the runnable is silently
     * dropped. Cancelling the future interrupts the wait, and the resulting InterruptedException
     * is printed here instead of being rethrown.
     */
    private void runWhenServiceConnected(Runnable runnable) {
        try {
            boolean result = countDownLatch.await(30, TimeUnit.SECONDS);
            if (result && runnable != null) {
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doGetUserVideoCanvas(int agoraId, AsyncResponseCallback<Integer> callback) {
        T service = getService();
        if (service != null) {
            Integer localCanvasRenderMode = service.getUserVideoCanvasByUid(agoraId);
            // The task removes its own entry before calling back, so a finished lookup no longer
            // appears in tasks.
            tasks.remove(agoraId);
            if (callback != null) {
                callback.onSuccess(localCanvasRenderMode);
            }

        }
    }

    private void doSetupLocalVideo(VideoCanvas videoCanvas, AsyncResponseCallback<Boolean> callback) {
        T service = getService();
        if (service != null) {
            service.setupLocalVideo(videoCanvas);
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    private void doSetupRemoteVideo(VideoCanvas videoCanvas, AsyncResponseCallback<Boolean> callback) {
        T service = getService();
        if (service != null) {
            service.setupRemoteVideo(videoCanvas);
            if (callback != null) {
                callback.onSuccess(true);
            }
        }
    }

    private void doSwitchCamera(AsyncResponseCallback<Boolean> callback) {
        T service = getService();
        if (service != null) {
            boolean result = service.switchCamera();
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }

    /**
     * cancel(true) interrupts tasks that are still waiting on the latch. Finished ones are simply
     * dropped when the map is cleared.
     */
    public void cancelAllTasks() {
        Collection<Future<?>> values = tasks.values();
        for (Future<?> value : values) {
            if (!value.isDone()) {
                value.cancel(true);
            }
        }

        tasks.clear();
    }

    public void cancelTask(int agoraId) {
        Future<?> future = tasks.remove(agoraId);
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    /**
     * destroy does not unbind the service. The listener is told false and then forgotten, so a
     * later start needs a new listener.
     */
    public void destroy() {
        tasks.clear();
        agoraRTCService = null;
        if (this.myServiceConnection != null) {
            this.myServiceConnection.onServiceConnected(false);
            this.myServiceConnection = null;
        }
    }

    public void enableLocalAudio(boolean enabled) {
        onServiceBound(() -> doEnableLocalAudio(enabled));
    }

    public void enableLocalVideo(boolean enabled) {
        onServiceBound(() -> doEnableLocalVideo(enabled));
    }

    protected T getService() {
        return agoraRTCService;
    }

    public void muteLocalAudioStream(boolean muted, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> doMuteLocalAudioWithCallback(muted, callback));
    }

    public void muteLocalVideoStream(boolean muted) {
        onServiceBound(() -> doMuteLocalVideo(muted));
    }

    public void muteLocalVideoStream(boolean muted, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> doMuteLocalVideoWithCallback(muted, callback));
    }

    public void muteRemoteVideoStream(int agoraId, boolean muted, String meetingId) {
        // Ids of zero or less are ignored, and no operation is queued for them.
        if (agoraId > 0) {
            onServiceBound(() -> doMuteRemoteVideo(agoraId, muted, meetingId));
        }
    }


    /**
     * Returns null when the executor refuses the submission, for example with a
     * RejectedExecutionException. The failure is only printed.
     */
    protected Future<?> onServiceBound(Runnable runnable) {
        try {
            return this.mainExecutor.submit(() -> runWhenServiceConnected(runnable));
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    public void postTask(int agoraId, AsyncResponseCallback<Integer> callback) {
        Future<?> future = onServiceBound(() -> doGetUserVideoCanvas(agoraId, callback));
        // If an entry already exists for this id, the new future is not tracked and cannot be
        // cancelled by id. If the task already finished before being inserted, its own remove ran
        // too early, so the entry is removed here instead of lingering.
        if (tasks.putIfAbsent(agoraId, future) == null && future.isDone()) {
            tasks.remove(agoraId, future);
        }
    }

    public void setupLocalVideo(VideoCanvas local) {
        this.setupLocalVideo(local, null);
    }

    public void setupLocalVideo(VideoCanvas local, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> doSetupLocalVideo(local, callback));
    }

    public void setupRemoteVideo(VideoCanvas remote) {
        this.setupRemoteVideo(remote, null);
    }

    public void setupRemoteVideo(VideoCanvas remote, AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> doSetupRemoteVideo(remote, callback));
    }

    /**
     * The service class comes from the subclass's generic type argument, which is AgoraRTCService
     * for AgoraClient. When the client is already bound, the new credentials are ignored.
     */
    public void start(Context context, String appId, String token, String channelName, int uid) {
        if (!mBound) {
            @SuppressWarnings("unchecked")
            Class<T> tClass = (Class<T>) GenericSuperclassUtil.getActualTypeArgument(this.getClass());
            Intent intent = new Intent(context, tClass);
            intent.putExtra("app_id", appId);
            intent.putExtra("access_token", token);
            intent.putExtra("channel", channelName);
            intent.putExtra("uid", uid);
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    public void start(Context context, String appId, String token, String channelName, int uid,
                      MyServiceConnection callback) {
        // The listener is replaced even when start then does nothing because the client is already
        // bound.
        this.myServiceConnection = callback;
        start(context, appId, token, channelName, uid);
    }

    public void stop(Context context) {
        this.stop(context, null);
    }

    /**
     * Only unbinds while bound, and replaces the listener with the callback, which is null in the
     * one-argument form. When the service is AgoraRTCService, its onUnbind destroys AgoraClient,
     * which reports false to this callback. Exceptions from unbindService are printed and
     * swallowed.
     */
    public void stop(Context context, MyServiceConnection callback) {
        try {
            if (mBound) {
                this.myServiceConnection = callback;
                context.unbindService(conn);
                mBound = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchCamera(AsyncResponseCallback<Boolean> callback) {
        onServiceBound(() -> doSwitchCamera(callback));
    }

    /**
     * connected is true after the binding arrives and false when destroy runs.
     */
    public interface MyServiceConnection {

        void onServiceConnected(boolean connected);
    }
}
