/*
 * Each helper starts a 300 ms ObjectAnimator on one translation property and returns at once,
 * without waiting for the slide to finish.
 */
package com.dallatra.nesthope.meeting.utils;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Short slide animations for showing and hiding bars and side panels.
 */
public class AnimationUtil {
    /**
     * In milliseconds; both axes use it, so horizontal and vertical slides take the same time.
     */
    private static final long DURATION = 300;

    public static void translationX(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to).setDuration(DURATION).start();
    }

    public static void translationY(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to).setDuration(DURATION).start();
    }
}
