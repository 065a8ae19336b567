/*
 * Holds a dot's diameter in dp and its colour, and turns a view into a round dot of that size; the
 * setters must run before apply, since apply reads the fields at call time.
 */
package com.sylarix.androidframe.common.javabean;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.sylarix.androidframe.common.display.DensityUtils;

/**
 * 圆点指示器样式：宽（dp）与颜色
 */
public class IndicatorStyle {

    private int width;
    private int color;

    /**
     * The dot's diameter in dp.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Makes the view a round dot of the colour, the width wide and high.
     */
    public void apply(View view) {
        int size = DensityUtils.dpToPx(view.getContext(), width);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        view.setBackgroundDrawable(dot);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params are null while the view has no parent yet; then only the background
        // drawable carries the size.
        if (params != null) {
            params.width = size;
            params.height = size;
            view.setLayoutParams(params);
        }
    }
}
