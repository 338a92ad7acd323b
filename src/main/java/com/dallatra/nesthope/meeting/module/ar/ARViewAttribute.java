/*
 * Gives access to an AR info id together with an integer layout level.
 */
package com.dallatra.nesthope.meeting.module.ar;

public interface ARViewAttribute {

    String getARInfoId();

    int getLayoutLevel();
}
