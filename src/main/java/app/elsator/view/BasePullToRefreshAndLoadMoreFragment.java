/*
 * Base fragment for a pull-to-refresh list that loads page by page. setupRecyclerView wires the
 * RecyclerView, adapter and RefreshLayout. After that, a pull, the first initData and each
 * load-more request all call the subclass's loadData, which reads getPageIndex and getPageSize and
 * reports back through onDataLoaded. The pageIndex field is the shared state: a refresh resets it
 * to 1, onLoadMoreRequested increments it, and onDataLoaded uses it to choose between replacing
 * and appending.
 */
package app.elsator.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.elsator.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.data.CollectionUtils;
import com.sylarix.module.refresh.RefreshLayout;

import java.util.Collection;
import java.util.List;

public abstract class BasePullToRefreshAndLoadMoreFragment<T> extends ToolbarFragment implements BaseQuickAdapter
		.RequestLoadMoreListener {
	private RecyclerView recyclerView;
	private BaseQuickAdapter adapter;
	private RefreshLayout refreshLayout;

	private int pageIndex = 1; // page index, starts at 1
	private int pageSize = 20; // item amount per page

	/**
	 * Must run before onDataLoaded is called, because that method uses the adapter and
	 * refreshLayout set here. The fragment's view must also contain recycler_view and
	 * refresh_layout.
	 */
	public void setupRecyclerView(BaseQuickAdapter baseAdapter) {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
		RecyclerView.LayoutManager layoutManager = createLayoutManager();
		if (layoutManager == null) {
			layoutManager = new LinearLayoutManager(getActivity());
		}
		recyclerView.setLayoutManager(layoutManager);

		RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
		if (itemDecoration != null) {
			recyclerView.addItemDecoration(itemDecoration);
		}

		// 初始化加载动画
		baseAdapter.openLoadAnimation(1);

		recyclerView.setAdapter(baseAdapter);
		recyclerView.setHasFixedSize(true);

		// 设置adapter自动加载
		baseAdapter.setOnLoadMoreListener(this, recyclerView);

		// Reads back the adapter just installed, so adapter is the same object as baseAdapter.
		adapter = (BaseQuickAdapter) recyclerView.getAdapter();

		// Header rows are kept out of the load animation.
		if (getHeaderCount() != 0) {
			adapter.setNotDoAnimationCount(getHeaderCount());
		}

		// 屏蔽加载更多
		adapter.setEnableLoadMore(false);

		// 下拉刷新
		refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting the page index before loadData sends the result into the replace
				// branch of onDataLoaded.
				pageIndex = 1;
				loadData();
			}
		});
	}

	/**
	 * 需要加几个头布局
	 */
	public int getHeaderCount() {
		return 0;
	}

	@Override
	public void initData() {
		super.initData();
		loadData();
	}

	/**
	 * 加载数据（基类完成分页的逻辑，子类只要完成具体的请求操作，并调用onDataLoaded方法便可）
	 */
	public abstract void loadData();

	/**
	 * 自定义LayoutManager
	 */
	public RecyclerView.LayoutManager createLayoutManager() {
		return null;
	}

	/**
	 * 自定义item分割线
	 */
	public RecyclerView.ItemDecoration createItemDecoration() {
		return null;
	}

	/**
	 * 数据加载完成，刷新列表数据
	 */
	public void onDataLoaded(List<T> data, int totalCount) {
		// 有数据就显示加载更多
		adapter.setEnableLoadMore(true);

		if (pageIndex == 1) {
			// 第一次加载数据或者刷新数据
			adapter.setNewData(data);

			// If the first page does not fill the list, load more is switched off again, so a
			// short first page never shows the footer.
			adapter.disableLoadMoreIfNotFullPage(recyclerView);
			refreshLayout.finishRefresh(true);
		} else {
			// 加载更多数据
			if (CollectionUtils.isNotEmpty(data)) {
				adapter.addData((Collection) data);
			}

			// Example with pageSize 20 and totalCount 45: page 2 gives 40 < 45, so more pages
			// remain; page 3 gives 60, so loading ends. totalCount is checked only on pages after
			// the first.
			if (pageIndex * pageSize < totalCount) {
				adapter.loadMoreComplete();
			} else {
				adapter.loadMoreEnd();
			}
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// Incremented before loadData so that the subclass requests the next page.
		pageIndex++;
		loadData();
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public RefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	public BaseQuickAdapter getAdapter() {
		return adapter;
	}

}
