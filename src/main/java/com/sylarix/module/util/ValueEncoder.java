package com.sylarix.module.util;

import java.nio.charset.Charset;

/**
 * Percent-encodes request parameter values.
 */
public class ValueEncoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Percent-encodes the UTF-8 bytes of every character except A-Z, a-z, 0-9, '-', '_', '.' and
     * '~' (a space gives "%20", "/" gives "%2F", "中" gives "%E4%B8%AD"); null gives "".
     * A '%' already followed by two hex digits is kept as it is, so encoding twice gives the same
     * text as encoding once: RequestApi encodes its own values when it puts them and every value
     * again when it builds the query, and one URL-decoding restores each value. (A value whose own
     * text holds '%' and two hex digits is therefore read back as the character they stand for.)
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        int i = 0;
        while (i < value.length()) {
            char c = value.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append(c);
                i++;
            } else if (c == '%' && i + 2 < value.length()
                    && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
                sb.append(c);
                i++;
            } else {
                // A surrogate pair is taken whole, so its four UTF-8 bytes come out together. A
                // lone surrogate encodes as '?', giving "%3F".
                int count = Character.charCount(value.codePointAt(i));
                for (byte b : value.substring(i, i + count).getBytes(UTF_8)) {
                    // The mask after the shift drops the sign extension of negative bytes: byte
                    // 0xE4 (-28) gives 'E' then '4'.
                    sb.append('%').append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
                }
                i += count;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f');
    }
}
