/*
 * Forwards string reads and writes to the preference package's PreferenceUtils, so values land in
 * the same default SharedPreferences and a missing key reads as "".
 */
package com.sylarix.androidframe.common.prefs;

import android.content.Context;

/**
 * 同 {@link com.sylarix.androidframe.common.preference.PreferenceUtils}
 */
public class PreferenceUtils {

    public static String getString(Context context, String key) {
        return com.sylarix.androidframe.common.preference.PreferenceUtils.getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        com.sylarix.androidframe.common.preference.PreferenceUtils.putString(context, key, value);
    }
}
