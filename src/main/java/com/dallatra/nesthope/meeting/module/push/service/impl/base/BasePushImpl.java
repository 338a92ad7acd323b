/*
 * Base for push-service implementations that sends a push ID to the server through TTApi. The
 * request is skipped while App has no user info. A failed bind is retried once. Every request is
 * added to one lazily created CompositeDisposable kept by this instance.
 */
package com.dallatra.nesthope.meeting.module.push.service.impl.base;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.module.push.service.IPushService;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePushImpl implements IPushService {
    private CompositeDisposable disposable;

    protected void bindPushId(String pushId) {
        bindPushId(pushId, true);
    }

    /**
     * retry is true only on the first call and the retry passes false, so a second failure ends
     * without a third attempt.
     */
    private void bindPushId(String pushId, boolean retry) {
        if (App.getInstance().getUserInfo() != null)
            TTApi.getApi().bindPushId(getCompositeDisposable(), pushId,
                    new NetSubscriber<EmptyResponse>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            // 绑定失败就再绑一次
                            if (retry)
                                BasePushImpl.this.bindPushId(pushId, false);
                        }
                    });
    }

    /**
     * Created on first use and then reused, so every bind from this instance lands in the same
     * container.
     */
    protected CompositeDisposable getCompositeDisposable() {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }

}
