/*
 * Shows a paged, pull-to-refresh list of the orders for the period and store given in the launch
 * intent. initView reads the intent extras and wires up the list, and initData then loads page 1.
 * Pulling down reloads page 1, and pulling up asks for the page after indexPage. Each successful
 * response hands its rows to the adapter, flagged by whether this is page 1, and updates the
 * running row count and page. Load-more stays on only while fewer rows than the server's total
 * have arrived, and showResult stops the refresh and toggles the empty view.
 */
package app.elsator.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.model.response.order.OrderListResponse;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

/**
 * 一段时间（近7天、本月、指定月份）内一个门店或全部门店的订单，按天分组
 */
public class TodayOrderActivity extends RealBaseActivity {

    /**
     * Sent with every request: with a total of 45, pages 1 to 3 bring 20, 20 and 5 rows.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshListView listView;
    private OrderSectionAdapter adapter;
    private int dateType;
    private String storeId;
    private String year;
    private String month;
    /**
     * Last page that loaded successfully; it moves only in onSuccessResponse, so a failed pull-up
     * asks for the same page again next time.
     */
    private int indexPage = 1;
    /**
     * Rows received so far over all pages, compared with the server total to decide whether
     * pull-up may load more.
     */
    private int loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_today_order, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        dateType = intent.getIntExtra("ORDERLIST_DATE_TYPE", 0);
        storeId = intent.getStringExtra("ORDERLIST_STORE_ID");
        year = intent.getStringExtra("ORDERLIST_YEAR");
        month = intent.getStringExtra("ORDERLIST_MONTH");
        String storeName = intent.getStringExtra("ORDERLIST_STORE_NAME");
        ((TextView) findViewById(R.id.title_tv)).setText(StringUtils.isEmpty(storeName) ? "订单明细" : storeName);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.today_order_lv);
        adapter = new OrderSectionAdapter(this);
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
        ApiClient.getInstance().getPeriodOrderList(dateType, storeId, year, month, page, PAGE_SIZE, new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                OrderListResponse orderList = new OrderListResponse(response.getJson());
                adapter.initSectionMap(page == 1, orderList.getDataList());
                // Page 1 with 20 rows gives 20, page 2 with 15 rows then gives 35, and any later
                // page 1 restarts the count from 0.
                loadedCount = (page == 1 ? 0 : loadedCount) + orderList.getDataList().size();
                indexPage = page;
                // With a total of 35 and 35 rows loaded, load-more turns off; it comes back on
                // after a page 1 reload shows fewer rows than the total.
                listView.setLoadMoreEnabled(loadedCount < orderList.getTotal());
                showResult();
            }

            @Override
            public void onRequestStateChanged(int state) {
                // Runs on every state change the request reports, not only on success, so the
                // refresh indicator is stopped in those cases too.
                showResult();
            }
        });
    }

    private void showResult() {
        listView.onRefreshComplete();
        findViewById(R.id.today_order_empty_rl).setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
