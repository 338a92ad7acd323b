/*
 * Adds MQTT message handling to the meeting base activity: onCreate registers a receiver for the
 * "MqttService" action, which parses the "message" extra as JSON and takes the event name from
 * "event" or else "messageEvent". A few known codes become event-bus posts or a toast, and all
 * others go to the overridable onReceive hook on the executor App provides. onDestroy detaches the
 * connect-status observable and unregisters the receiver.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.utils.LogUtils;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.mqtt.MqttConnectStatusObservable;
import com.dallatra.nesthope.mqtt.MqttManager;

import java.util.Observer;

import org.json.JSONObject;

public abstract class BaseMeetingMqttActivity<P extends IBasePresenter> extends BaseMeetingActivity<P> implements Observer {
    private static final String TAG = BaseMeetingMqttActivity.class.getSimpleName();

    /**
     * This activity observes it from onCreate on; onDestroy detaches it from both this activity
     * and MqttManager.
     */
    protected final MqttConnectStatusObservable mqttConnectStatusObservable = new MqttConnectStatusObservable();
    private MqttReceiver mqttReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mqttConnectStatusObservable.addObserver(this);
        initMqttReceiver();
    }

    private void initMqttReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MqttService");
        mqttReceiver = new MqttReceiver();
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver; the registration
        // is paired with unregisterReceiver in onDestroy.
        registerReceiver(mqttReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mqttConnectStatusObservable.deleteObserver(this);
        MqttManager.getInstance().removeConnectStatusObservable(mqttConnectStatusObservable);
        unregisterReceiver(mqttReceiver);
    }

    private class MqttReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() == null) {
                return;
            }
            // A missing or non-JSON message makes the JSONObject constructor throw; the error is
            // logged, eventName stays null, and the method returns below.
            String message = intent.getExtras().getString("message");
            String eventName = null;
            JSONObject messageJsonObject = null;
            try {
                messageJsonObject = new JSONObject(message);
                // "event" wins when both keys are present.
                if (messageJsonObject.has("event")) {
                    eventName = messageJsonObject.getString("event");
                } else if (messageJsonObject.has("messageEvent")) {
                    eventName = messageJsonObject.getString("messageEvent");
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }

            if (eventName == null) {
                return;
            }
            final String finalEventName = eventName;
            final JSONObject finalJsonObject = messageJsonObject;
            switch (finalEventName) {
                case "loggedOut":
                    EventBusManager.getInstance().post(Event.getLogoutEvent());
                    break;
                case "3008":
                    EventBusManager.getInstance().post(Event.getAlreadyKickOutOfMeetingEvent());
                    break;
                case "3009":
                // Both codes post the same meeting-end event, tagged with the subclass's
                // getMeetingType().
                case "4002":
                    EventBusManager.getInstance().post(Event.getMeetingAlreadyEndEvent(getMeetingType()));
                    break;
                case "4000":
                    ToastUtil.showLongToast(BaseMeetingMqttActivity.this, getString(R.string.meeting_is_coming_to_an_end));
                    break;
                default:
                    // Unlisted events run on App's executor instead of inside the receiver
                    // callback; exceptions from the hook are printed and go no further.
                    App.getInstance().getAsyncSingleExecutor().execute(() -> {
                        try {
                            BaseMeetingMqttActivity.this.onReceive(context, intent, finalEventName, message, finalJsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Compared against Constant.MeetingType codes by the meeting-end handler to choose between the
     * end dialog and the toast-and-close path.
     */
    public abstract int getMeetingType();

    /**
     * No-op by default; it receives the raw intent, the event name, the message text and the
     * parsed JSON for any event not mapped above.
     */
    public void onReceive(Context context, Intent intent, String eventName, String message, JSONObject jsonObject) throws Exception {
    }
}
