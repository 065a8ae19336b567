/*
 * Shows a paged list of a store's withdrawal records, with a header row holding the cumulative
 * withdrawn amount. The base list activity drives paging by calling `onDataPrepare` with the pull
 * direction. The request sends the page size and index. The callback parses `recordList` and the
 * total, then hands them back through `executeOnLoadDataSuccess` with the remembered direction.
 * Each row is formatted in `onGetView`: a shortened card number, a status icon, and a time
 * shortened by `getDate`.
 */
package app.elsator.view.commission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.WithdrawDepositLogBean;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawDepositLogActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

    /**
     * Server status codes for a withdrawal. Any value other than these two is shown with the
     * failure icon.
     */
    private static final int WITHDRAWSTATUS_PROCESSING = 1;// 提现状态：正在处理
    private static final int WITHDRAWSTATUS_SUCCESS = 2;// 提现状态：提现成功

    private TextView cumulativeWithdrawTv;

    private View headView;
    /**
     * Remembers whether the request in flight was a pull-down refresh, because the callback runs
     * later and must report the page with the same direction.
     */
    private boolean isDrawDown;

    private ApiRequest mStandardCallback = new ApiRequest(this) {

        @Override
        public void onSuccessResponse(ApiResponse response) throws Exception {
            JsonHelper<WithdrawDepositLogBean> jsonHelper = new JsonHelper<>();
            if (response.isSuccess()) {

                // The header row stays hidden until the first successful response.
                headView.findViewById(R.id.rl_withdraw_head).setVisibility(View.VISIBLE);
                List<WithdrawDepositLogBean> datas = jsonHelper.fromJsonList(response.optResultString("recordList"), WithdrawDepositLogBean.class);
                StringUtils.setText(cumulativeWithdrawTv, response.optResultString("totalWithDrawMoeny"));
                executeOnLoadDataSuccess(datas, response.getTotal(), isDrawDown);
            }
        }

        @Override
        public void onResponseData(ApiResponse response) {
            super.onResponseData(response);
            executeOnLoadDataSuccess(null, 0, isDrawDown);
        }

        // Any state change of the request ends the refresh animation, so the list never stays
        // stuck refreshing.
        @Override
        public void onRequestStateChanged(int state) {
            pullToRefreshAdapterViewBase.onRefreshComplete();

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawdeposit,
                R.layout.title_default);
    }

    /**
     * 对页面进行初始化
     */
    @Override
    public void initView() {
        super.initView();

        TextView emptyViewTv = (TextView) findViewById(R.id.empty_view_tv);

        findViewById(R.id.back_iv).setOnClickListener(this);
        emptyViewTv.setText("暂无提现记录");
        ((TextView) findViewById(R.id.title_tv)).setText("");
        initAdapter();

        initHeadView();

    }

    private void initHeadView() {

        // Dividers are removed before the header is added, so neither the rows nor the header get
        // a separator line.
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        headView = LayoutInflater.from(this).inflate(
                R.layout.item_withdraw_deposit_head, null);
        cumulativeWithdrawTv = (TextView) headView.findViewById(R.id.tv_cumulativeWithdraw);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);

    }

    @Override
    protected void onDataPrepare(boolean isDown) {
        // Error toasts are turned off before every page request this list makes.
        mStandardCallback.setShowErrorToast(false);
        isDrawDown = isDown;
        ApiClient.getInstance().loadWithdrawLog(AppSession.customer.getStoreId(),  getPageSize(), getIndexPage(), mStandardCallback);
    }

    @Override
    public View onGetView(int itemIndex, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // 获取对应该项中的数据
        WithdrawDepositLogBean model = (WithdrawDepositLogBean) getModels().get(itemIndex);
        // 获取对应Layout布局View对象将其加载到内存
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_withdraw_deposit,
                    null);
        }
        TextView withdrawDepositMoneyTv = ViewHolderUtil.getView(convertView,
                R.id.item_withdraw_deposit_money_tv);
        TextView withdrawDepositTimeTv = ViewHolderUtil.getView(convertView,
                R.id.item_withdraw_deposit_time_tv);
        TextView withdrawDepositSuccessTv = ViewHolderUtil.getView(
                convertView, R.id.item_withdraw_deposit_success_tv);
        TextView withdrawDepositReasonTv = ViewHolderUtil.getView(convertView,
                R.id.item_withdraw_deposit_reason_tv);
        TextView withdrawDepositBussinessTopayTv = ViewHolderUtil.getView(convertView,
                R.id.item_withdraw_deposit_bussiness_to_pay_tv);
        ImageView withdrawDepositLogIv = ViewHolderUtil.getView(convertView,
                R.id.item_withdraw_deposit_log_iv);
        if (null != model) {
            StringUtils.setText(withdrawDepositMoneyTv,
                    "" + model.getWithDrawMoney());
            StringUtils.setText(withdrawDepositTimeTv,
                    getDate(model.getWithDrawTime()));
            // Card numbers of 16 or more characters are cut to their last four digits after the
            // spaces are removed. For example, "1234 5678 9012 3456" becomes "3456". The length
            // check runs before the spaces are removed, and shorter values are shown in full.
            String accountId = model.getBankCardNo();
            if (!StringUtils.isEmpty(accountId) && accountId.length() >= 16) {
                String numberNoSpace = accountId.replace(" ", "");
                accountId = numberNoSpace.substring(numberNoSpace.length() - 4, numberNoSpace.length());

            }
            // The row shows the bank name, the card digits and the holder name, with a space only
            // before the name.
            StringUtils.setText(withdrawDepositSuccessTv, model.getBankName() + "" + accountId + " " + model.getBankRealName());
            int withdrawStatus = model.getWithDrawStatus();
            if (withdrawStatus == WITHDRAWSTATUS_PROCESSING) {
                withdrawDepositLogIv.setImageResource(R.drawable.ic_audit);
            } else if (withdrawStatus == WITHDRAWSTATUS_SUCCESS) {
                withdrawDepositLogIv.setImageResource(R.drawable.ic_success);
            } else {
                withdrawDepositLogIv.setImageResource(R.drawable.ic_fail);
            }
            StringUtils.setText(withdrawDepositReasonTv, model.getWithDrawTips());

            // Only apply type 2 shows the apply-type tip in parentheses. The view is hidden
            // explicitly in every other case because recycled rows may still have it visible.
            if (model.getApplyType() == 2) {
                withdrawDepositBussinessTopayTv.setVisibility(View.VISIBLE);
                withdrawDepositBussinessTopayTv.setText("(" + model.getApplyTypeTips() + ")");
            } else {
                withdrawDepositBussinessTopayTv.setVisibility(View.GONE);
            }

        }

        return convertView;

    }

    /**
     * Expects the "yyyy-MM-dd HH:mm:ss" layout, at least 16 characters, and compares plain string
     * prefixes against the device clock. A time from today keeps only characters 11 to 16, the
     * hour and minute. Another day in the current year keeps characters 5 to 16, month-day and
     * hour:minute. Any other year drops the last three characters, so a 19-character value loses
     * its seconds.
     */
    public String getDate(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = dateFormat.format(new Date()).substring(0, 10);
        String date = time.substring(0, 10);
        String currentYear = dateFormat.format(new Date()).substring(0, 4);
        String year = date.substring(0, 4);
        String timeStr = "";


        if (currentYear.equals(year)) {
            if (currentDate.equals(date)) {
                timeStr = time.substring(11, 16);
            } else {
                timeStr = time.substring(5, 16);
            }
        } else {
            timeStr = time.substring(0, time.length() - 3);
        }


        return timeStr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the activity's outstanding requests when it is destroyed.
        ApiClient.getInstance().cancelRequests(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

}
