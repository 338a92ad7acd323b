package com.dallatra.nesthope.meeting.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dallatra.nesthope.meeting.App;

import java.nio.charset.StandardCharsets;

public class CommonUtil {
    private static final String STRING_PREFIX = "R.string.";
    private static final Handler KEYGUARD_HANDLER = new Handler(Looper.getMainLooper());
    private static KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Unwraps context wrappers down to the activity; null when there is none.
     */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Resolves a name of the form "R.string.xxx" to that string resource in the current
     * language. Any other text is returned as it is.
     */
    public static String getString(String name) {
        if (name == null || !name.startsWith(STRING_PREFIX)) {
            return name;
        }
        Context context = App.getInstance().getApplicationContext();
        int id = context.getResources().getIdentifier(name.substring(STRING_PREFIX.length()), "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The UTF-8 bytes of text in Base64, on one line.
     */
    public static String getBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String UUID() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Turns the screen on for 10 s and lifts the keyguard for that time, so an incoming call can be shown.
     */
    public static void wakeUpAndUnlock() {
        Context context = App.getInstance().getApplicationContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "meeting:wakeup");
        wakeLock.acquire(10000);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardLock == null) {
            keyguardLock = km.newKeyguardLock("meeting:unlock");
        }
        keyguardLock.disableKeyguard();
        KEYGUARD_HANDLER.removeCallbacksAndMessages(null);
        KEYGUARD_HANDLER.postDelayed(keyguardLock::reenableKeyguard, 10000);
    }

    /**
     * Whether an activity may be started while the app is in the background, which Android
     * allows an app that holds the overlay permission.
     */
    public static boolean canBackgroundStart(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
