package com.sylarix.androidframe.Component.imageLoader.listener;

import android.widget.ImageView;

/**
 * Told when an image has loaded into its view, or failed to.
 */
public interface ImageLoadListener {
    /**
     * Both calls carry the view and url, so one listener can serve many views.
     */
    void onLoadSuccess(ImageView imageView, String url);

    void onLoadFailed(ImageView imageView, String url);
}
