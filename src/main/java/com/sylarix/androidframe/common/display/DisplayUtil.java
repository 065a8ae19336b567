/*
 * Forwards dp-to-pixel conversion to DensityUtils, rounding to the nearest pixel at the display's
 * density.
 */
package com.sylarix.androidframe.common.display;

import android.content.Context;

/**
 * 同 {@link DensityUtils}
 */
public class DisplayUtil {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
