package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtil {

    /**
     * A context whose resources use the given language and country, e.g. "zh" and "CN".
     */
    public static Context changeLanguage(Context context, String language, String country) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(new Locale(language, country));
        return context.createConfigurationContext(config);
    }

    /**
     * Switches the application's resources to a language tag such as "en-US".
     */
    public static void setApplicationLanguage(Context context, String language) {
        String[] parts = language.split("-");
        Resources res = context.getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(new Locale(parts[0], parts.length > 1 ? parts[1] : ""));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
