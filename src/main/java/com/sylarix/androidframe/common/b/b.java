package com.sylarix.androidframe.common.b;

import com.sylarix.androidframe.common.parse.ParseUtils;

/**
 * 同 {@link ParseUtils}: a = toInt, c = toDouble
 */
public class b {

    public static int a(String value) {
        return ParseUtils.toInt(value);
    }

    public static double c(String value) {
        return ParseUtils.toDouble(value);
    }
}
