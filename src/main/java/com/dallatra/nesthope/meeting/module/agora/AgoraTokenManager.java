/*
 * Keeps a singleton cache of AgoraTokenInfo keyed by uid. On a cache miss it fetches the token
 * through TTApi. A hit calls the consumer synchronously, while a miss calls it only from the
 * network success callback, after the result has been stored. The cache has no expiry and is
 * emptied only by destroy, which also resets the singleton.
 */
package com.dallatra.nesthope.meeting.module.agora;

import com.dallatra.nesthope.meeting.entity.AgoraTokenInfo;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.AgoraTokenResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AgoraTokenManager {

    private static volatile AgoraTokenManager instance;

    /**
     * A plain HashMap; the cache key is the uid alone, so a cached token is returned whatever
     * channelId is passed.
     */
    private final Map<Integer, AgoraTokenInfo> tokens = new HashMap<>();

    private AgoraTokenManager() {
    }

    public static AgoraTokenManager getInstance() {
        if (instance == null) {
            synchronized (AgoraTokenManager.class) {
                if (instance == null) {
                    instance = new AgoraTokenManager();
                }
            }
        }
        return instance;
    }

    public void put(Integer uid, AgoraTokenInfo tokenInfo) {
        tokens.put(uid, tokenInfo);
    }

    public AgoraTokenInfo get(Integer uid) {
        return tokens.get(uid);
    }

    public void provider(
            CompositeDisposable disposable,
            final int agoraId,
            String channelId,
            Consumer<AgoraTokenInfo> consumer
    ) {
        AgoraTokenInfo agoraTokenInfo = get(agoraId);
        if (agoraTokenInfo == null) {
            // The uid is sent as its decimal string; the consumer is invoked only from onSuccess,
            // so it is never called if the request does not succeed.
            TTApi.getApi().getAgoraToken(disposable, String.valueOf(agoraId), channelId, new NetSubscriber<AgoraTokenResponse>() {
                @Override
                public void onSuccess(AgoraTokenResponse response) {
                    // If the response data is null, null is stored, so the next provider call for
                    // this uid misses and fetches again.
                    put(agoraId, response.getData());
                    if (consumer != null) {
                        consumer.accept(response.getData());
                    }
                }
            });
        } else {
            if (consumer != null) {
                consumer.accept(agoraTokenInfo);
            }
        }
    }

    public void destroy() {
        // The singleton is dropped first, so a later getInstance starts with an empty cache.
        instance = null;
        tokens.clear();
    }
}
