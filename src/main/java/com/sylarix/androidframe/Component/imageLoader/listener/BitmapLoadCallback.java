package com.sylarix.androidframe.Component.imageLoader.listener;

import android.graphics.Bitmap;

/**
 * Result of loading an image as a bitmap.
 */
public interface BitmapLoadCallback {
    /**
     * The url tells which request a result belongs to when one callback serves several.
     */
    void onLoaded(String url, Bitmap bitmap);

    void onFailed(String url);
}
