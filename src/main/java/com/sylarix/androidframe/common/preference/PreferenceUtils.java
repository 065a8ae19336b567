/*
 * Reads and writes strings, ints and booleans in the app's default SharedPreferences, fetched anew
 * on each call from the given context; writes use apply, so they update memory at once and reach
 * disk in the background.
 */
package com.sylarix.androidframe.common.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 读写（应用的默认 SharedPreferences）
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * "" when the key is not set.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns before the disk write finishes, so a read right after sees the new value,
        // but the value may not be on disk yet if the process ends at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * -1 when the key is not set.
     */
    public static int getInt(Context context, String key) {
        // A stored -1 and a missing key read the same.
        return getPreferences(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
