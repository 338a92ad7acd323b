/*
 * Signs a user in through the front-end page and waits until the backend's user record holds this
 * device's push client id. It then checks two paths of a tapped notification. First, the intent
 * service hands an onNotificationMessageClicked intent to the onPushMessageClick callback the
 * front end registered. Second, once the push service has started, the translucent screen finishes
 * itself and starts the main activity.
 */
package com.dallatra.nesthope.meeting.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dallatra.nesthope.meeting.module.push.ui.TranslucentActivity;
import com.dallatra.nesthope.meeting.uni.module.UniPage;
import com.dallatra.seedao.Backend;
import com.dallatra.seedao.MainActivity;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** At login the push client id is bound to the user; a tapped notification reaches the front end and starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {
    @Test
    public void bindsTheClientIdAndHandsOnClicks() throws Exception {
        UniPage uni = UniPage.signedIn("push-" + UUID.randomUUID());
        Context context = RuntimeEnvironment.getApplication();
        String clientId = PushManager.getInstance().getClientid(context);
        // The id is bound after login without the test waiting on it, so the user record is
        // polled; the lookup's checked exception is rethrown unchecked for the lambda.
        uni.await(() -> {
            try {
                return clientId.equals(Backend.get("stub/user/" + uni.userInfo().getString("userUUId"), uni.user).get("data").path("pushId").asText());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // get is used here, unlike path above, so a missing pushId fails with an exception rather
        // than a plain mismatch.
        assertEquals(clientId, Backend.get("stub/user/" + uni.userInfo().getString("userUUId"), uni.user).get("data").get("pushId").asText());

        // The callback is registered before the service runs so the click has a receiver; one
        // intent must yield exactly one message.
        UniSDKInstance.Callback clicked = new UniSDKInstance.Callback();
        uni.call("Common", "onPushMessageClick", clicked);
        context.startService(new Intent("onNotificationMessageClicked").setClass(context, MyIntentService.class)
                .putExtra("data", new GTNotificationMessage()));
        assertEquals(1, clicked.received.size());

        // the notification's screen starts the app when nothing of it is open
        context.startService(new Intent(context, MyPushService.class));
        // The screen is built after MyPushService is started and with no main screen open; it must
        // finish and start MainActivity.
        TranslucentActivity screen = Robolectric.buildActivity(TranslucentActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
