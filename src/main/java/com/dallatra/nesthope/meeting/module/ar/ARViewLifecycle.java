/*
 * Callbacks that pass start, stop, resume and destroy lifecycle steps on to an AR view.
 */
package com.dallatra.nesthope.meeting.module.ar;

public interface ARViewLifecycle {
    void onStart();

    void onStop();

    void onResume();

    void onDestroy();
}
