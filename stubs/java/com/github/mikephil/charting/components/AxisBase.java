// Stand-in for MPAndroidChart 3.0.0-beta1 (com.github.mikephil.charting), which no registry serves:
// an axis, its range, labels and grid lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

/**
 * Holds the axis settings and works out the range and label values itself; calculate must run
 * before getLabelValues, which reads the range that calculate sets.
 */
public abstract class AxisBase extends ComponentBase {
    private AxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private int gridColor = Color.GRAY;
    private DashPathEffect gridDashPathEffect;
    private int labelCount = 6;
    private boolean forceLabels;
    private float customMin = Float.NaN;
    private float customMax = Float.NaN;
    private float axisMinimum;
    private float axisMaximum;

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    /**
     * With force, exactly count labels spread evenly from the minimum to the maximum; otherwise
     * about count labels at round values.
     */
    public void setLabelCount(int count, boolean force) {
        // The count is stored without clamping, unlike the library, which keeps it between 2 and
        // 25.
        labelCount = count;
        forceLabels = force;
    }

    /**
     * Takes effect when the chart's data set changes (setData or notifyDataSetChanged).
     */
    public void setAxisMaxValue(float max) {
        customMax = max;
    }

    public void setAxisMinValue(float min) {
        customMin = min;
    }

    public void resetAxisMaxValue() {
        customMax = Float.NaN;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    /**
     * Sets the range from the data's, where no fixed minimum or maximum is set.
     */
    public void calculate(float dataMin, float dataMax) {
        axisMinimum = Float.isNaN(customMin) ? dataMin : customMin;
        axisMaximum = Float.isNaN(customMax) ? dataMax : customMax;
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1f;
        }
    }

    public float[] getLabelValues() {
        float range = axisMaximum - axisMinimum;
        if (forceLabels) {
            int count = Math.max(labelCount, 2);
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = axisMinimum + range * i / (count - 1);
            }
            return values;
        }
        double raw = range / Math.max(labelCount, 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = magnitude;
        for (double step : new double[]{1, 2, 5, 10}) {
            interval = step * magnitude;
            if (interval >= raw) {
                break;
            }
        }
        double first = Math.ceil(axisMinimum / interval) * interval;
        int count = (int) Math.floor((axisMaximum - first) / interval + 1e-6) + 1;
        float[] values = new float[Math.max(count, 0)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * interval);
        }
        return values;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
