/*
 * Delegates to ImageUrlUtil.getResizedUrl, which returns the address unchanged whatever size is
 * given.
 */
package com.sylarix.androidframe.common.image;

import android.content.Context;

/**
 * 同 {@link ImageUrlUtil}
 */
public class ImageUrlUtils {

    public static String getSizedUrl(Context context, String url, int size) {
        return ImageUrlUtil.getResizedUrl(context, url, size);
    }
}
