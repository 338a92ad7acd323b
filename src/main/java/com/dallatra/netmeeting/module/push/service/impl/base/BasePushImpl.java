package com.dallatra.netmeeting.module.push.service.impl.base;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.module.push.service.IPushService;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.EmptyResponse;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePushImpl implements IPushService {
    private CompositeDisposable disposable;

    protected void bindPushId(String pushId) {
        // Binding only happens while user info is present; with none, the call is skipped and
        // nothing is retried.
        if (App.getInstance().getUserInfo() != null)
            TTApi.getApi().bindPushId(getCompositeDisposable(), pushId,
                    new NetSubscriber<EmptyResponse>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            super.onFailure(code, msg);
                            // 绑定失败就再绑一次
                            BasePushImpl.this.bindPushId(pushId);
                        }
                    });
    }

    /**
     * Created lazily on first use and shared by every bind request of this instance.
     */
    protected CompositeDisposable getCompositeDisposable() {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }

}
