/*
 * Collects the holder's name, bank and card number, checks that none is blank, and submits them
 * with bindBankCard for the current store. On success it shows a toast, returns RESULT_OK to the
 * caller and closes. Requests tied to this screen are cancelled in onDestroy.
 */
package app.elsator.view.commission;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

/**
 * 添加银行卡：提现到账的储蓄卡（type 0 首次绑定）
 */
public class BankCardBindActivity extends RealBaseActivity implements View.OnClickListener {

    private EditText realNameEt, bankNameEt, cardNoEt;
    /**
     * Read from the extra type, 0 when absent, and sent unchanged with the card.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_bank_card_bind, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.title_tv)).setText("添加银行卡");
        findViewById(R.id.back_iv).setOnClickListener(this);
        realNameEt = (EditText) findViewById(R.id.bank_card_bind_real_name_et);
        bankNameEt = (EditText) findViewById(R.id.bank_card_bind_bank_name_et);
        cardNoEt = (EditText) findViewById(R.id.bank_card_bind_card_no_et);
        findViewById(R.id.bank_card_bind_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.bank_card_bind_submit_btn:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // trim() makes a field of only spaces count as blank.
        String realName = realNameEt.getText().toString().trim();
        String bankName = bankNameEt.getText().toString().trim();
        String cardNo = cardNoEt.getText().toString().trim();
        // Fields are checked in form order and only the first blank one is reported, so a blank
        // name hides a blank card number.
        if (StringUtils.isEmpty(realName)) {
            ToastUtil.show(this, "请输入持卡人姓名");
        } else if (StringUtils.isEmpty(bankName)) {
            ToastUtil.show(this, "请输入开户银行");
        } else if (StringUtils.isEmpty(cardNo)) {
            ToastUtil.show(this, "请输入银行卡号");
        } else {
            // The arguments go in this order: bank name, card number, then the holder's name.
            ApiClient.getInstance().bindBankCard(AppSession.customer.getStoreId(), type, bankName, cardNo, realName,
                    new ApiRequest(this, true) {
                        @Override
                        public void onSuccessResponse(ApiResponse response) throws Exception {
                            ToastUtil.show(BankCardBindActivity.this, "银行卡绑定成功");
                            // The result is set before finishing, so the caller receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finishAnimation();
                        }

                        // Left empty because no view on this screen tracks the request's state.
                        @Override
                        public void onRequestStateChanged(int state) {
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests started with this activity, so a late answer does not toast or finish a
        // destroyed screen.
        ApiClient.getInstance().cancelRequests(this);
    }
}
