/*
 * Tracks the emcee role and the MQTT connection state, notifying observers on each real change;
 * unlike the publish variant it has no selection flag.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

/**
 * 机器人订阅相关
 */
public class RobotSubscribeObservable extends Observable {
    // 是否是主持人
    private boolean isEmcee;
    // mqtt是否连接成功
    private boolean isMqttConnected;

    public void setMqttConnected(boolean mqttConnected) {
        if (isMqttConnected != mqttConnected) {
            isMqttConnected = mqttConnected;
            setChanged();
            notifyObservers();
        }
    }

    public void setEmcee(boolean emcee) {
        if (isEmcee != emcee) {
            isEmcee = emcee;
            setChanged();
            notifyObservers();
        }
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isMqttConnected() {
        return isMqttConnected;
    }

    /**
     * True only when the user is emcee and MQTT is connected; with emcee false, the connection
     * flag is not consulted.
     */
    public boolean available() {
        if (!isEmcee) {
            return false;
        } else return isMqttConnected;
    }
}
