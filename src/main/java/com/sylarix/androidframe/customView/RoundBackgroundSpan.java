/*
 * Draws a span's text as a centred label on a rounded-rectangle background, in place of normal
 * text. getSize measures the text plus horizontal padding and stores it in spanWidth. draw later
 * reads that width for the rectangle's right edge and for the label's centre, so a draw relies on
 * an earlier getSize. The constructor and setHorizontalPadding take sp/dp values and convert them
 * to pixels once.
 */
package com.sylarix.androidframe.customView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 带圆角背景的Span
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    /**
     * Last width returned by getSize, padding included; both drawing helpers read it.
     */
    private int spanWidth;
    private int textSize;
    private int backgroundColor;
    private int textColor;
    private int cornerRadius;
    private int horizontalPadding;
    private Paint.Style style = Paint.Style.FILL;

    public RoundBackgroundSpan(int backgroundColor, int textColor, int textSize, int cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = SizeUtils.sp2px(textSize);
        this.cornerRadius = SizeUtils.dp2px(cornerRadius);
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = SizeUtils.dp2px(horizontalPadding);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        // Measured with the line's paint rather than the label's textSize, then padding is added
        // once: 50px of text and 8px padding give 58.
        spanWidth = (int) paint.measureText(text, start, end) + horizontalPadding;
        return spanWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Background goes first: drawLabel changes the passed paint's size, color, alignment and style,
        // while the background height uses the line's own metrics.
        drawBackground(canvas, x, y, paint);
        drawLabel(canvas, text, start, end, Math.round(x), y, paint);
    }

    private void drawBackground(Canvas canvas, float x, int y, Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

        // Padding is taken off again, so the rectangle covers only the text width and the padding
        // stays as a gap after it: x=10, spanWidth 58 and padding 8 give a right edge of 60.
        RectF rectF = new RectF(x, y + fmi.ascent, spanWidth + x - horizontalPadding, y + fmi.descent);

        // A STROKE style set through setStyle outlines the rectangle instead of filling it.
        paint.setStyle(style);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    private void drawLabel(Canvas canvas, CharSequence text, int start, int end, int x, int y, Paint paint) {
        // The line's metrics, which the background spans, before the label's size replaces them.
        Paint.FontMetricsInt lineFmi = paint.getFontMetricsInt();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();

        // With CENTER alignment this is the rectangle's middle: (58 - 8) / 2 + 10 = 35.
        int xPos = (spanWidth - horizontalPadding) / 2 + x;
        // Centres the label in the background: for example, y=100, line ascent -30 and descent 8,
        // label ascent -20 and descent 6 give 100 + (-22 + 14) / 2 = 96.
        int yPos = y + (lineFmi.ascent + lineFmi.descent - fmi.ascent - fmi.descent) / 2; // 计算文字基线

        canvas.drawText(text.subSequence(start, end).toString(), xPos, yPos, paint);
    }
}
