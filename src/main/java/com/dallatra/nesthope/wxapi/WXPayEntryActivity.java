/*
 * An empty subclass; all WeChat pay callback handling comes from its base activity.
 */
package com.dallatra.nesthope.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
