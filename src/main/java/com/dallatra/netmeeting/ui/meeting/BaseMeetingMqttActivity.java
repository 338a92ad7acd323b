/*
 * Extends the meeting base so it reacts to MQTT messages that arrive as local broadcasts with the
 * action "MqttService". The receiver parses the "message" extra as JSON and takes the event name
 * from "event", or else from "messageEvent". It turns a few codes into the EventBus events that
 * BaseMeetingActivity handles, or into a toast, and passes every other event to onReceive on App's
 * single async executor. The activity also observes a connection-status observable; it drops that
 * observer, removes the observable from MqttManager and unregisters the receiver in onDestroy.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.example.mqtt.MqttConnectStatusObservable;
import com.example.mqtt.MqttManager;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.utils.LogUtils;
import com.dallatra.netmeeting.utils.ToastUtil;

import java.util.Observer;

import org.json.JSONObject;

public abstract class BaseMeetingMqttActivity<P extends IBasePresenter> extends BaseMeetingActivity<P> implements Observer {

    private static final String TAG = BaseMeetingMqttActivity.class.getSimpleName();
    /**
     * One instance per activity; this activity is its observer, and onDestroy removes it from
     * MqttManager.
     */
    protected final MqttConnectStatusObservable mqttConnectStatusObservable = new MqttConnectStatusObservable();
    private MqttReceiver mqttReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mqttConnectStatusObservable.addObserver(this);
        initMqttReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mqttConnectStatusObservable.deleteObserver(this);
        MqttManager.getInstance().removeConnectStatusObservable(mqttConnectStatusObservable);
        // Paired with the registration in onCreate.
        unregisterReceiver(mqttReceiver);
    }

    private void initMqttReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("MqttService");
        mqttReceiver = new MqttReceiver();
        // Not exported, so only broadcasts sent by this app are delivered.
        ContextCompat.registerReceiver(this, mqttReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Carried in the meeting-end event; BaseMeetingActivity compares it with the NORMAL and
     * ONE_TO_ONE codes.
     */
    public abstract int getMeetingType();

    /**
     * Called on the executor thread, not the main thread; any exception it throws is caught and
     * printed by dispatchMessage.
     */
    public void onReceive(Context context, Intent intent, String event, String message, JSONObject jsonObject) throws Exception {

    }

    private class MqttReceiver extends BroadcastReceiver {
        private void dispatchMessage(Context context, Intent intent, String event, String message, JSONObject jsonObject) {
            try {
                BaseMeetingMqttActivity.this.onReceive(context, intent, event, message, jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() == null) {
                return;
            }
            String message = intent.getExtras().getString("message");
            // A missing or non-JSON message makes the parse throw; the error is logged, event
            // stays null and the broadcast is ignored.
            JSONObject jsonObject = null;
            String event = null;
            try {
                jsonObject = new JSONObject(message);
                if (jsonObject.has("event")) {
                    event = jsonObject.getString("event");
                } else if (jsonObject.has("messageEvent")) {
                    event = jsonObject.getString("messageEvent");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
            if (event == null) {
                return;
            }

            JSONObject finalJsonObject = jsonObject;
            String finalEvent = event;
            // "3009" and "4002" both end the meeting, "4000" only warns that the end is near, and
            // "3008" means this user was kicked out.
            switch (event) {
                case "loggedOut":
                    EventBusManager.getInstance().post(Event.getLogoutEvent());
                    break;
                case "3009":
                case "4002":
                    EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(getMeetingType()));
                    break;
                case "4000":
                    ToastUtil.showLongToast(BaseMeetingMqttActivity.this, getString(R.string.meeting_is_coming_to_an_end));
                    break;
                case "3008":
                    EventBusManager.getInstance().post(Event.getAlreadyKickOutOfMeetingEvent());
                    break;
                default:
                    // The final copies let the lambda capture values that were assigned inside the
                    // try block.
                    App.getInstance().getAsyncSingleExecutor().execute(() -> dispatchMessage(context, intent, finalEvent, message, finalJsonObject));
                    break;
            }
        }
    }
}
