/*
 * Forwards boolean reads and writes to the preference package's PreferenceUtils, sharing the app's
 * default SharedPreferences, so a key written here is also seen by SpUtils and the other wrappers.
 */
package com.sylarix.androidframe.common.prefs;

import android.content.Context;

/**
 * 同 {@link com.sylarix.androidframe.common.preference.PreferenceUtils}
 */
public class PreferencesUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return com.sylarix.androidframe.common.preference.PreferenceUtils.getBoolean(context, key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        com.sylarix.androidframe.common.preference.PreferenceUtils.putBoolean(context, key, value);
    }
}
