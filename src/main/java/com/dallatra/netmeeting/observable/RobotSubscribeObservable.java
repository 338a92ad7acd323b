/*
 * A two-condition gate: available() is true only for an emcee with an MQTT connection, and each
 * setter notifies observers only on a real change.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class RobotSubscribeObservable extends Observable {

    private boolean isEmcee;
    private boolean isMqttConnected;

    public boolean available() {
        if (!isEmcee) {
            return false;
        }
        return isMqttConnected;
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isMqttConnected() {
        return isMqttConnected;
    }

    public void setEmcee(boolean emcee) {
        if (isEmcee != emcee) {
            isEmcee = emcee;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Repeating the same connection state, e.g. two true callbacks in a row, fires no second
     * notification.
     */
    public void setMqttConnected(boolean mqttConnected) {
        if (isMqttConnected != mqttConnected) {
            isMqttConnected = mqttConnected;
            setChanged();
            notifyObservers();
        }
    }
}
