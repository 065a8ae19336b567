/*
 * Lists the customers signed up for an activity, loading them page by page through
 * SignUpCustomerPresenter into a RecyclerView with pull-to-refresh and load-more. The presenter
 * answers with requestSuccess or requestError. requestSuccess appends each page to the shared list
 * that SignUpAdapter shows, adding a signed-count header at the top and another header before the
 * first customer whose status is 1. Refresh resets the page index and both header flags and sets
 * isRefreshing, so the next response replaces the list. Tapping a customer with a mobile number
 * opens a dialog whose confirm button passes the number to CallRecordSender.
 */
package app.elsator.view.activityRecord;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;
import app.elsator.phone.CallRecordSender;
import app.elsator.signup.SignUpCustomerPresenter;
import app.elsator.signup.SignUpCustomerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 已报名顾客
 */
public class CustomerSignUpActivity extends BaseActivity implements SignUpCustomerView {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @Bind(R.id.title_tv)
    TextView titleTv;

    private SignUpCustomerPresenter presenter;
    public static final String EXTRA_DATA_STORE_ID = "storeId";
    public static final String EXTRA_DATA_ACTIVITY_ID = "activityId";
    private String storeId;
    private String activityId;
    private static final int pageSize = 20;
    /**
     * This list is created here and handed to SignUpAdapter; header beans sit in it next to
     * customers, so its size counts them too.
     */
    private List<SignUpCustomerBean> list = new ArrayList<>();
    private SignUpAdapter adapter;
    private int pageIndex = 1;
    private int total;
    /**
     * Each header is added at most once per load cycle; refresh clears both flags.
     */
    private boolean hasShowNoSignHeaderView = false;//显示未签到的头部
    private boolean hasAddSignHeaderView = false;//显示签到的头部
    private int alreadySignNum;
    private int noSignNum;
    /**
     * Starts true so that the first response, like any response after a refresh, clears the list
     * before adding rows.
     */
    private boolean isRefreshing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_sign_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        titleTv.setText("已报名顾客");
        presenter = new SignUpCustomerPresenter(this, this);
        // Fills storeId and activityId, which every load request sends.
        getIntentData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        initAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                hasAddSignHeaderView = false;
                hasShowNoSignHeaderView = false;
                isRefreshing = true;
                presenter.loadSignUpCustomers(CustomerSignUpActivity.this, storeId, activityId, pageIndex, pageSize);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadSignUpCustomers(this, storeId, activityId, pageIndex, pageSize);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras fall back to the session's store id and activity "1"; with no intent at
        // all, both stay null.
        if (intent != null) {
            storeId = intent.getStringExtra(EXTRA_DATA_STORE_ID);
            if (StringUtils.isEmpty(storeId)) {
                storeId = AppSession.customer.getStoreId();
            }
            activityId = intent.getStringExtra(EXTRA_DATA_ACTIVITY_ID);
            if (StringUtils.isEmpty(activityId)) {
                activityId = "1";
            }

        }
    }

    private void initAdapter() {
        adapter = new SignUpAdapter(list);
        adapter.setEmptyView(R.layout.empty_sign_up, recyclerView);
        adapter.setLoadMoreView(new SignUpLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is requested only when total is at least one page and the list size
                // differs from total; e.g. with total 45, pageSize 20 and 21 rows (one header),
                // page 2 is requested.
                if (total >= pageSize && list.size() != total) {
                    pageIndex += 1;
                    presenter.loadSignUpCustomers(CustomerSignUpActivity.this, storeId, activityId, pageIndex, pageSize);
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list directly, headers included; rows whose mobile is empty do
                // nothing.
                SignUpCustomerBean bean = list.get(position);
                if (!StringUtils.isEmpty(bean.getMobile())) {
                    showPhoneCallDialog(bean.getCustomerName() + "电话", bean.getMobile());
                }
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finishAnimation();
    }


    /**
     * 请求数据成功
     *
     * @param datas       本页顾客
     * @param alreadySign 已签到顾客数
     * @param noSignNum   未签到顾客数
     * @param total       请求参数返回的顾客总量
     */
    @Override
    public void requestSuccess(List<SignUpCustomerBean> datas, int alreadySign, int noSignNum, int total) {
        alreadySignNum = alreadySign;
        this.noSignNum = noSignNum;
        this.total = total;
        // A total below one page means there is nothing more to load.
        if (total < pageSize) {
            adapter.loadMoreEnd();
        }
        // The first response after a refresh drops the old rows here, before any header or
        // customer is added.
        if (isRefreshing) {
            isRefreshing = false;
            list.clear();
            refreshLayout.finishRefresh(true);
        }
        titleTv.setText("已报名顾客" + "(" + total + ")");
        // The signed header is added only when alreadySign is non-zero, and only once per cycle.
        if (alreadySign != 0 && !hasAddSignHeaderView) {
            hasAddSignHeaderView = true;
            SignUpCustomerBean bean = new SignUpCustomerBean("已签到人数( " + alreadySign + " )");
            list.add(bean);
        }
        for (SignUpCustomerBean customer : datas) {
            // The flag stays set until refresh, so the not-signed header appears once, before the
            // first status-1 customer on whichever page holds it.
            if (customer.getStatus() == 1 && !hasShowNoSignHeaderView) {
                hasShowNoSignHeaderView = true;
                SignUpCustomerBean bean = new SignUpCustomerBean("未签到人数( " + noSignNum + " )");
                list.add(bean);
            }
            list.add(customer);
        }
        // Loading ends when the customer rows equal total, i.e. list size minus the headers; e.g.
        // total 5 with 2 signed and 3 not gives 1 + 2 + 1 + 3 = 7 rows, and 7 - 2 = 5. Both checks
        // apply only when alreadySign is non-zero.
        if (hasShowNoSignHeaderView) {
            if (alreadySign != 0 && total == list.size() - 2) {
                adapter.loadMoreEnd();
            }
        } else {
            if (alreadySign != 0 && total == list.size() - 1) {
                adapter.loadMoreEnd();
            }
        }
        adapter.notifyDataSetChanged();
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
    }

    @Override
    public void requestError() {
        refreshLayout.finishRefresh(true);
    }

    private void showPhoneCallDialog(String title, final String phone) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_callphone);
        TextView titleView = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        final TextView phoneView = (TextView) dialog.getWindow().findViewById(R.id.tv_phone);

        SpannableString sp = new SpannableString("拨打" + title);
        // Colours the text between the leading "拨打" and the last two characters; e.g. a two-letter
        // name plus "电话" gives a text of length 6 and a span from 2 to 4, covering the name.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#35a5e7")), 2, sp.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(sp);

        StringUtils.setText(phoneView, phone);

        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming passes the number to CallRecordSender with type 2, then closes the
                // dialog.
                CallRecordSender sender = new CallRecordSender(CustomerSignUpActivity.this);
                sender.setType(2);
                sender.send(phone);
                dialog.dismiss();
            }
        });

    }
}
