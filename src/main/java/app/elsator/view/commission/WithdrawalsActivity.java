/*
 * Shows the withdrawable commission and the per-withdrawal limits from the StoreCommissionBean
 * extra, then checks a typed amount against them before sending applyWithdraw for the current
 * store. The rules run in a fixed order and only the first that fails is reported. On success the
 * screen returns RESULT_OK and closes.
 */
package app.elsator.view.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.commission.StoreCommissionBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

/**
 * 提现：金额须在可提现佣金之内，且在单笔最小、最大提现金额之间
 */
public class WithdrawalsActivity extends RealBaseActivity implements View.OnClickListener {

    private StoreCommissionBean model;
    private EditText amountEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawals, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        // The extra has to be present, since the texts below read from it at once.
        model = (StoreCommissionBean) getIntent().getSerializableExtra("StoreCommissionBean");
        ((TextView) findViewById(R.id.title_tv)).setText("提现");
        findViewById(R.id.back_iv).setOnClickListener(this);
        amountEt = (EditText) findViewById(R.id.withdrawals_amount_et);
        ((TextView) findViewById(R.id.withdrawals_enable_tv)).setText("可提现佣金 ¥" + model.getEnableWithdrawCommission());
        ((TextView) findViewById(R.id.withdrawals_limit_tv)).setText(
                "单笔提现金额 " + model.getMinWithdrawAmount() + " ~ " + model.getMaxWithdrawAmount() + " 元");
        findViewById(R.id.withdrawals_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.withdrawals_submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String amount = amountEt.getText().toString().trim();
        // The trimmed text is parsed once here, while the limits are parsed from the bean's
        // strings at each check.
        double value = NumberUtils.toDouble(amount);
        // Order matters: with 100 available and limits of 10 to 50, 120 reports the available
        // amount, 5 the minimum and 60 the maximum.
        if (value <= 0) {
            ToastUtil.show(this, "请输入正确的提现金额");
        } else if (value > NumberUtils.toDouble(model.getEnableWithdrawCommission())) {
            ToastUtil.show(this, "提现金额不能大于可提现佣金");
        } else if (value < NumberUtils.toDouble(model.getMinWithdrawAmount())) {
            ToastUtil.show(this, "单笔提现金额不能少于" + model.getMinWithdrawAmount() + "元");
        } else if (value > NumberUtils.toDouble(model.getMaxWithdrawAmount())) {
            ToastUtil.show(this, "单笔提现金额不能超过" + model.getMaxWithdrawAmount() + "元");
        } else {
            // Sends the trimmed text, not the parsed number, so the server gets the amount as
            // typed, such as 12.50.
            ApiClient.getInstance().applyWithdraw(AppSession.customer.getStoreId(), amount, new ApiRequest(this, true) {
                @Override
                public void onSuccessResponse(ApiResponse response) throws Exception {
                    ToastUtil.show(WithdrawalsActivity.this, "提现申请已提交");
                    // The caller gets RESULT_OK before the screen closes.
                    setResult(RESULT_OK);
                    finishAnimation();
                }

                @Override
                public void onRequestStateChanged(int state) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this screen's requests so a late answer cannot toast or close it after destroy.
        ApiClient.getInstance().cancelRequests(this);
    }
}
