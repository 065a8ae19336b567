/*
 * Lists the store's members a page at a time from getStoreCustomers, passing the login, notLogin
 * and buy conditions read from checkMap on every request. The title's 筛选 opens
 * ShopVipCheckScreenActivity, and tapping a row opens CustomerInfoActivity with that member's
 * customerId. checkMap is protected so that a subclass such as ShopVipScreenResultActivity can
 * fill it before calling initView.
 */
package app.elsator.view.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.analysis.StoreCustomerBean;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.util.HashMap;

/**
 * 会员分析: the store's members, each opening its details; the title's "筛选" opens the member
 * filter.
 */
public class ShopVIPAnalysisActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /** The filter's conditions (login / notLogin / buy to a day count); empty for all members. */
    protected HashMap<String, String> checkMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the activity_sys_message list layout, whose textNoneData view gets the 暂无会员 text
        // in initView.
        super.onCreate(savedInstanceState, R.layout.activity_sys_message, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("会员分析");
        TextView rightView = (TextView) findViewById(R.id.title_right_tv);
        rightView.setText("筛选");
        rightView.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无会员");
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean comes through the list view's own getItemAtPosition, and only its
                // customerId is passed on, as the extra customerId.
                StoreCustomerBean customer = (StoreCustomerBean) parent.getItemAtPosition(position);
                startActivity(new Intent(ShopVIPAnalysisActivity.this, CustomerInfoActivity.class)
                        .putExtra("customerId", customer.getCustomerId()), false);
            }
        });
        initAdapter();
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // A key absent from checkMap gives null, so an empty map sends all three conditions as
        // null.
        ApiClient.getInstance().getStoreCustomers(AppSession.customer.getStoreId(), checkMap.get("login"),
                checkMap.get("notLogin"), checkMap.get("buy"), getIndexPage(), getPageSize(), new ApiRequest(this, true) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        executeOnLoadDataSuccess(new JsonHelper<StoreCustomerBean>().fromJsonList(
                                response.optResultString("customerList"), StoreCustomerBean.class), response.getTotal(), isRefresh);
                    }

                    @Override
                    public void onRequestStateChanged(int state) {
                        // Every state change of the request closes the pull-to-refresh indicator.
                        pullToRefreshAdapterViewBase.onRefreshComplete();
                    }
                });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both texts are set again for every position.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_store_customer, null);
        }
        // Each row shows name, Lv. level and mobile on one line, then spending, order count and
        // guider: spending 99.5 and 3 orders give 消费¥99.50  订单3  导购 followed by the guider name.
        // %d needs an integral order count.
        StoreCustomerBean customer = (StoreCustomerBean) adapter.getItem(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.store_customer_name_tv)).setText(
                customer.getCustomerName() + "  Lv." + customer.getCurrentVIPLevel() + "  " + customer.getMobile());
        ((TextView) ViewHolderUtil.get(convertView, R.id.store_customer_info_tv)).setText(String.format("消费¥%.2f  订单%d  导购%s",
                customer.getConsumetotal(), customer.getTotalOrderCount(), customer.getGuiderName()));
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_right_tv) {
            // Opens the member filter; any other click reaching onClick is the back icon.
            startActivity(new Intent(this, ShopVipCheckScreenActivity.class), false);
        } else {
            finishAnimation();
        }
    }
}
