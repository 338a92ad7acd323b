/*
 * Declares a single callback, onFrame, which returns a boolean result to its caller.
 */
package com.dallatra.nesthope.meeting.listener;

public interface IOnFrameListener {
    boolean onFrame();
}
