package com.sylarix.androidframe.common.text;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Used for parsing too, so fields of one digit, such as month 5, still parse.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * null or "" only; the text "null" is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Joins the items with the separator between them, e.g. [a, b, c] and "," give "a,b,c".
     */
    public static String join(Collection<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        // The separator goes only between items; an empty collection gives "".
        for (Iterator<String> iter = items.iterator(); iter.hasNext(); ) {
            sb.append(iter.next());
            if (iter.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Sets the text, a null value as "".
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }

    /**
     * Same as setText.
     */
    public static void setTextSafe(TextView textView, String text) {
        setText(textView, text);
    }

    public static void setTextSafely(TextView textView, String text) {
        setText(textView, text);
    }

    /**
     * Normalises a server date to "yyyy-MM-dd HH:mm:ss", e.g. "2017-5-1 9:03:00" gives
     * "2017-05-01 09:03:00". A value that does not read as such a date is returned as given.
     */
    public static String formatDate(String date) {
        // null and "" are returned as they came.
        if (isEmpty(date)) {
            return date;
        }
        // A new instance per call, since one SimpleDateFormat must not be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        try {
            // Lenient parsing rolls fields over, e.g. "2017-13-01 00:00:00" gives "2018-01-01
            // 00:00:00"; text after the date is ignored.
            return format.format(format.parse(date.trim()));
        } catch (ParseException e) {
            return date;
        }
    }
}
