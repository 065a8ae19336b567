/*
 * Formats an amount text to two decimals through PriceUtils.formatPrice.
 */
package com.sylarix.androidframe.common.system;

/**
 * 同 {@link PriceUtils}
 */
public class AmountFormatter {

    public static String format(String amount) {
        return PriceUtils.formatPrice(amount);
    }
}
