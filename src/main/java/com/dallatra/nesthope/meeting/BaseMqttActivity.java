/*
 * Activity base that listens for in-app "MqttService" broadcasts, parses their JSON "message"
 * extra and dispatches each one by its event name. The receiver is registered in onCreate and
 * unregistered in onDestroy. A "loggedOut" event becomes a logout event posted through
 * EventBusManager. Every other named event goes to the onReceive hook, which runs on the app's
 * async single executor and not on the main thread.
 */
package com.dallatra.nesthope.meeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.utils.LogUtils;

import org.json.JSONObject;

public abstract class BaseMqttActivity<P extends IBasePresenter> extends BaseActivity<P> {

    private static final String TAG = BaseMqttActivity.class.getSimpleName();

    private BaseMqttActivity<P>.MqttReceiver mqttReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMqttReceiver();
    }

    private void initMqttReceiver() {
        IntentFilter mqttIntentFilter = new IntentFilter();
        mqttIntentFilter.addAction("MqttService");
        mqttReceiver = new MqttReceiver();
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        registerReceiver(mqttReceiver, mqttIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mqttReceiver);
    }

    private class MqttReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                String message = intent.getExtras().getString("message");
                String messageEvent = null;
                JSONObject jsonObject = null;
                // The event name comes from "event", or else from "messageEvent"; if neither key
                // exists or parsing throws (for example on a non-JSON message), messageEvent stays
                // null and the broadcast is dropped below.
                try {
                    jsonObject = new JSONObject(message);
                    if (jsonObject.has("event")) {
                        messageEvent = jsonObject.getString("event");
                    } else if (jsonObject.has("messageEvent")) {
                        messageEvent = jsonObject.getString("messageEvent");
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, e.getMessage());
                }

                // Copied into locals that are never reassigned, because the lambda below can
                // capture only effectively final variables.
                String event = messageEvent;
                JSONObject jsonObjectFinal = jsonObject;

                if (event == null) {
                    return;
                }

                if (TextUtils.equals("loggedOut", event)) {
                    EventBusManager.getInstance().post(Event.getLogoutEvent());
                } else {
                    // Exceptions thrown by the subclass hook are caught and printed, so they do
                    // not escape on the executor thread.
                    App.getInstance().getAsyncSingleExecutor().execute(() -> {
                        try {
                            BaseMqttActivity.this.onReceive(context, intent, event, message, jsonObjectFinal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        }
    }

    /**
     * Hook for subclasses, called off the main thread with the raw message and its parsed JSON;
     * the default does nothing.
     */
    public void onReceive(Context context, Intent intent, String event, String message, JSONObject jsonObject) throws Exception {

    }
}
