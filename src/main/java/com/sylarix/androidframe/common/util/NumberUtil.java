package com.sylarix.androidframe.common.util;

import com.sylarix.androidframe.common.parse.ParseUtils;

/**
 * 同 {@link ParseUtils}
 */
public class NumberUtil {

    public static double parseDouble(String value) {
        return ParseUtils.toDouble(value);
    }

    public static double toDouble(String value) {
        return ParseUtils.toDouble(value);
    }
}
