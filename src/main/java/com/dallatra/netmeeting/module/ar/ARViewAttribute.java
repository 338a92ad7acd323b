/*
 * Exposes the layout level and AR info id that identify an AR view.
 */
package com.dallatra.netmeeting.module.ar;

public interface ARViewAttribute {

    int getLayoutLevel();

    String getARInfoId();

}
