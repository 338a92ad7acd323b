/*
 * Lets callers drive either loading observable; Observable already supplies addObserver and
 * deleteObserver.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observer;

public interface ILoadingObservable {

    void addObserver(Observer observer);

    void deleteObserver(Observer observer);

    void setLoadingAndOnFrame(boolean loading, boolean onFrame);
}
