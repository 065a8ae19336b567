package com.sylarix.module.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The framework's default values, looked up by key.
 */
public class DefaultValues {

    /**
     * No default value is known here: the keys are hidden in the code that asks for them
     * (RequestApi asks with "").
     */
    private static final Map<String, String> VALUES = new HashMap<String, String>();

    /**
     * The default value for the key, or "" when there is none.
     */
    public static String get(String key) {
        // A HashMap accepts a null key, so every key, null included, gives "" while the map is
        // empty.
        String value = VALUES.get(key);
        return value == null ? "" : value;
    }
}
