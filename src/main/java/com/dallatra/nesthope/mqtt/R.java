package com.dallatra.nesthope.mqtt;

/**
 * 占位类.
 */
public final class R {

    private R() {
    }
}
