/*
 * Push service contract: two steps, each given an Android Context.
 */
package com.dallatra.nesthope.meeting.module.push.service;

import android.content.Context;

/**
 * 消息推送服务
 */
public interface IPushService {
    void initSdk(Context context);

    void register(Context context);
}
