/*
 * Keeps at most one MqttReceiver registered for the "MqttService" action, as a receiver other apps
 * cannot reach. The receiver field guards both calls, so repeated registration or unregistration
 * does nothing.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.IntentFilter;

public class MqttReceiveManager {

    private static final MqttReceiveManager ourInstance = new MqttReceiveManager();
    private MqttReceiver receiver;

    public static MqttReceiveManager getInstance() {
        return ourInstance;
    }

    private MqttReceiveManager() {
    }

    public void registerMqttReceiveReceiver(Context context) {
        if (receiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("MqttService");//MqttService广播
            this.receiver = new MqttReceiver();
            context.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public void unregisterMqttReceiveReceiver(Context context) {
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException if this context is not the one
            // that registered the receiver.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
