/*
 * Observable that holds the MQTT connection state. Its setters notify registered observers
 * synchronously on the calling thread, and only when a stored value actually changes.
 */
package com.dallatra.nesthope.mqtt;

import java.util.Observable;

/**
 * Description: 抽象专门用于观察数据mqtt连接状态的观察主体，外界如果需要接收到mqtt连接状态发生改变时的回调，只需要实现观察者
 */
public class MqttConnectStatusObservable extends Observable {

    private boolean isConnected;

    private boolean isReconnect;

    /**
     * Counts transitions into the connected state since the last reset or explicit set.
     */
    private int connectedCount;

    public synchronized void setConnected(boolean connected) {
        if (isConnected != connected) {
            isConnected = connected;
            if (isConnected) {
                connectedCount++;
                LogUtils.i("连接次数:" + connectedCount);
            }
            // From the second connection on, isReconnect turns true and stays true until reset or
            // setConnectedAndReconnect: connecting gives a count of 1, disconnecting keeps it at
            // 1, and connecting again gives 2 and a reconnect.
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

    public synchronized void setConnectedCount(int connectedCount) {
        this.connectedCount = connectedCount;
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    /**
     * Clears the state without notifying observers.
     */
    public synchronized void reset() {
        isConnected = false;
        isReconnect = false;
        connectedCount = 0;
    }
}
