package com.sylarix.androidframe.common.image;

import android.graphics.Bitmap;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * A copy of the bitmap stretched to the width and height in pixels.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Aspect ratio is not kept; true turns on bilinear filtering.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
