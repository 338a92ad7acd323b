/*
 * Looks up the activity registered under the name com.dallatra.seedao.wxapi.WXPayEntryActivity and
 * checks that it is an alias targeting this package's WXPayEntryActivity.
 */
package com.dallatra.nesthope.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat calls back <package>.wxapi.WXPayEntryActivity, which the manifest's alias resolves to the callback screen. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Test
    public void weChatsCallbackNameResolvesToTheScreen() throws Exception {
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName("com.dallatra.seedao", "com.dallatra.seedao.wxapi.WXPayEntryActivity"), 0);
        assertEquals(WXPayEntryActivity.class.getName(), target.targetActivity);
        // The callback comes from another app, so the alias must be exported.
        assertTrue(target.exported);
    }
}
