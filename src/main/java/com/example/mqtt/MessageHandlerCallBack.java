/*
 * No-op hook taking a topic and message text; subclasses override messageSuccess.
 */
package com.example.mqtt;

public class MessageHandlerCallBack {
    public void messageSuccess(String topic,String msg) {
    }
}
