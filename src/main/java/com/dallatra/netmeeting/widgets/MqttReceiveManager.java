/*
 * Process-wide singleton that registers one MqttReceiver for the "MqttService" action as a
 * non-exported receiver. A second register call is ignored until unregister, which does nothing
 * when no receiver is held.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Mqtt 接收工具类
 */
public class MqttReceiveManager {
    private static final MqttReceiveManager ourInstance = new MqttReceiveManager();
    private MqttReceiver receiver;

    private MqttReceiveManager() {
    }

    public static MqttReceiveManager getInstance() {
        return ourInstance;
    }

    public void registerMqttReceiveReceiver(Context context) {
        // receiver doubles as the registered flag; unregister clears it, so a later call registers
        // a fresh instance.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("MqttService");
            receiver = new MqttReceiver();
            ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public void unregisterMqttReceiveReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
