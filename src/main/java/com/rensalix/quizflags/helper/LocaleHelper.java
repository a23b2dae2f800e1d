package com.rensalix.quizflags.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved by the language picker ("language_code" in "PreferencesSettings",
 * "en" when none) as the default locale and in the resources' configuration.
 */
public class LocaleHelper {

    public static void setAppLocale(Context context) {
        String languageCode = context.getSharedPreferences("PreferencesSettings", Context.MODE_PRIVATE)
                .getString("language_code", "en");
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // setLocale also sets the layout direction, right to left for Arabic.
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
