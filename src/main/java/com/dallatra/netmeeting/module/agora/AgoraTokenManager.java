/*
 * Process-wide cache of Agora token info, keyed by agora id and filled from TTApi on first use.
 * provider answers from the map when an entry is present. Otherwise it requests a token with the
 * id as a string, stores the response data, then hands that data to the consumer. destroy clears
 * both the cache and the singleton reference.
 */
package com.dallatra.netmeeting.module.agora;

import com.dallatra.netmeeting.entity.AgoraTokenInfo;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.AgoraTokenResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class AgoraTokenManager {

    /**
     * A stored null counts as missing in provider, so a null token from the server is fetched
     * again on the next call.
     */
    private final Map<Integer, AgoraTokenInfo> tokens = new HashMap<>();

    private volatile static AgoraTokenManager instance;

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

    public void destroy() {
        // The singleton reference is cleared before the map is emptied. Any caller still holding
        // the old instance therefore sees an empty cache.
        instance = null;
        tokens.clear();
    }

    public AgoraTokenInfo get(Integer agoraId) {
        return tokens.get(agoraId);
    }

    public void provider(CompositeDisposable compositeDisposable,
                         int agoraId,
                         String meetingId,
                         Consumer<AgoraTokenInfo> consumer) {
        AgoraTokenInfo tokenInfo = get(agoraId);
        // Two calls for the same id made before the first response arrives both issue a network
        // request, and the later response overwrites the cached entry.
        if (tokenInfo == null) {
            TTApi.getApi().getAgoraToken(compositeDisposable, String.valueOf(agoraId), meetingId,
                    new NetSubscriber<AgoraTokenResponse>() {
                        @Override
                        public void onSuccess(AgoraTokenResponse agoraTokenResponse) {
                            // The entry is cached before the consumer runs, so a provider call
                            // made from inside the consumer is served from the map.
                            put(agoraId, agoraTokenResponse.getData());
                            if (consumer != null) {
                                consumer.accept(agoraTokenResponse.getData());
                            }
                        }
                    });
        } else {
            if (consumer != null) {
                consumer.accept(tokenInfo);
            }
        }
    }

    public void put(Integer agoraId, AgoraTokenInfo token) {
        tokens.put(agoraId, token);
    }
}
