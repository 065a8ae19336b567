/*
 * Turns text into int, long or double without throwing: each parser trims the text, and null or
 * text that does not parse yields the caller's default, or 0 in the one-argument forms.
 */
package com.sylarix.androidframe.common.parse;

/**
 * 数字解析：null、"" 或不是数字时返回默认值（未给出时为 0）
 */
public class ParseUtils {

    public static int toInt(String value) {
        return toInt(0, value);
    }

    public static int toInt(int defaultValue, String value) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Trimming first lets " 42 " give 42; overflowing text such as "3000000000" throws
            // NumberFormatException and so yields the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double toDouble(String value) {
        return toDouble(0D, value);
    }

    public static double toDouble(double defaultValue, String value) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(long defaultValue, String value) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
