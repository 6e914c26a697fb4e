package com.welveria.garudabrowser.Utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies and reads the app's language on a Resources object: "in" for Indonesian, "en" for
 * English.
 */
public class LanguageUtils {

    public static void setBahasa(Resources resources, String bahasa) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(bahasa));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static String getBahasa(Resources resources) {
        return resources.getConfiguration().locale.getLanguage();
    }
}
