/*
 * Builds one tab view per page of the pager's adapter and keeps them in step with that pager.
 * setViewPager stores the pager, registers a page-change listener and builds the tabs at once, so
 * the pager needs its adapter first and setShouldExpand only affects tabs built after it. While
 * pages scroll, the listener writes currentPosition and currentPositionOffset, scrolls the strip
 * and asks for a redraw; onDraw reads those two fields to place the indicator between the current
 * tab and the next. Page selection marks exactly one tab as selected.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager with a line under the current tab. Tabs come from the pager
 * adapter's TabViewProvider, or are its page titles. With shouldExpand (the default) the tabs share
 * the width; otherwise each keeps its own width and the row scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface TabViewProvider {
        View getTabView(int position);
    }

    private LinearLayout tabsContainer;
    private ViewPager pager;
    private boolean shouldExpand = true;
    private int currentPosition;
    private float currentPositionOffset;
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to the strip's width when the tabs are narrower, so weighted
        // tabs can fill the whole row.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, so without this the indicator is never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 2 dp to pixels; at density 3.0 the line is 6 px tall.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(0xFF35A5E7);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls by the same fraction of the current tab's width as the page offset;
                    // a tab at left 200 px, 100 px wide, at offset 0.5 scrolls to 250.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
                }
                // onDraw uses the two fields set above, so the indicator moves on every scroll
                // step.
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Clears the old tabs so that a second call rebuilds the row and does not append
        // duplicates.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof TabViewProvider) {
                tab = ((TabViewProvider) adapter).getTabView(i);
            } else {
                TextView textTab = new TextView(getContext());
                textTab.setText(adapter.getPageTitle(i));
                textTab.setGravity(android.view.Gravity.CENTER);
                tab = textTab;
            }
            // The click listener needs a final copy of the loop index.
            final int position = i;
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand every tab gets width 0 and weight 1, so the container splits its
            // width equally; otherwise each tab is as wide as its content.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // No scroll callback has arrived yet, so the starting position is read from the pager.
        currentPosition = pager.getCurrentItem();
        updateSelection(currentPosition);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null when the adapter has no pages, so nothing is drawn.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Blends the two tabs' edges by the scroll offset; with offset 0.25, current left 0 and
        // next left 100, left becomes 25. On the last tab next is null and the line stays put.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Draws the line along the bottom edge of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
