/*
 * Holds the microphone-on flag that available() reports to observers.
 */
package com.dallatra.netmeeting.observable;

import java.util.Observable;

public class MicrophoneObservable extends Observable {

    private boolean isMicrophoneOn;

    public boolean available() {
        return isMicrophoneOn;
    }

    public void setMicrophoneOn(boolean microphoneOn) {
        // There is no change check here, so every call notifies observers, even when the value is
        // the same.
        isMicrophoneOn = microphoneOn;
        setChanged();
        notifyObservers();
    }

}
