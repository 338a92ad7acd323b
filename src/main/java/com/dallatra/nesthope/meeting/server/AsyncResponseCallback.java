/*
 * Callback interface that receives a successful result of type T through onSuccess.
 */
package com.dallatra.nesthope.meeting.server;

public interface AsyncResponseCallback<T> {
    void onSuccess(T t);
}
