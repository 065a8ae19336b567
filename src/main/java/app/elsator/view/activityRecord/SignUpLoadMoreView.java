/*
 * Supplies the adapter's load-more footer: common_view_load_more as its layout, plus the ids of
 * the loading, load-failed and load-ended views that LoadMoreView switches between.
 */
package app.elsator.view.activityRecord;

import app.elsator.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class SignUpLoadMoreView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.common_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_view_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_view_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_view_load_end;
    }
}
