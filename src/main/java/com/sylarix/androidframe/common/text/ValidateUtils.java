package com.sylarix.androidframe.common.text;

/**
 * 格式校验工具类
 */
public class ValidateUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1, e.g. "13800000000".
     */
    public static boolean isMobile(String str) {
        // matches requires the whole string to fit, so spaces or a leading + fail.
        return str != null && str.matches("1\\d{10}");
    }
}
