/*
 * Observable connection state. setConnected notifies observers only when the connected flag
 * actually flips, and it counts each flip to true, so the second and later connections set
 * isReconnect.
 */
package com.example.mqtt;

import java.util.Observable;

public class MqttConnectStatusObservable extends Observable {

    private boolean isConnected;
    private boolean isReconnect;
    private int connectedCount;

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isReconnect() {
        return isReconnect;
    }
    public synchronized void reset() {
        isConnected = false;
        isReconnect = false;
        connectedCount = 0;
    }
    public synchronized void setConnected(boolean connected) {
        if (isConnected != connected) {
            isConnected = connected;
            if (isConnected) {
                connectedCount ++;
                LogUtils.i("连接次数:" + connectedCount);
            }
            // Example: false to true gives count 1, true to false keeps 1, and false to true gives
            // 2, which sets isReconnect; it then stays true until reset or
            // setConnectedAndReconnect.
            if (connectedCount > 1) {
                isReconnect = true;
            }
            setChanged();
            notifyObservers();
        }
    }
    public synchronized void setConnectedAndReconnect(boolean connected, boolean reconnect) {
        if (isConnected != connected || isReconnect != reconnect) {
            isConnected = connected;
            isReconnect = reconnect;
            setChanged();
            notifyObservers();
        }
    }
    public synchronized void setConnectedCount(int count) {
        connectedCount = count;
    }

}
