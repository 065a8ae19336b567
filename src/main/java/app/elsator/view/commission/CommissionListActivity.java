/*
 * Shows a store's commission records in a paged RecyclerView. initData calls loadData(true), which
 * starts again from page 1, and the adapter's load-more calls loadData(false) for the next page.
 * Each response refreshes the totals, replaces or extends the rows, advances pageIndex, and either
 * allows or ends further loading. list is the data handed to the adapter, and row clicks read from
 * it to open CommissionInformationActivity. commissionType 1 switches the title and total label to
 * pending commission, and openOutLineCommission 1 shows the online and offline split.
 */
package app.elsator.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.CommissionDetailBean;
import app.elsator.model.javabean.commission.CommissionListBean;
import app.elsator.view.RealBaseActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金明细：门店的佣金记录（commissionType 0 全部，1 待结算），开启线下佣金时分列线上、线下佣金
 */
public class CommissionListActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * 记录类型：CommissionListBean.getItemType()
     */
    private static final int TYPE_OFFLINE = 1;
    /**
     * Online rows also get a goods summary, and their details open with online set to true.
     */
    private static final int TYPE_ONLINE = 2;

    /**
     * Rows requested per page; pages are counted from 1.
     */
    private static final int PAGE_SIZE = 20;

    private TextView totalTv;
    private RecyclerView recyclerView;
    private CommissionAdapter adapter;
    /**
     * The same list is passed to the adapter and to setNewData, and row clicks index into it.
     */
    private List<CommissionListBean> list = new ArrayList<>();

    private int commissionType;
    /**
     * Only 1 makes the online and offline split visible in showTotals.
     */
    private int openOutLineCommission;
    /**
     * Next page to request: reset to 1 on refresh and advanced after each successful response.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_commission_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        commissionType = getIntent().getIntExtra("commissionType", 0);
        openOutLineCommission = getIntent().getIntExtra("openOutLineCommission", 0);

        ((TextView) findViewById(R.id.title_tv)).setText(commissionType == 1 ? "待结算佣金" : "佣金明细");
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.commission_list_total_label_tv)).setText(commissionType == 1 ? "待结算佣金(元)" : "佣金总额(元)");
        totalTv = (TextView) findViewById(R.id.commission_list_total_tv);

        recyclerView = (RecyclerView) findViewById(R.id.commission_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommissionAdapter(list);
        // Shown by the adapter while it has no rows.
        adapter.setEmptyView(R.layout.empty_commission_list, recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches the next page without clearing the rows already shown.
                loadData(false);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommissionListBean bean = list.get(position);
                Intent intent = new Intent(CommissionListActivity.this, CommissionInformationActivity.class);
                intent.putExtra("orderBean", bean);
                // Lets the details screen tell an online order from an offline one.
                intent.putExtra("online", bean.getItemType() == TYPE_ONLINE);
                startActivity(intent, false);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        loadData(true);
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }
        ApiClient.getInstance().loadCommissionList(AppSession.customer.getStoreId(), commissionType, pageIndex, PAGE_SIZE,
                new ApiRequest(this, true) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        CommissionDetailBean bean = new JsonHelper<CommissionDetailBean>()
                                .fromJson(response.getResult(), CommissionDetailBean.class);
                        showTotals(bean);
                        // A missing orderList is handled as an empty page, which also ends
                        // load-more below.
                        List<CommissionListBean> page = bean.getOrderList() == null
                                ? new ArrayList<CommissionListBean>() : bean.getOrderList();
                        // A refresh replaces the rows in place, while a later page is appended
                        // through the adapter.
                        if (isRefresh) {
                            list.clear();
                            list.addAll(page);
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(page);
                        }
                        // Advanced after a refresh too, so the first load-more asks for page 2.
                        pageIndex++;
                        // Loading stops on an empty page or once list holds as many rows as the
                        // total: with a total of 45 and pages of 20, the third answer brings list
                        // to 45 and ends it.
                        if (page.isEmpty() || list.size() >= bean.getTotal()) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onRequestStateChanged(int state) {
                        // A failed page ends loading more, so the footer does not ask again and again.
                        adapter.loadMoreEnd();
                    }
                });
    }

    private void showTotals(CommissionDetailBean bean) {
        // The grand total is set on every response, and the split only when offline commission is
        // on.
        StringUtils.setText(totalTv, bean.getTotalCommission());
        if (openOutLineCommission == 1) {
            findViewById(R.id.commission_list_split_ll).setVisibility(View.VISIBLE);
            // Amounts get a ¥ prefix, so 12.30 shows as ¥12.30; the tips are shown as sent.
            StringUtils.setText((TextView) findViewById(R.id.commission_list_online_tv), "¥" + bean.getTotalOnlineCommission());
            StringUtils.setText((TextView) findViewById(R.id.commission_list_online_tips_tv), bean.getTotalOnlineCommissionTips());
            StringUtils.setText((TextView) findViewById(R.id.commission_list_offline_tv), "¥" + bean.getTotalOutlineCommission());
            StringUtils.setText((TextView) findViewById(R.id.commission_list_offline_tips_tv), bean.getTotalOutlineCommissionTips());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's requests so a late page does not reach the adapter after the
        // screen is gone.
        ApiClient.getInstance().cancelRequests(this);
    }

    /**
     * 佣金记录：线上、线下订单各用一种行布局
     */
    private static class CommissionAdapter extends BaseMultiItemQuickAdapter<CommissionListBean, BaseViewHolder> {

        /**
         * Each item type maps to its own row layout: offline rows use item_commission_offline and
         * online rows use item_commission_online.
         */
        CommissionAdapter(List<CommissionListBean> data) {
            super(data);
            addItemType(TYPE_OFFLINE, R.layout.item_commission_offline);
            addItemType(TYPE_ONLINE, R.layout.item_commission_online);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommissionListBean item) {
            helper.setText(R.id.item_commission_tid_tv, "订单号：" + item.getTid());
            // Empty texts become blank so a recycled row never keeps an earlier value.
            helper.setText(R.id.item_commission_status_tv, StringUtils.isEmpty(item.getIncomeStatus()) ? "" : item.getIncomeStatus());
            // A customer with no name shows as 游客, and the guider is appended only when present.
            String customer = "顾客：" + (StringUtils.isEmpty(item.getCustomerName()) ? "游客" : item.getCustomerName());
            if (!StringUtils.isEmpty(item.getGuiderName())) {
                customer += "    导购：" + item.getGuiderName();
            }
            helper.setText(R.id.item_commission_customer_tv, customer);
            helper.setText(R.id.item_commission_date_tv, StringUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate());
            helper.setText(R.id.item_commission_payment_tv, "实付 ¥" + item.getPayment());
            helper.setText(R.id.item_commission_commission_tv, "佣金 ¥" + item.getCommission());
            if (item.getItemType() == TYPE_ONLINE) {
                // num adds up every goods count and title keeps the first non-empty title: items
                // A×2 and B×1 give A 等3件商品, while a null item list gives 等0件商品 with no title.
                int num = 0;
                String title = "";
                if (item.getItemList() != null) {
                    for (CommissionDetailBean.ItemData goods : item.getItemList()) {
                        num += goods.getNum();
                        if (StringUtils.isEmpty(title)) {
                            title = goods.getTitle();
                        }
                    }
                }
                helper.setText(R.id.item_commission_goods_tv, title + " 等" + num + "件商品");
            }
        }
    }
}
