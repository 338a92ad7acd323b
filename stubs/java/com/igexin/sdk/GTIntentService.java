// Stand-in for the Getui push SDK: the app's receiver of push events. Each event arrives as an intent whose
// action names the callback and whose "data" extra holds its argument.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Serializable data = intent.getSerializableExtra("data");
        switch (intent.getAction()) {
            case "onReceiveServicePid" -> onReceiveServicePid(this, (Integer) data);
            case "onReceiveClientId" -> onReceiveClientId(this, (String) data);
            case "onReceiveOnlineState" -> onReceiveOnlineState(this, (Boolean) data);
            case "onReceiveMessageData" -> onReceiveMessageData(this, (GTTransmitMessage) data);
            case "onReceiveCommandResult" -> onReceiveCommandResult(this, (GTCmdMessage) data);
            case "onNotificationMessageArrived" -> onNotificationMessageArrived(this, (GTNotificationMessage) data);
            case "onNotificationMessageClicked" -> onNotificationMessageClicked(this, (GTNotificationMessage) data);
            default -> { }
        }
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
