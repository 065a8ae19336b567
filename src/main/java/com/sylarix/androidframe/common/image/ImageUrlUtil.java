package com.sylarix.androidframe.common.image;

import android.content.Context;

/**
 * 图片地址工具类
 */
public class ImageUrlUtil {

    /**
     * The address of the image at the given size in pixels. No resize form is known for the image
     * host, so the address is returned as given.
     */
    public static String getResizedUrl(Context context, String url, int size) {
        // Context and size are not read; null stays null.
        return url;
    }
}
