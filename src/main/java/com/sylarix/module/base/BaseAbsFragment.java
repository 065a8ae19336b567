package com.sylarix.module.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sylarix.module.R;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

/**
 * Fragment with one paged list, paged like BaseAbsActivity: the layout holds the list as
 * R.id.pull_to_refresh_adapter_view and may hold an empty view R.id.custom_empty_view; pages are
 * numbered from 1 with 20 rows each. The first page loads as soon as initAdapter has wired the
 * list, then on a pull down; the next page on reaching the end while fewer rows than the server's
 * total are loaded.
 */
public abstract class BaseAbsFragment<T extends PullToRefreshListView> extends BaseFragment
        implements AdapterView.OnItemClickListener {

    protected T pullToRefreshAdapterViewBase;
    protected U1CityAdapter adapter;
    protected int indexPage = 1;
    private int pageSize = 20;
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
     * Uses an adapter whose rows come from onGetView.
     */
    protected void initAdapter() {
        // U1CityAdapter does not keep the context, so a null activity here does no harm to the
        // adapter.
        initAdapter(new U1CityAdapter(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return onGetView(position, convertView, parent);
            }
        });
    }

    /**
     * Attaches the adapter, wires pull down and pull up, and loads the first page.
     */
    protected void initAdapter(U1CityAdapter adapter) {
        this.adapter = adapter;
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
        // The first page is requested at once, so whatever onDataPrepare needs must be ready
        // before initAdapter is called.
        getData(true);
    }

    private void getData(boolean isRefresh) {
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
            // Advances only when rows arrived; an empty reply repeats the same page next time.
            indexPage++;
        }
        // On while fewer rows than the total are held; 45 of 45 turns it off.
        pullToRefreshAdapterViewBase.setLoadMoreEnabled(adapter.getCount() < total);
        executeOnLoadFinish();
    }

    /**
     * Ends a load without changing the rows.
     */
    protected void executeOnLoadFinish() {
        // Unlike the activity's version, the empty view shows whenever there are no rows, whatever
        // header views the list has.
        pullToRefreshAdapterViewBase.onRefreshComplete();
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        stopLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public int getCount() {
        return adapter.getCount();
    }

    public int getIndexPage() {
        return indexPage;
    }

    public int getPageSize() {
        return pageSize;
    }
}
