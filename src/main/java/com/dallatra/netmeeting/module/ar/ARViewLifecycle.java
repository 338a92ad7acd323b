/*
 * Start, stop, resume and destroy callbacks for an AR view.
 */
package com.dallatra.netmeeting.module.ar;

public interface ARViewLifecycle {

    void onStart();

    void onStop();

    void onResume();

    void onDestroy();

}
