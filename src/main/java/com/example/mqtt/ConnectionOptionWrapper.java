package com.example.mqtt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import n0.d.a.a.a.k_2;

public class ConnectionOptionWrapper {

    private final k_2 mqttConnectOptions;

    public ConnectionOptionWrapper(String instanceId, String accessKey, String secretKey,
                                   String groupId) throws NoSuchAlgorithmException, InvalidKeyException {
        mqttConnectOptions = new k_2();

        /*
         * 设置账号和签名
         * userName 组成格式为 Signature|%s|%s",AccessKey,InstanceId
         * password 由 macSignature 计算的签名
         * */
        mqttConnectOptions.y("Signature" + "|" + accessKey + "|" + instanceId);
        mqttConnectOptions.x(Tools.macSignature(groupId, secretKey).toCharArray());

        //清理 session 标志位 false： 表示服务器会保留客户端的连接记录，客户端重连之后能获取到服务器在客户端断开连接期间推送的消息
        //此时须确保连接的 client id 不能变，多个客户端对应同一个 client id，可能引起连接互相踢的情况。
        //true表示每次连接到服务器都以新的身份连接
        mqttConnectOptions.t(true);

        //心跳时间间隔（单位秒）
        mqttConnectOptions.v(60);
        //设置超时时间，单位为秒
        mqttConnectOptions.u(30);
        //关闭自动重连
        mqttConnectOptions.s(false);

        //最大未确认消息数
        mqttConnectOptions.w(4);
    }

    public k_2 getMqttConnectOptions() {
        return mqttConnectOptions;
    }
}
