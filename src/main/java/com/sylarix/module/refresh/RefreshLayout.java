package com.sylarix.module.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-down refresh around one scrolling child (a RecyclerView in the callers' layouts).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener set before. The listener must not be null, because every pull calls
     * it.
     */
    public void setRefreshListener(final OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Hides the refresh indicator; success does not change what is shown.
     */
    public void finishRefresh(boolean success) {
        setRefreshing(false);
    }
}
