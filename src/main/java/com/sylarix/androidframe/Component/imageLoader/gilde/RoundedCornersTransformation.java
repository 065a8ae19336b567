/*
 * Glide transformation that redraws the picture into a bitmap of the same size as a rounded
 * rectangle inset by margin. When a border width is given, it also strokes a border inside that
 * shape. The constructor converts the border width from dp to pixels once. transform reuses a
 * pooled bitmap when the pool has one. getId puts every parameter into the cache key, so instances
 * with different settings do not share cached results.
 */
package com.sylarix.androidframe.Component.imageLoader.gilde;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds the corners of the loaded picture, inset by margin pixels on each side; with a rectDp
 * above 0 a border of that width (dp) in rectColor is drawn inside the rounded edge.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The only corner type; transform rounds all four corners whatever value is passed.
     */
    public enum CornerType {
        ALL
    }

    private int radius;
    private int margin;
    private CornerType cornerType;
    private float borderWidth;
    private int borderColor;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType,
                                        float rectDp, int rectColor) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
        // A rectDp of 1 at density 3 gives a 3 px border, and 0 draws no border.
        this.borderWidth = rectDp * context.getResources().getDisplayMetrics().density;
        this.borderColor = rectColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's size, not outWidth and outHeight; a new bitmap is made
        // only when the pool returns none.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the source at its own coordinates, so the rectangle cuts the
        // picture rather than scaling it: with margin 10 on a 100x100 picture, only pixels 10 to
        // 90 are drawn.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke is centred on its path, so insetting by half its width keeps the whole
            // border inside the rounded shape: a 4 px border is inset 2 px on each side.
            rect.inset(borderWidth / 2, borderWidth / 2);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide's cache key; any parameter left out here would let different settings share one
        // cached bitmap.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType
                + ", border=" + borderWidth + ", color=" + borderColor + ")";
    }
}
