/*
 * Single-method callback interface that receives a result object of any type.
 */
package com.dallatra.nesthope.mqtt;

/**
 * Description: js回调的接口
 */
public interface JSCallback {
    void invokeAndKeepAlive(Object result);
}
