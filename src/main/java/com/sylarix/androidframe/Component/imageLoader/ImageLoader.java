package com.sylarix.androidframe.Component.imageLoader;

import android.widget.ImageView;

import com.sylarix.androidframe.Component.imageLoader.gilde.GlideImageLoader;
import com.sylarix.androidframe.Component.imageLoader.listener.ImageLoadListener;

/**
 * The app's image loader. The display* forms show the image as it is (an animated gif too), with
 * the given placeholder or none (0 or -1); loadImage, displayImageWithPlaceholder, displayLogo and
 * displayAvatar fall back to the default customer picture when given no placeholder.
 */
public class ImageLoader extends GlideImageLoader {

    private static ImageLoader instance;

    /**
     * Created on first use and shared after that; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, int placeholderResId, ImageView imageView) {
        loadImageWithListener(url, imageView, placeholderResId, null);
    }

    public void displayImage(String url, ImageView imageView) {
        // Placeholder 0 means no placeholder, as the class comment describes.
        loadImageWithListener(url, imageView, 0, null);
    }

    public void displayImage(String url, ImageView imageView, ImageLoadListener listener) {
        loadImageWithListener(url, imageView, 0, listener);
    }

    /**
     * Does exactly what displayImage(url, placeholderResId, imageView) does.
     */
    public void display(String url, int placeholderResId, ImageView imageView) {
        loadImageWithListener(url, imageView, placeholderResId, null);
    }

    /**
     * Goes through loadImage, not loadImageWithListener, which is what gives this form the
     * default-picture fallback.
     */
    public void loadImage(String url, int placeholderResId, ImageView imageView) {
        loadImage(url, imageView, placeholderResId, 0, null);
    }

    public void displayImageWithPlaceholder(String url, int placeholderResId, ImageView imageView) {
        loadImage(url, imageView, placeholderResId, 0, null);
    }

    /**
     * displayLogo and displayAvatar both pass 0, so each always gets the default picture as
     * placeholder.
     */
    public void displayLogo(String url, ImageView imageView) {
        loadImage(url, imageView, 0, 0, null);
    }

    public void displayAvatar(String url, ImageView imageView) {
        loadImage(url, imageView, 0, 0, null);
    }
}
