package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibratorUtil {

    /**
     * pattern alternates off and on times in ms; with repeat it loops until stopVibrate.
     */
    public static void vibrate(Context context, long[] pattern, boolean repeat) {
        getVibrator(context).vibrate(VibrationEffect.createWaveform(pattern, repeat ? 0 : -1));
    }

    public static void stopVibrate(Context context) {
        getVibrator(context).cancel();
    }

    private static Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
