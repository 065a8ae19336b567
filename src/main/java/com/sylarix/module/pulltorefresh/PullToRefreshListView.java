/*
 * Wraps a ListView in a FrameLayout and turns its touch and scroll events into refresh and
 * load-more callbacks. A header row holds a hint that follows the finger. A drag that starts at
 * the top of the list, or reaches it, is measured from that point. Releasing at pullDistance or
 * more sets refreshing and calls onPullDownToRefresh. The scroll listener calls onPullUpToRefresh
 * when scrolling stops with the list's final row, the footer, in view and load-more on. The shared
 * refreshing flag blocks both triggers, and all touch handling, until onRefreshComplete clears it.
 */
package com.sylarix.module.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and pull-up load-more. The list's first row is a header that
 * shows the refresh state, so item positions given to item-click listeners count it (callers
 * subtract 1). Pulling down at the top past a threshold and releasing calls onPullDownToRefresh;
 * scrolling to the last row while load-more is enabled calls onPullUpToRefresh. Either stays
 * running until onRefreshComplete.
 */
public class PullToRefreshListView extends FrameLayout {

    /**
     * Both callbacks leave refreshing set, so nothing more triggers until the owner calls
     * onRefreshComplete.
     */
    public interface OnRefreshListener {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private ListView listView;
    private TextView headerTv;
    private View footer;
    private TextView footerTv;
    private OnRefreshListener onRefreshListener;
    /**
     * Set by either trigger and cleared only by onRefreshComplete, so a pull and a load never run
     * together.
     */
    private boolean refreshing;
    private boolean loadMoreEnabled;
    /**
     * -1 means no drag is being measured; otherwise it holds the Y at which the list was first
     * seen at its top during this gesture.
     */
    private float downY = -1;
    private int pullDistance;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp in pixels. With density 2 this gives 120 px, and the hint padding below becomes 120
        // / 5 = 24 px.
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
        int padding = pullDistance / 5;
        listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The hint sits inside a frame, so hiding it collapses the row to no height.
        FrameLayout header = new FrameLayout(context);
        headerTv = createHint(context, padding);
        header.addView(headerTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not selectable. The header sits at position 0 and shifts every item position by one.
        listView.addHeaderView(header, null, false);

        FrameLayout defaultFooter = new FrameLayout(context);
        footerTv = createHint(context, padding);
        footerTv.setText("正在加载更多…");
        defaultFooter.addView(footerTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer = defaultFooter;
        // footerTv starts GONE, so the footer row has no height until setLoadMoreEnabled(true).
        listView.addFooterView(footer, null, false);

        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onListTouch(event);
                // Returning false leaves scrolling and clicks to the ListView; this listener only
                // watches the gesture.
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when scrolling comes to rest. Because the footer is always the list's
                // last row, getLastVisiblePosition reaches getCount() - 1 only once the footer is
                // on screen.
                if (scrollState == SCROLL_STATE_IDLE && loadMoreEnabled && !refreshing && onRefreshListener != null
                        && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    refreshing = true;
                    onRefreshListener.onPullUpToRefresh();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private TextView createHint(Context context, int padding) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, padding, 0, padding);
        hint.setTextColor(0xff999999);
        hint.setVisibility(View.GONE);
        return hint;
    }

    private void onListTouch(MotionEvent event) {
        // While refreshing, touches are ignored, so the refreshing hint stays shown and no new
        // drag is measured.
        if (refreshing) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press below the top is not measured from its own position.
                downY = isAtTop() ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began lower down starts being measured once it scrolls the list to
                // its top. The distance then counts from that point.
                if (downY < 0 && isAtTop()) {
                    downY = event.getY();
                }
                if (downY >= 0 && event.getY() - downY > 0) {
                    // With pullDistance 120 px, a finger 80 px below downY shows the pull label,
                    // and one 130 px below shows the release label.
                    headerTv.setText(event.getY() - downY >= pullDistance ? "松开刷新" : "下拉刷新");
                    headerTv.setVisibility(View.VISIBLE);
                } else {
                    headerTv.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Without a listener, even a long pull only hides the hint and does not set
                // refreshing.
                if (downY >= 0 && event.getY() - downY >= pullDistance && onRefreshListener != null) {
                    refreshing = true;
                    headerTv.setText("正在刷新…");
                    headerTv.setVisibility(View.VISIBLE);
                    onRefreshListener.onPullDownToRefresh();
                } else {
                    headerTv.setVisibility(View.GONE);
                }
                // Cleared so the next gesture starts unmeasured.
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                headerTv.setVisibility(View.GONE);
                // A cancelled gesture never refreshes, whatever its distance.
                downY = -1;
                break;
            default:
                break;
        }
    }

    private boolean isAtTop() {
        // The list is at its top when position 0, the refresh header, is first and its top is not
        // above the padding. An empty list counts as at the top.
        return listView.getFirstVisiblePosition() == 0
                && (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Whether reaching the last row loads the next page; the default footer shows while it is on.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        footerTv.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the given view in place of the default load-more footer.
     */
    public void setFooterView(View view) {
        listView.removeFooterView(footer);
        footer = view;
        listView.addFooterView(footer, null, false);
    }

    /**
     * Ends a running pull-down refresh or pull-up load.
     */
    public void onRefreshComplete() {
        // Only the header hint is hidden; the footer keeps whatever visibility setLoadMoreEnabled
        // gave it.
        refreshing = false;
        headerTv.setVisibility(View.GONE);
    }
}
