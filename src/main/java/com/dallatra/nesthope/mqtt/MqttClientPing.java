/*
 * Synchronous Paho client that lets the caller supply the ping sender used for keep-alive pings.
 */
package com.dallatra.nesthope.mqtt;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPingSender;

/**
 * Description: MqttClient whose underlying async client uses the given ping sender.
 */
public class MqttClientPing extends MqttClient {

    public MqttClientPing(String serverURI, String clientId, MqttClientPersistence persistence, MqttPingSender pingSender) throws MqttException {
        super(serverURI, clientId, persistence);
        // This replaces the async client that the superclass constructor created with one built on
        // pingSender, so the MqttClient calls delegate to the replacement.
        aClient = new MqttAsyncClient(serverURI, clientId, persistence,pingSender);
    }
}
