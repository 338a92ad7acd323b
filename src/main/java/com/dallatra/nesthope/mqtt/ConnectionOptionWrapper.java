/*
 * Builds one MqttConnectOptions object in the constructor from the instance, key and client
 * identifiers, and getMqttConnectOptions hands out that same object.
 */
package com.dallatra.nesthope.mqtt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Description: 封装Mqtt的连接设置，通过getMqttConnectOptions方法对外获取
 */
public class ConnectionOptionWrapper {

    private final MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();

    public ConnectionOptionWrapper(String instanceId, String accessKey, String secretKey, String clientId)
            throws NoSuchAlgorithmException, InvalidKeyException {
        // The username joins three parts with vertical bars; for example, accessKey "ak" and
        // instanceId "i1" give "Signature|ak|i1".
        mqttConnectOptions.setUserName("Signature|" + accessKey + "|" + instanceId);
        // The password is the signature of clientId computed by Tools.macSignature with secretKey;
        // a NoSuchAlgorithmException or InvalidKeyException it raises escapes the constructor.
        mqttConnectOptions.setPassword(Tools.macSignature(clientId, secretKey).toCharArray());
        //cleansession设置为true，表示不保存会话状态
        mqttConnectOptions.setCleanSession(true);
        // Paho reads both the keep-alive interval and the connection timeout in seconds.
        mqttConnectOptions.setKeepAliveInterval(60);
        mqttConnectOptions.setConnectionTimeout(30);
        // 关闭paho mqtt客户端默认的重连机制
        mqttConnectOptions.setAutomaticReconnect(false);
        mqttConnectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
    }

    public MqttConnectOptions getMqttConnectOptions() {
        return mqttConnectOptions;
    }
}
