package com.dallatra.nesthope.meeting.module.push.service.impl;

import android.content.Context;

import com.dallatra.nesthope.meeting.module.push.service.impl.base.BasePushImpl;
import com.igexin.sdk.PushManager;

/**
 * Push through the push SDK the app carries (Getui, see service/MyIntentService): its client id is the push id
 * bound to the logged-in user.
 */
public class XGServiceImpl extends BasePushImpl {
    @Override
    public void initSdk(Context context) {
        PushManager.getInstance().initialize(context);
    }

    @Override
    public void register(Context context) {
        bindPushId(PushManager.getInstance().getClientid(context));
    }
}
