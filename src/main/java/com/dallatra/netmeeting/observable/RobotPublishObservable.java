/*
 * Gates on three conditions: emcee role, MQTT connection and selection. Each setter notifies
 * observers only when its flag actually changes, so listeners re-check available() after each
 * notification.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class RobotPublishObservable extends Observable {

    private boolean isEmcee;
    private boolean isMqttConnected;
    private boolean isSelected;

    /**
     * Short-circuits in the order emcee, connection, selection; e.g. emcee and selected but
     * disconnected yields false.
     */
    public boolean available() {
        if (!isEmcee) {
            return false;
        }
        if (!isMqttConnected) {
            return false;
        }
        return isSelected;
    }

    public boolean isEmcee() {
        return isEmcee;
    }

    public boolean isMqttConnected() {
        return isMqttConnected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setEmcee(boolean emcee) {
        if (isEmcee != emcee) {
            isEmcee = emcee;
            setChanged();
            notifyObservers();
        }
    }

    public void setMqttConnected(boolean mqttConnected) {
        if (isMqttConnected != mqttConnected) {
            isMqttConnected = mqttConnected;
            setChanged();
            notifyObservers();
        }
    }

    /**
     * Selection is kept while unavailable, so it takes effect once the other two flags turn true.
     */
    public void setSelected(boolean selected) {
        if (isSelected != selected) {
            isSelected = selected;
            setChanged();
            notifyObservers();
        }
    }
}
