/*
 * Custom view that draws the items from three above to three below the current one, shifted by
 * scrollOffset while a drag is under way. It then draws two centre lines and a gradient shadow at
 * the top and bottom. During a drag, each half-item of travel moves currentItem by one through
 * setCurrentItem. setCurrentItem clamps the index and notifies listeners only on a real change. On
 * release the offset resets to 0, so the current item sits back in the middle with no fling.
 */
package com.sylarix.androidframe.Component.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: the current item sits between two lines in the middle, the others
 * above and below fade under a shadow. Dragging moves the items; the current item changes as they
 * pass the middle, and each change is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * The view is measured five items tall.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /**
     * Pixel shift of all items during a drag, kept within half an item either way.
     */
    private float scrollOffset;
    private float lastY;
    private float itemHeight;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private Paint shadowPaint = new Paint();
    /**
     * Shadow colours from the edge towards the middle: mostly opaque white, half white, then fully
     * transparent.
     */
    private int[] shadowColors = {0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Items are 2.4 text heights apart: 16sp text at a scale of 2 is 32 px, giving 76.8 px
        // items.
        itemHeight = textPaint.getTextSize() * 2.4f;
        linePaint.setColor(0xFFDDDDDD);
        // The centre lines are 1dp thick.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Colours of the shadow from the top (and bottom) edge towards the middle.
     */
    public void setShadowColor(int start, int middle, int end) {
        shadowColors = new int[]{start, middle, end};
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the selection inside the new list, without notifying listeners: item 30 with a new
        // 30-item list becomes item 29, and an empty list gives 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Clamps into the list; with no adapter the count is 0, so min gives -1 and max turns it
        // into 0.
        index = Math.max(0, Math.min(index, getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height of five items plus padding; resolveSize lets an exact or at-most parent size win.
        int height = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so shifting by half of minus (ascent plus descent) centres each line
        // of text on its y position.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int count = getItemsCount();
        // Draws 3 items each side, one more than the 2 visible, so items sliding in during a drag
        // are already drawn.
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int i = -reach; i <= reach; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
            canvas.drawText(adapter.getItemText(index).toString(), centerX,
                    centerY + i * itemHeight + scrollOffset + baselineShift, textPaint);
        }
        float half = itemHeight / 2;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        // Each shadow runs from an edge to the nearer centre line.
        float shadowHeight = centerY - half;
        shadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, shadowColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), shadowHeight, shadowPaint);
        // The bottom gradient runs upward from the bottom edge, so the same colours go from edge
        // towards middle.
        shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - shadowHeight, shadowColors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), shadowPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has started here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                float half = itemHeight / 2;
                // Dragging down brings earlier items to the middle, dragging up later ones.
                while (scrollOffset > half && currentItem > 0) {
                    // With 76.8 px items, an offset of 50 becomes -26.8 and the previous item
                    // becomes current.
                    scrollOffset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (scrollOffset < -half && currentItem < getItemsCount() - 1) {
                    scrollOffset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                // At the first or last item the loops stop, so this clamp keeps the list from
                // being dragged more than half an item past its end.
                scrollOffset = Math.max(-half, Math.min(half, scrollOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Consumes every touch event, so the wheel receives the whole gesture.
        return true;
    }
}
