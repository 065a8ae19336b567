// Stand-in for MPAndroidChart 3.0.0-beta1 (com.github.mikephil.charting), which no registry serves:
// a line chart that keeps the data and settings it is given and draws them plainly (axes, grid,
// lines, points, highlight and marker), and reports taps and drags as value selections.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * A plain View that draws its data set by set and turns taps and horizontal drags into value
 * selections, unlike MPAndroidChart's charts, which are ViewGroups that also pinch-zoom and pan.
 * Axis ranges come from notifyDataSetChanged, the content rectangle is rebuilt on each draw, and
 * pixelX and pixelY map values into it, so a touch before the first draw maps every entry to the
 * same spot.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * Empty by default, so nothing is drawn, unlike MPAndroidChart, whose chart shows the word
     * Description in its corner until another text is set.
     */
    private String description = "";
    private String noDataTextDescription = "";
    /**
     * Empty by default, so a chart without data stays blank, unlike MPAndroidChart, which shows a
     * no-data message of its own.
     */
    private String noDataText = "";
    private boolean scaleEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private MarkerView markerView;
    private OnChartValueSelectedListener listener;
    private LineData data;
    private Highlight highlight;
    private float phaseX = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;
    private float touchDownX;
    private float touchDownY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10f * density);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The second line under the no-data text.
     */
    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Kept with the chart; this chart does not zoom.
     */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the data and clears the highlight.
     */
    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public LineData getLineData() {
        return data;
    }

    public boolean isEmpty() {
        if (data == null) {
            return true;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Recomputes the axis ranges from the data and the axes' fixed minimum and maximum.
     */
    public void notifyDataSetChanged() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            xMin = xMax = yMin = yMax = 0f;
        }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    /**
     * Sets the highlight (null clears it) without telling the listener.
     */
    public void highlightValue(Highlight high) {
        highlight = high;
        invalidate();
    }

    /**
     * Highlights the entry of the data set whose x is closest to x, and tells the listener.
     */
    public void highlightValue(float x, int dataSetIndex) {
        Highlight high = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()) {
            ILineDataSet set = data.getDataSets().get(dataSetIndex);
            int best = -1;
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (best < 0 || Math.abs(set.getEntryForIndex(i).getX() - x)
                        < Math.abs(set.getEntryForIndex(best).getX() - x)) {
                    best = i;
                }
            }
            if (best >= 0) {
                high = new Highlight(dataSetIndex, best);
            }
        }
        select(high);
    }

    /**
     * Reveals the lines from left to right over the given time.
     */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void select(Highlight high) {
        highlight = high;
        if (listener != null) {
            if (high == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entryFor(high), high);
            }
        }
        invalidate();
    }

    private Entry entryFor(Highlight high) {
        if (data == null || high.getDataSetIndex() >= data.getDataSets().size()) {
            return null;
        }
        ILineDataSet set = data.getDataSets().get(high.getDataSetIndex());
        return high.getEntryIndex() < set.getEntryCount() ? set.getEntryForIndex(high.getEntryIndex()) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDragEnabled && Math.abs(event.getX() - touchDownX) > 8 * density) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    highlightTouch(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (highlightPerTapEnabled && Math.abs(event.getX() - touchDownX) <= 8 * density
                        && Math.abs(event.getY() - touchDownY) <= 8 * density) {
                    highlightTouch(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Picks, in each data set, the entry closest in x to the touch, and of those the one closest
     * to it on screen.
     */
    private void highlightTouch(float px, float py) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            int nearest = -1;
            for (int i = 0; i < set.getEntryCount(); i++) {
                if (nearest < 0 || Math.abs(pixelX(set.getEntryForIndex(i).getX()) - px)
                        < Math.abs(pixelX(set.getEntryForIndex(nearest).getX()) - px)) {
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                Entry e = set.getEntryForIndex(nearest);
                float distance = (float) Math.hypot(pixelX(e.getX()) - px, pixelY(e.getY()) - py);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(s, nearest);
                }
            }
        }
        // A repeat tap on the entry already highlighted keeps it selected and tells the listener
        // nothing, unlike MPAndroidChart, where tapping the same entry again clears the highlight
        // and reports nothing selected.
        if (best != null && highlight != null && best.getDataSetIndex() == highlight.getDataSetIndex()
                && best.getEntryIndex() == highlight.getEntryIndex()) {
            return;
        }
        select(best);
    }

    private float pixelX(float x) {
        float min = xAxis.getAxisMinimum();
        return content.left + (x - min) / (xAxis.getAxisMaximum() - min) * content.width();
    }

    private float pixelY(float y) {
        float min = axisLeft.getAxisMinimum();
        return content.bottom - (y - min) / (axisLeft.getAxisMaximum() - min) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        if (data == null) {
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            canvas.drawText(noDataTextDescription, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() * 1.5f, paint);
            return;
        }
        computeContent();
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(content.left - 10 * density, 0, content.left + content.width() * phaseX + 10 * density, getHeight());
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        canvas.restore();

        drawHighlight(canvas);
        drawLegendAndDescription(canvas);
    }

    private void computeContent() {
        float textHeight = paint.getTextSize();
        float left = 8 * density;
        float right = 8 * density;
        if (axisLeft.isEnabled()) {
            left = Math.max(left, widestLabel(axisLeft) + 6 * density);
        }
        if (axisRight.isEnabled()) {
            right = Math.max(right, widestLabel(axisRight) + 6 * density);
        }
        float top = 8 * density;
        float bottom = 8 * density;
        if (xAxis.isEnabled()) {
            // Any position other than BOTTOM puts the labels above the content, unlike
            // MPAndroidChart, which draws BOTH_SIDED labels on both edges and the inside positions
            // within the content.
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += textHeight + 4 * density;
            } else {
                top += textHeight + 4 * density;
            }
        }
        if (legend.isEnabled()) {
            bottom += textHeight + 4 * density;
        }
        content.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float widestLabel(AxisBase axis) {
        float widest = 0f;
        for (float v : axis.getLabelValues()) {
            widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(v)));
        }
        return widest;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        for (float v : axis.getLabelValues()) {
            float y = content.bottom - (v - min) / (max - min) * content.height();
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(density);
                paint.setPathEffect(axis.getGridDashPathEffect());
                Path grid = new Path();
                grid.moveTo(content.left, y);
                grid.lineTo(content.right, y);
                canvas.drawPath(grid, paint);
                paint.setPathEffect(null);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(axis.getFormattedLabel(v), left ? content.left - 4 * density : content.right + 4 * density,
                    y + paint.getTextSize() / 3f, paint);
        }
        // The zero line takes the grid color, unlike MPAndroidChart, which gives it a zero-line
        // color of its own.
        if (axis.isDrawZeroLineEnabled() && min <= 0 && max >= 0) {
            float y = content.bottom + min / (max - min) * content.height();
            paint.setColor(axis.getGridColor());
            paint.setStrokeWidth(density);
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setColor(xAxis.getGridColor());
        paint.setStrokeWidth(density);
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? content.bottom : content.top;
        canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        float min = xAxis.getAxisMinimum();
        float max = xAxis.getAxisMaximum();
        for (float v : xAxis.getLabelValues()) {
            float x = content.left + (v - min) / (max - min) * content.width();
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float textY = bottom ? content.bottom + 2 * density + paint.getTextSize() : content.top - 4 * density;
            canvas.drawText(xAxis.getFormattedLabel(v), x, textY, paint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        float prevX = 0f, prevY = 0f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2f;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        // The fill takes the line color at alpha 60, unlike MPAndroidChart, which uses the set's
        // own fill color and fill alpha, 85 by default.
        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = new Path(line);
            fill.lineTo(prevX, content.bottom);
            fill.lineTo(pixelX(set.getEntryForIndex(0).getX()), content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(60);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                float radius = set.getCircleRadius() * density;
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                paint.setTextAlign(Paint.Align.CENTER);
                float v = e.getY();
                canvas.drawText(v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v),
                        x, y - 6 * density, paint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlight == null) {
            return;
        }
        Entry e = entryFor(highlight);
        if (e == null) {
            return;
        }
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        float x = pixelX(e.getX());
        float y = pixelY(e.getY());
        highlight.setDraw(x, y);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(density);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (set.isDrawHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (markerView != null) {
            markerView.refreshContent(e, highlight);
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            markerView.draw(canvas, x, y);
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        float baseline = getHeight() - 4 * density;
        if (legend.isEnabled()) {
            float x = content.left;
            float size = paint.getTextSize();
            paint.setTextAlign(Paint.Align.LEFT);
            for (ILineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, paint);
                x += size;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, baseline, paint);
                x += paint.measureText(set.getLabel()) + size;
            }
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 8 * density, baseline, paint);
        }
    }
}
