/*
 * Two nested classes that convert dp to pixels under different names; both delegate to
 * display.DensityUtils.dpToPx and give identical results.
 */
package com.sylarix.androidframe.common;

import android.content.Context;

/**
 * 屏幕密度换算（同 {@link com.sylarix.androidframe.common.display.DensityUtils}）
 */
public class DisplayUtils {

    public static class Density {

        public static int dp2px(Context context, int dp) {
            return com.sylarix.androidframe.common.display.DensityUtils.dpToPx(context, dp);
        }
    }

    public static class DensityUtils {

        public static int dip2px(Context context, int dp) {
            return com.sylarix.androidframe.common.display.DensityUtils.dpToPx(context, dp);
        }
    }
}
