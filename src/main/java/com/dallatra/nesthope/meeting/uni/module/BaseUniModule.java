/*
 * Base for uni-app modules that share one CompositeDisposable, created lazily, which
 * checkCallingExists passes to MeetingCallManager's call check and which is disposed when the host
 * activity is destroyed.
 */
package com.dallatra.nesthope.meeting.uni.module;

import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import io.dcloud.feature.uniapp.common.UniModule;
import io.reactivex.disposables.CompositeDisposable;

public class BaseUniModule extends UniModule {
    private CompositeDisposable compositeDisposable;

    protected void checkCallingExists() {
        MeetingCallManager.getInstance().checkCallingExists(mUniSDKInstance.getContext(), getCompositeDisposable());
    }

    /**
     * Created on first use, so subclasses should get it through this method; the field is not
     * cleared after dispose, so later calls return the already disposed container.
     */
    protected CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
