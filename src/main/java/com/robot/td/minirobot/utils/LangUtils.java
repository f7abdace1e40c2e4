/*
 * Gives back a context whose resources follow a chosen language, or the base context when none is
 * chosen.
 */
package com.robot.td.minirobot.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 语言切换
 */
public class LangUtils {
    /**
     * 0 keeps the system language, 1 is Simplified Chinese, 2 is English.
     */
    public static Context applyLanguage(Context base, int languageFlag) {
        // Any other flag, e.g. 0 or 3, returns base unchanged.
        if (languageFlag != 1 && languageFlag != 2) {
            return base;
        }
        // Works on a copy, so only the locale changes and the base context's configuration stays
        // as it was.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(languageFlag == 1 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH);
        // Resources fetched through the returned context load strings for the new locale.
        return base.createConfigurationContext(config);
    }
}
