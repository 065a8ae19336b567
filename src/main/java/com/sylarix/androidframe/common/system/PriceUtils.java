package com.sylarix.androidframe.common.system;

import com.sylarix.androidframe.common.parse.ParseUtils;

import java.text.DecimalFormat;

/**
 * 金额格式化
 */
public class PriceUtils {

    /**
     * Two decimals, e.g. "12.5" gives "12.50"; a value that is not a number gives "0.00".
     */
    public static String formatPrice(String price) {
        // Default-locale symbols apply, so the separator may be a comma; rounding is half-even.
        return new DecimalFormat("0.00").format(ParseUtils.toDouble(price));
    }
}
