/*
 * Singleton client bound to AgoraRTCService that adds picture-in-picture canvas lookups and
 * video-frame listener registration to the base client's queue-until-bound model. Each pip task is
 * submitted through onServiceBound and kept by agora id so it can be cancelled later. destroy
 * clears these tasks and drops the singleton, so the next getInstance call builds a fresh client.
 */
package com.dallatra.netmeeting.module.agora;

import com.dallatra.netmeeting.server.AsyncResponseCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class AgoraClient extends BaseAgoraClient<AgoraRTCService> {

    public final static String TAG = "AgoraClient";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built client.
     */
    private volatile static AgoraClient instance;

    /**
     * Entries are not removed when a lookup finishes. They stay until cancelPipTask or destroy
     * removes them.
     */
    private final Map<Integer, Future<?>> pipTasks = new HashMap<>();


    private AgoraClient() { }

    public static AgoraClient getInstance() {
        if (instance == null) {
            synchronized (AgoraClient.class) {
                if (instance == null) {
                    instance = new AgoraClient();
                }
            }
        }

        return instance;
    }
    /**
     * Unlike the base class's canvas lookup, this one does not touch the base tasks map. When the
     * service is null, the callback is never called.
     */
    private void doGetUserVideoCanvas2(int uid, AsyncResponseCallback<Integer> callback) {
        BaseAgoraRTCService service = getService();
        if (service != null) {
            Integer localCanvasRenderMode = service.getUserVideoCanvasByUid(uid);
            if (callback != null) {
                callback.onSuccess(localCanvasRenderMode);
            }

        }
    }

    private void doSetVideoFrameListener(AgoraRTCService.IVideoFrameListener videoFrameListener) {
        AgoraRTCService service = getService();
        if (service != null) {
            service.setVideoFrameListener(videoFrameListener);
        }
    }


    /**
     * Ids of zero or less are ignored, matching postPipTask. cancel(true) interrupts a task that
     * is still waiting for the service binding.
     */
    public void cancelPipTask(int agoraId) {
        if (agoraId > 0) {
            Future<?> task = pipTasks.remove(agoraId);
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        pipTasks.clear();
        instance = null;
    }

    /**
     * Posting twice for the same id replaces the stored future without cancelling the earlier one,
     * so both lookups may still call back.
     */
    public void postPipTask(int agoraId, AsyncResponseCallback<Integer> callback) {
        if (agoraId > 0) {
            Future<?> task = onServiceBound(() -> doGetUserVideoCanvas2(agoraId, callback));
            pipTasks.put(agoraId, task);
        }
    }

    public void setVideoFrameListener(AgoraRTCService.IVideoFrameListener videoFrameListener) {
        onServiceBound(() -> doSetVideoFrameListener(videoFrameListener));
    }
}
