/*
 * Verifies one coupon or card code. initData reads the CodeInfoBean extra, fills the labels, shows
 * the amount and ticket rows only when the bean requires them, and disables the verify button with
 * a reason when the code cannot be used. verify checks the required inputs, then sends the code,
 * the session's store and business ids, the amount and the ticket to ApiClient.verifyCode. A
 * successful response toasts and closes the page. codeInfo links the two steps, so verify does
 * nothing if initData found no extra.
 */
package app.elsator.view.couponVerify;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.couponVerify.CodeInfoBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

/**
 * 卡券核销: the coupon or card of extra "codeInfo" (CodeInfoBean). The amount and the small-ticket
 * number are asked for only where the code needs them (1); a code that is not active or belongs to
 * another store cannot be verified.
 */
public class VerificationCardVoucherActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Set in initData. It is null when the extra is missing, which turns verify into an early
     * return.
     */
    private CodeInfoBean codeInfo;
    private EditText amountEt;
    private EditText ticketEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_verification_card_voucher, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("卡券核销");
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.voucher_verify_btn).setOnClickListener(this);
        amountEt = (EditText) findViewById(R.id.voucher_amount_et);
        ticketEt = (EditText) findViewById(R.id.voucher_ticket_et);
    }

    @Override
    public void initData() {
        super.initData();
        codeInfo = (CodeInfoBean) getIntent().getSerializableExtra("codeInfo");
        if (codeInfo == null) {
            return;
        }
        StringUtils.setText((TextView) findViewById(R.id.voucher_title_tv), codeInfo.getTitle());
        ((TextView) findViewById(R.id.voucher_code_tv)).setText("券码：" + codeInfo.getExchageCode());
        ((TextView) findViewById(R.id.voucher_customer_tv)).setText("顾客：" + codeInfo.getCustomerName());
        ((TextView) findViewById(R.id.voucher_guider_tv)).setText("导购：" + codeInfo.getGuiderName()
                + (codeInfo.getIsPartjobGuider() == 1 ? "（兼职）" : ""));
        // Only the value 1 shows a row. Any other value hides it, and verify then does not insist
        // on that field.
        findViewById(R.id.voucher_amount_ll).setVisibility(codeInfo.getIsNeedAmount() == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.voucher_ticket_ll).setVisibility(codeInfo.getIsNeedSmallTicket() == 1 ? View.VISIBLE : View.GONE);
        String blocked = null;
        // Inactivity is checked first, so a code that is both inactive and from another store
        // shows only the validity message.
        if (codeInfo.getIsActive() == 0) {
            blocked = "该券码不在有效期内，不能核销";
        } else if (codeInfo.getIsBelongCurrentStore() == 0) {
            blocked = "该券码不属于本门店，不能核销";
        }
        if (blocked != null) {
            TextView stateTv = (TextView) findViewById(R.id.voucher_state_tv);
            stateTv.setText(blocked);
            stateTv.setVisibility(View.VISIBLE);
            // verify checks only the inputs, so this disabled button is what keeps such codes from
            // being sent.
            findViewById(R.id.voucher_verify_btn).setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.voucher_verify_btn:
                verify();
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    private void verify() {
        if (codeInfo == null) {
            return;
        }
        // Both values are read and sent even when their rows are hidden.
        String amount = amountEt.getText().toString().trim();
        String ticket = ticketEt.getText().toString().trim();
        // For example, if isNeedAmount is 1 and the amount field holds only spaces, the trimmed
        // value is empty, so the toast shows and no request is sent.
        if (codeInfo.getIsNeedAmount() == 1 && StringUtils.isEmpty(amount)) {
            ToastUtil.show(this, "请输入消费金额");
            return;
        }
        if (codeInfo.getIsNeedSmallTicket() == 1 && StringUtils.isEmpty(ticket)) {
            ToastUtil.show(this, "请输入小票号");
            return;
        }
        // The ids come from AppSession.customer, which must be set. The code is sent as
        // getExchageCode returns it.
        ApiClient.getInstance().verifyCode(codeInfo.getExchageCode(), AppSession.customer.getStoreId(),
                AppSession.customer.getBusinessId(), amount, ticket, new ApiRequest(this, true) {
                    // Only a successful response acts here; the state-change callback is left
                    // empty.
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        ToastUtil.showSuccess(VerificationCardVoucherActivity.this, "核销成功");
                        finishAnimation();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {
                    }
                });
    }
}
