/*
 * Tracks three conditions, the emcee role, the MQTT connection and selection, and notifies
 * observers each time one of them changes value. A setter called with the current value neither
 * stores it nor notifies.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

/**
 * 机器人发布信息相关
 */
public class RobotPublishObservable extends Observable {
    // 是否是主持人
    private boolean isEmcee;
    // mqtt是否连接成功
    private boolean isMqttConnected;
    // 是否被选中
    private boolean isSelected;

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

    public void setSelected(boolean selected) {
        if (isSelected != selected) {
            isSelected = selected;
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

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Checked in the order emcee, connection, selection. Emcee and connected but not selected
     * gives false; only all three true gives true.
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
}
