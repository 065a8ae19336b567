package com.sylarix.androidframe.common.text;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 文字样式工具类
 */
public class SpanUtil {

    /**
     * Same as setForegroundColor.
     */
    public static CharSequence highlight(String text, String colorHex, int start) {
        return setForegroundColor(text, colorHex, start);
    }

    /**
     * Colours the text from start to its end, e.g. ("实付款：¥9.90", "#f25d56", 4) colours "¥9.90".
     */
    public static CharSequence setForegroundColor(String text, String colorHex, int start) {
        // colorHex must be in a form Color.parseColor reads, such as "#RRGGBB"; other text throws
        // IllegalArgumentException.
        SpannableString span = new SpannableString(text);
        // start must be between 0 and the text's length, else setSpan throws.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Sets the range [start, end) in bold, keeping the spans the text already has.
     */
    public static CharSequence setRangeStyle(CharSequence text, int start, int end) {
        // Copying into a SpannableString keeps the spans of a Spanned input.
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
