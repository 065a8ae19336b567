package com.sylarix.androidframe.common.text;

import android.widget.TextView;

/**
 * 字符串工具类（isEmpty、setText 同 {@link StringUtils}）
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    /**
     * Only null changes; "" and all other strings come back as they are.
     */
    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static void setText(TextView textView, String text) {
        StringUtils.setText(textView, text);
    }

    /**
     * Shows the prefix followed by the value, e.g. "真实姓名：" and "张三" give "真实姓名：张三"; a null
     * value shows the prefix alone.
     */
    public static void setTextWithPrefix(TextView textView, String value, String prefix) {
        // A null prefix shows as "null" through string concatenation.
        textView.setText(prefix + nullToEmpty(value));
    }
}
