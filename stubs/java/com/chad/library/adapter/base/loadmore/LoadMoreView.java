// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), which no registry
// serves: the footer an adapter shows while it loads more rows, and when there are no more.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /**
     * Shows the view of the footer's state and hides the others (nothing shows while idle).
     */
    public void showState(View footer, boolean loading, boolean end) {
        setVisible(footer, getLoadingViewId(), loading);
        // Always hidden here; the library shows it after loadMoreFail().
        setVisible(footer, getLoadFailViewId(), false);
        setVisible(footer, getLoadEndViewId(), end);
    }

    private void setVisible(View footer, int id, boolean visible) {
        View view = footer.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
