/*
 * Reads the display metrics of a context's resources to convert dp to pixels and report the screen
 * size in pixels; dip2px and dpToPx share one rounding formula.
 */
package com.sylarix.androidframe.common.display;

import android.content.Context;

/**
 * 屏幕密度与尺寸
 */
public class DensityUtils {

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /**
     * dp to pixels, rounded, e.g. 15dp at density 2.0 gives 30.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest, so 1.3dp at density
        // 1.5 gives 2, not 1.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
