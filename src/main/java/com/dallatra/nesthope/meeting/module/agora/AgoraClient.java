/*
 * Provides a process-wide client for AgoraRTCService, built on BaseAgoraClient's bind-and-queue
 * mechanism. It adds per-uid video canvas lookups that are kept in a map so they can be cancelled,
 * and it forwards a raw frame listener to the service once the service is bound. Calling destroy
 * resets the singleton, so the next getInstance builds a fresh client with its own bind latch.
 */
package com.dallatra.nesthope.meeting.module.agora;

import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

public class AgoraClient extends BaseAgoraClient<AgoraRTCService> {
    public static final String TAG = "AgoraClient";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile AgoraClient instance;

    /**
     * Entries stay in this map after their task finishes; only cancelPipTask or destroy removes
     * them.
     */
    private final Map<Integer, Future<?>> pipTasks = new HashMap<>();

    private AgoraClient() {

    }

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

    @Override
    public void destroy() {
        super.destroy();
        pipTasks.clear();
        // The next getInstance creates a new client, whose service has to be bound again before
        // queued work runs.
        instance = null;
    }

    public void postPipTask(final int uid, final AsyncResponseCallback<Integer> callback) {
        // A uid of zero or less is ignored; posting again for the same uid replaces the stored
        // future without cancelling the earlier one.
        if (uid > 0) {
            pipTasks.put(uid, onServiceBound(() -> {
                AgoraRTCService agoraRTCService = getService();
                if (agoraRTCService != null) {
                    Integer canvasUid = agoraRTCService.getUserVideoCanvasByUid(uid);
                    if (callback != null) {
                        callback.onSuccess(canvasUid);
                    }
                }
            }));
        }
    }

    public void cancelPipTask(final int uid) {
        if (uid > 0) {
            Future<?> future = pipTasks.remove(uid);
            if (future != null) {
                // Passing true interrupts a task that is still waiting for the service, which ends
                // its wait without running the lookup.
                future.cancel(true);
            }
        }
    }

    public void setVideoFrameListener(AgoraRTCService.IVideoFrameListener videoFrameListener) {
        onServiceBound(() -> {
            AgoraRTCService agoraRTCService = getService();
            if (agoraRTCService != null) {
                agoraRTCService.setVideoFrameListener(videoFrameListener);
            }
        });
    }
}
