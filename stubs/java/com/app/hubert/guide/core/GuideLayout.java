// Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves: the overlay of one
// guide page, a dimmed screen with the highlighted views cut out, the layouts placed beside them
// and the page layout on top. It takes every touch, so the screen below waits until it is closed.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

class GuideLayout extends FrameLayout {
    private static final int BACKGROUND = 0xb2000000;

    private final GuidePage page;
    private final List<View> relativeViews = new ArrayList<>();
    private final View pageView;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    GuideLayout(Context context, GuidePage page) {
        super(context);
        this.page = page;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (GuidePage.Highlighted highlighted : page.getHighlights()) {
            View view = null;
            if (highlighted.relativeGuide != null) {
                view = inflater.inflate(highlighted.relativeGuide.getLayout(), this, false);
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            relativeViews.add(view);
        }
        pageView = page.getLayoutRes() == 0 ? null : inflater.inflate(page.getLayoutRes(), this, false);
        if (pageView != null) {
            addView(pageView);
        }
    }

    View getPageView() {
        return pageView;
    }

    /**
     * The highlighted view's bounds in this layout, grown by the padding.
     */
    private RectF rectOf(GuidePage.Highlighted highlighted) {
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        highlighted.view.getLocationInWindow(target);
        float left = target[0] - own[0];
        float top = target[1] - own[1];
        float padding = highlighted.padding * density;
        return new RectF(left - padding, top - padding, left + highlighted.view.getWidth() + padding,
                top + highlighted.view.getHeight() + padding);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        List<GuidePage.Highlighted> highlights = page.getHighlights();
        for (int i = 0; i < highlights.size(); i++) {
            View view = relativeViews.get(i);
            if (view == null) {
                continue;
            }
            RectF rect = rectOf(highlights.get(i));
            switch (highlights.get(i).relativeGuide.getGravity()) {
                case Gravity.LEFT:
                    view.setX(rect.left - view.getWidth());
                    view.setY(rect.top);
                    break;
                case Gravity.RIGHT:
                    view.setX(rect.right);
                    view.setY(rect.top);
                    break;
                case Gravity.TOP:
                    view.setX(rect.left);
                    view.setY(rect.top - view.getHeight());
                    break;
                default:
                    view.setX(rect.left);
                    view.setY(rect.bottom);
                    break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (GuidePage.Highlighted highlighted : page.getHighlights()) {
            RectF rect = rectOf(highlighted);
            // Every highlight is cut out as a circle here, whereas the library cuts out the shape
            // each highlight was added with, such as a rectangle.
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, clearPaint);
            if (highlighted.options != null && highlighted.options.getOnHighlightDrewListener() != null) {
                highlighted.options.getOnHighlightDrewListener().onHighlightDrew(canvas, rect);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the overlay never close the page in this stub; only the click-to-dismiss
        // views advance, while in the library a click anywhere closes a page unless the page was
        // made not cancelable.
        return true;
    }
}
