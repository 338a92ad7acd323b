package com.dallatra.nesthope.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 61: WeChat's callback to <package>.wxapi.WXPayEntryActivity reaches the callback screen, which hands it on and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Test
    public void weChatCallbackIsHandledAndCloses() throws Exception {
        Intent callback = new Intent().setClassName("com.dallatra.seedao", "com.dallatra.seedao.wxapi.WXPayEntryActivity")
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(callback.getComponent(), 0);
        assertEquals(WXPayEntryActivity.class.getName(), target.targetActivity);
        assertTrue(target.exported);
        Activity screen = Robolectric.buildActivity(WXPayEntryActivity.class, callback).setup().get();
        assertTrue(screen.isFinishing());
    }
}
