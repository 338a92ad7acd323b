/*
 * Callback that delivers the successful result of an asynchronous operation.
 */
package com.dallatra.netmeeting.server;

/**
 * Declares no failure method.
 */
public interface AsyncResponseCallback<T> {
    void onSuccess(T value);
}
