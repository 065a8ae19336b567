/*
 * A vertical wheel picker that draws a list of strings, with the selected item centred, largest
 * and most opaque, and its neighbours smaller and fainter with distance. Dragging adds to a pixel
 * offset; once that passes half a row spacing, the list itself is rotated by one item and the
 * offset wraps back. So selectedIndex stays fixed while items move through it. On release, a Timer
 * task posts a message every 10 ms to a Handler that steps the offset toward zero by 2px, then
 * reports the centred item. Text sizes follow the measured height, and nothing is drawn before the
 * first measure.
 */
package app.elsator.view.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";
    /**
     * Row spacing is this factor times minTextSize.
     */
    public static final float ITEM_SPACING_RATIO = 2.8f;
    /**
     * Pixel step of each snap-back tick, and also the distance below which the offset snaps to
     * zero.
     */
    public static final float SNAP_THRESHOLD = 2f;
    private Paint paint;
    private int viewHeight;
    private int viewWidth;
    private float maxTextSize = 60;
    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;
    /**
     * Alpha is set separately for each item at draw time, overriding the alpha bits of this
     * colour.
     */
    private int textColor = 0x484848;
    private List<String> items;
    private float offset = 0;
    private int selectedIndex;
    private OnSelectListener selectListener;
    private Timer timer;
    private ScrollTask scrollTask;
    private boolean measured = false;

    public PickerView(Context context) {
        super(context);
        initView();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    private void notifySelected() {
        if (selectListener != null)
            selectListener.onSelect(items.get(selectedIndex));
    }

    public void setData(List<String> items) {
        this.items = items;
        // Starts with the middle item selected, e.g. index 2 for five items; the list is kept and
        // rotated in place by dragging, so the caller's list changes.
        selectedIndex = items.size() / 2;
        invalidate();
    }

    public void setSelected(int index) {
        selectedIndex = index;
    }

    public int getCurrentSelected() {
        return selectedIndex;
    }

    /**
     * Moves the first item to the end; used when dragged up past half a row, so the item below
     * becomes centred.
     */
    private void shiftUp() {
        String top = items.get(0);
        items.remove(0);
        items.add(top);
    }

    private void shiftDown() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = this.getMeasuredHeight();
        viewWidth = this.getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 6f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    private void initView() {
        items = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        timer = new Timer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口时结束计时线程，再次显示时重建
        timer.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    private void drawItems(Canvas canvas) {
        // Scale goes from 1 at the centre to 0 at a quarter of the view height away, and it drives
        // both size and alpha.
        float scale = computeScale(viewHeight / 4f, offset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Shifting by the midpoint of the top and bottom metrics centres the text vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, paint);

        // Items above and then below the selection are drawn out to the list's ends.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }

    private void drawItem(Canvas canvas, int rowNumber, int direction) {
        // Distance from the centre is row spacing times rowNumber, adjusted by offset in the
        // drawing direction; e.g. spacing 70, row 1 below, offset +10 gives 80px.
        float extraOffset = ITEM_SPACING_RATIO * minTextSize * rowNumber + direction * offset;
        float scale = computeScale(viewHeight / 4f, extraOffset);
        float size = (float) ((maxTextSize - minTextSize) * scale + minTextSize);
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + direction * extraOffset);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + direction * rowNumber), (float) (viewWidth / 2.0), baseline, paint);
    }

    private float computeScale(float div, float tmpOffset) {
        // Quadratic falloff clamped at 0: with a height of 300 (div 75), a distance of 37.5 gives
        // 1 - 0.25 = 0.75.
        float scale = (float) (1 - Math.pow(tmpOffset / div, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    private float lastTouchY;

    private void handleDown(MotionEvent event) {
        // A new touch stops any running snap animation, so the drag continues from the current
        // offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        offset += (event.getY() - lastTouchY);
        // Past half a row, the list rotates and a full row is taken off the offset so the drawing
        // stays continuous; e.g. with spacing 70, an offset of 40 becomes -30 after shiftDown.
        if (offset > ITEM_SPACING_RATIO * minTextSize / 2f) {
            shiftDown();
            offset -= ITEM_SPACING_RATIO * minTextSize;
        } else if (offset < -ITEM_SPACING_RATIO * minTextSize / 2f) {
            shiftUp();
            offset += ITEM_SPACING_RATIO * minTextSize;
        }

        lastTouchY = event.getY();
        invalidate();
    }

    private void handleUp(MotionEvent event) {
        // An offset of almost zero needs no animation, and no selection callback follows.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // Ticks every 10ms starting immediately; the timer thread only posts messages, and the
        // offset is changed on the Handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Within 2px the offset snaps to zero, the task stops and the listener is notified;
            // the null check keeps messages still queued from notifying again.
            if (Math.abs(offset) < SNAP_THRESHOLD) {
                offset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // Steps 2px toward zero by the offset's sign; e.g. -7 goes to -5, -3, -1 and then
                // snaps to 0.
                offset -= (offset / Math.abs(offset)) * SNAP_THRESHOLD;
            }
            invalidate();
        }

    };

    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

}
