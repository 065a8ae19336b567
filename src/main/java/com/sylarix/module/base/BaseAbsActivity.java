package com.sylarix.module.base;

import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Screen with one paged list. The layout holds the list as R.id.pull_to_refresh_adapter_view and
 * may hold an empty view R.id.custom_empty_view over it, shown when a load leaves the list empty.
 * Pages are numbered from 1 with 20 rows each: the first page loads when initData runs and on a
 * pull down, the next page on reaching the end while fewer rows than the server's total are
 * loaded. Subclasses request a page in onDataPrepare and hand the reply to
 * executeOnLoadDataSuccess; rows are drawn by onGetView.
 */
public abstract class BaseAbsActivity<T extends PullToRefreshListView> extends BaseActivity {

    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    private int indexPage = 1;
    private int pageSize = 20;
    private boolean showHeadViewOrFootView;
    private View emptyView;

    protected abstract void onDataPrepare(boolean isRefresh);

    public abstract View onGetView(int position, View convertView, ViewGroup parent);

    /**
     * Finds the list, so subclasses can use it right after super.initView().
     */
    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        super.initView();
        // The cast is checked against PullToRefreshListView only; a narrower T fails where it is
        // first used as T.
        pullToRefreshAdapterViewBase = (T) findViewById(R.id.pull_to_refresh_adapter_view);
        emptyView = findViewById(R.id.custom_empty_view);
    }

    /**
     * Loads the first page.
     */
    @Override
    public void initData() {
        super.initData();
        // The adapter must exist before the first reply is handled; calling initAdapter from
        // initView ensures that.
        getData(true);
    }

    /**
     * Gives the list an adapter whose rows come from onGetView, and wires pull down and pull up.
     */
    protected void initAdapter() {
        adapter = new U1CityAdapter(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        };
        // Hidden until a load result decides whether the list is empty.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        pullToRefreshAdapterViewBase.getRefreshableView().setAdapter(adapter);
        pullToRefreshAdapterViewBase.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                getData(true);
            }

            @Override
            public void onPullUpToRefresh() {
                getData(false);
            }
        });
    }

    /**
     * Requests the first page (isRefresh) or the next one.
     */
    public void getData(boolean isRefresh) {
        if (isRefresh) {
            // Reset before onDataPrepare, so a subclass reading getIndexPage() requests page 1.
            indexPage = 1;
        }
        onDataPrepare(isRefresh);
    }

    /**
     * Takes one page of rows: a refresh replaces the rows, otherwise they are appended. total is
     * the server's count of all rows; data may be null (nothing loaded).
     */
    protected void executeOnLoadDataSuccess(List data, int total, boolean isRefresh) {
        if (isRefresh) {
            adapter.clear();
        }
        if (data != null && !data.isEmpty()) {
            adapter.addData(data);
            // Advances only when rows arrived, so an empty reply leaves the same page to be asked
            // for next time.
            indexPage++;
        }
        // Load more stays on while fewer rows than the total are held: 40 of 45 keeps it on, 45 of
        // 45 turns it off. With a total of 0 it is always off.
        pullToRefreshAdapterViewBase.setLoadMoreEnabled(adapter.getCount() < total);
        pullToRefreshAdapterViewBase.onRefreshComplete();
        if (emptyView != null) {
            // With showHeadViewOrFootView set, the empty view stays hidden so header views remain
            // visible.
            emptyView.setVisibility(adapter.getCount() == 0 && !showHeadViewOrFootView ? View.VISIBLE : View.GONE);
        }
        // Closes the dialog that onCreate showed before initData.
        stopLoading();
    }

    public T getPullToRefreshAdapterViewBase() {
        return pullToRefreshAdapterViewBase;
    }

    public U1CityAdapter getAdapter() {
        return adapter;
    }

    public List getModels() {
        return adapter.getModels();
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * True keeps the list and its header views showing when it is empty, instead of the empty
     * view.
     */
    public void setShowHeadViewOrFootView(boolean showHeadViewOrFootView) {
        this.showHeadViewOrFootView = showHeadViewOrFootView;
    }

    /**
     * Puts the given view in place of the list's load-more footer.
     */
    public void setFooter(View footer) {
        pullToRefreshAdapterViewBase.setFooterView(footer);
    }
}
