/*
 * Declares a single query, isScale, which answers with a boolean.
 */
package com.dallatra.nesthope.meeting.listener;

public interface IsScaleListener {
    boolean isScale();
}
