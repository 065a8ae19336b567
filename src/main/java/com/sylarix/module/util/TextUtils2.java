package com.sylarix.module.util;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 同 {@link StringUtils#isEmpty(String)}
 */
public class TextUtils2 {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
