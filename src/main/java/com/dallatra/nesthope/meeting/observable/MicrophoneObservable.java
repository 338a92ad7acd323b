/*
 * Holds the microphone-on state. Unlike the other holders, it notifies on every call, even when
 * the value is unchanged.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.Observable;

public class MicrophoneObservable extends Observable {

    private boolean isMicrophoneOn;

    public void setMicrophoneOn(boolean isMicrophoneOn) {
        this.isMicrophoneOn = isMicrophoneOn;
        setChanged();
        notifyObservers();
    }

    public boolean available() {
        return isMicrophoneOn;
    }

}
