package com.dallatra.nesthope.meeting.service;

import com.igexin.sdk.PushService;

/**
 * 推送服务
 */
public class MyPushService extends PushService {
}
