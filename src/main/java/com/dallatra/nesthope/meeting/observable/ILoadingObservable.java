/*
 * Lets loading-state holders share one type. The observer methods match those that
 * java.util.Observable already provides.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observer;

/**
 * 判断是否在当前视野内显示loading的监听器
 */
public interface ILoadingObservable {

    void addObserver(Observer o);

    void deleteObserver(Observer o);

    void setLoadingAndOnFrame(boolean isLoading, boolean isOnFrame);

}
