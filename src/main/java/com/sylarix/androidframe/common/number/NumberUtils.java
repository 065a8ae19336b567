/*
 * Forwards string-to-int and string-to-double conversion to ParseUtils, where null or unparsable
 * text gives 0.
 */
package com.sylarix.androidframe.common.number;

import com.sylarix.androidframe.common.parse.ParseUtils;

/**
 * 同 {@link ParseUtils}
 */
public class NumberUtils {

    public static int toInt(String value) {
        return ParseUtils.toInt(value);
    }

    public static double toDouble(String value) {
        return ParseUtils.toDouble(value);
    }
}
