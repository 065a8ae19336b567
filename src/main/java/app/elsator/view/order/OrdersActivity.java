/*
 * Hosts the customer-order tabs in a ViewPager with a sliding tab strip. The first three pages are
 * OrderFragment instances, each created with the data type at the same index of DATA_TYPES. The
 * last page is the nested OffLineOrderFragment, which pages offline orders with pull-down refresh
 * and pull-up loading.
 */
package app.elsator.view.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.model.javabean.order.OrderOffLineBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.customView.PagerSlidingTabStrip;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import org.json.JSONObject;

/**
 * 客户订单：全部、拼团、门店订单各一页（OrderFragment），线下订单一页
 */
public class OrdersActivity extends RealBaseActivity {

    /**
     * Data types for the first three tabs, in order. TITLES must keep one more entry than this
     * array, with the offline tab last, because getItem treats any position past this array as the
     * offline page.
     */
    private static final int[] DATA_TYPES = {0, 8, 9};
    private static final String[] TITLES = {"全部订单", "拼团订单", "门店订单", "线下订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_orders, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("客户订单");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        ViewPager vp = (ViewPager) findViewById(R.id.orders_vp);
        // A limit of TITLES.length - 1 keeps all four pages in memory while swiping, so their
        // views are not destroyed when another tab is selected.
        vp.setOffscreenPageLimit(TITLES.length - 1);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 map to data types 0, 8 and 9. Position 3 falls outside
                // DATA_TYPES and gets the offline fragment.
                if (position < DATA_TYPES.length) {
                    return OrderFragment.newInstance(DATA_TYPES[position]);
                }
                return new OffLineOrderFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.orders_tab)).setViewPager(vp);
    }

    /**
     * 线下订单：分页加载，下拉刷新
     */
    public static class OffLineOrderFragment extends BaseFragment {

        private static final int PAGE_SIZE = 20;
        private PullToRefreshListView listView;
        private OrderOffLineAdapter adapter;
        /**
         * Last page loaded successfully. It changes only on success, so a failed pull-up asks for
         * the same next page again.
         */
        private int indexPage = 1;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, R.layout.fragment_order_offline, false, true);
        }

        @Override
        public void initView() {
            super.initView();
            listView = (PullToRefreshListView) findViewById(R.id.order_offline_lv);
            adapter = new OrderOffLineAdapter((BaseActivity) getActivity());
            adapter.setEnableCommission(true);
            listView.getRefreshableView().setAdapter(adapter);
            listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                @Override
                public void onPullDownToRefresh() {
                    loadPage(1);
                }

                @Override
                public void onPullUpToRefresh() {
                    loadPage(indexPage + 1);
                }
            });
        }

        @Override
        public void initData() {
            super.initData();
            loadPage(1);
        }

        private void loadPage(final int page) {
            ApiClient.getInstance().getOffLineOrderList(page, PAGE_SIZE, new ApiRequest(this) {
                @Override
                public void onSuccessResponse(ApiResponse response) throws Exception {
                    JSONObject result = response.getResultJson();
                    if (page == 1) {
                        // Page 1, from the first load or a pull-down, clears the list so it is
                        // replaced rather than appended to.
                        adapter.getModels().clear();
                    }
                    adapter.getModels().addAll(new JsonHelper<OrderOffLineBean>()
                            .fromJsonList(result.getJSONArray("recordList").toString(), OrderOffLineBean.class));
                    adapter.notifyDataSetChanged();
                    indexPage = page;
                    // Loading more stays enabled while fewer rows are held than the reported
                    // total. E.g. with total 45 and 20 per page, 20 and 40 rows keep it on and 45
                    // turns it off. A missing total reads as 0 and disables it.
                    listView.setLoadMoreEnabled(adapter.getModels().size() < result.optInt("total"));
                    showResult();
                }

                @Override
                public void onRequestStateChanged(int state) {
                    // Also called here so that, on any state change and not only after a
                    // successful page, the refresh indicator ends and the empty view reflects the
                    // current rows.
                    showResult();
                }
            });
        }

        private void showResult() {
            listView.onRefreshComplete();
            findViewById(R.id.order_offline_empty_rl).setVisibility(adapter.getModels().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
