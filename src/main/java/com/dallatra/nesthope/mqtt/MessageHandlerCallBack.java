/*
 * Base callback whose messageSuccess receives a topic and a message and does nothing unless a
 * subclass overrides it.
 */
package com.dallatra.nesthope.mqtt;

public class MessageHandlerCallBack {
    public void messageSuccess(String topic, String message){}
}
