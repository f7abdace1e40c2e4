/*
 * Reads and writes strings in one private preferences file through the context Utils holds, so
 * Utils.init must have run first.
 */
package com.robot.td.minirobot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "tudao" preferences, which attachBaseContext reads too
 */
public class SpUtils {
    private static SharedPreferences getSp() {
        return Utils.getContext().getSharedPreferences("tudao", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // An absent key gives null.
        return getSp().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is readable at once within
        // this process.
        getSp().edit().putString(key, value).apply();
    }
}
