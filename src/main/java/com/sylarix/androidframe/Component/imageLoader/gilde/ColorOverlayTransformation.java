package com.sylarix.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Lays a colour (ARGB, usually translucent) over the loaded picture; colour 0 leaves the picture
 * as it is. The mode the loader passes, 2, lays the colour evenly over the whole picture, the only
 * mode there is.
 */
public class ColorOverlayTransformation extends BitmapTransformation {

    private int mode;
    private int color;

    public ColorOverlayTransformation(Context context, int mode, int color) {
        super(context);
        this.mode = mode;
        this.color = color;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Skipping here also avoids taking a bitmap from the pool for a colour that would change
        // nothing.
        if (color == 0) {
            return toTransform;
        }
        // getConfig() returns null for a bitmap whose format it cannot name, and the pool needs a
        // real config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The result has the source's size; outWidth and outHeight are not used. The pool may
        // return null, and a new bitmap is made then.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), config);
        }
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        // Blends the colour over every pixel by its alpha. Mode is not read here.
        canvas.drawColor(color);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in the cache key, so every field that changes the output has to
        // appear in it.
        return "ColorOverlayTransformation(mode=" + mode + ", color=" + color + ")";
    }
}
