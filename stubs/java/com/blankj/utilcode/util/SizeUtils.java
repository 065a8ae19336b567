// Stand-in for blankj utilcode (com.blankj.utilcode.util), which no registry serves: size unit
// conversion with the display metrics of the device.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.TypedValue;

public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int sp2px(float spValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                Resources.getSystem().getDisplayMetrics()));
    }
}
