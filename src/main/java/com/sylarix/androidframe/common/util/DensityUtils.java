/*
 * Forwards dp-to-pixel conversion to the display package's DensityUtils, which rounds to the
 * nearest pixel.
 */
package com.sylarix.androidframe.common.util;

import android.content.Context;

/**
 * 同 {@link com.sylarix.androidframe.common.display.DensityUtils}
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return com.sylarix.androidframe.common.display.DensityUtils.dpToPx(context, dp);
    }
}
