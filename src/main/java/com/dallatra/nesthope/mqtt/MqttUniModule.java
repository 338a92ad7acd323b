/*
 * Exposes MQTT control to uni-app pages. setOptions stores the broker settings in static fields of
 * MyMqttService, and connect stores the JavaScript callbacks there and then binds the service,
 * whose binding starts the connection. The other methods forward to the MqttManager singleton. So
 * setOptions must run before connect, and publish, subscribe and unsubscribe do nothing until the
 * service is bound and connected.
 */
package com.dallatra.nesthope.mqtt;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * MQTT模块实例化对象，在需要使用MQTT模块的uni-app页面引入使用即可
 */
public class MqttUniModule extends UniModule {

    private static final String TAG = "MqttUniModule";

    @UniJSMethod
    public void setOptions(JSONObject options) {
        MyMqttService.setOptions(options);
    }

    /**
     * 初始化回调并绑定MQTT服务
     */
    @UniJSMethod
    public void connect(UniJSCallback successCallback, UniJSCallback failCallback, UniJSCallback reconnectCallback) {
        // Each callback must be non-null, because a method reference on a null receiver throws at
        // once; invokeAndKeepAlive lets the same JavaScript function fire many times.
        MyMqttService.successCallback = successCallback::invokeAndKeepAlive;
        MyMqttService.failCallback = failCallback::invokeAndKeepAlive;
        MyMqttService.reconnectCallback = reconnectCallback::invokeAndKeepAlive;
        MqttManager.getInstance().bindMqttService(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void disconnect() {
        MqttManager.getInstance().disconnect();
    }

    @UniJSMethod
    public boolean isConnected() {
        return MqttManager.getInstance().isConnected();
    }

    @UniJSMethod
    private void reconnect(){
        // Fires the stored reconnect callback with a null argument and leaves the connection
        // itself untouched.
        if(MyMqttService.reconnectCallback!=null) MyMqttService.reconnectCallback.invokeAndKeepAlive(null);
    }

    @UniJSMethod
    public void release() {
        MqttManager.getInstance().unbindMqttService(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void message(UniJSCallback successCallback) {
        MyMqttService.messageCallback = successCallback::invokeAndKeepAlive;
    }

    @UniJSMethod(uiThread = false)
    public void publish(String topic, String msg, int qos) {
        MqttManager.getInstance().publish(topic, msg, qos);
    }

    @UniJSMethod(uiThread = false)
    public void subscribe(String topic, int qos) {
        MqttManager.getInstance().subscribe(topic, qos);
    }

    @UniJSMethod(uiThread = false)
    public void unsubscribe(String topic) {
        MqttManager.getInstance().unsubscribe(topic);
    }

}
