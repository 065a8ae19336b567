/*
 * Runs the scan screen: it hands each code to a CustomCaptureWorker and carries out results
 * through the CouponVerifyView methods. A click on the code button trims the field text and passes
 * it, with the isEnabledActivity flag, to handleCode. The view methods below open the scan-buy
 * write-off page, open the sign-up page with the bean and code, or show a toast or a message
 * dialog. The worker is built in initView with this activity as its view. The title's right-hand
 * text opens the sign-up record list.
 */
package app.elsator.view.couponVerify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.couponverify.presenter.CouponVerifyContract;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;
import app.elsator.model.work.CustomCaptureWorker;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.activityRecord.ActivitySignUpRecordActivity;
import app.elsator.view.customView.MessageDialog;
import app.elsator.view.scanBuy.ScanBuyWriteOffActivity;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;

/**
 * 扫码：每个读到的码交给 CustomCaptureWorker 分流（会员查询、活动报名、扫码购订单、券码核销）。
 * This machine has no camera, so the code that a scan would read is typed into the field above
 * the buttons; "手动输入" opens the worker's typing dialog. Extra "isEnabledActivity" (boolean)
 * says whether a read sign-up code opens its sign-up.
 */
public class CustomCaptureActivity extends RealBaseActivity implements CouponVerifyContract.CouponVerifyView, View.OnClickListener {

    private CustomCaptureWorker worker;
    /**
     * Read once in initView from the Intent, and false when the extra is missing.
     */
    private boolean isEnabledActivity;
    private EditText codeEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_custom_capture, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        isEnabledActivity = getIntent().getBooleanExtra("isEnabledActivity", false);
        // Created here, so any click before initView has run would have no worker.
        worker = new CustomCaptureWorker(this);
        ((TextView) findViewById(R.id.title_tv)).setText("扫码核销");
        TextView recordTv = (TextView) findViewById(R.id.title_right_tv);
        recordTv.setText("报名记录");
        recordTv.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);
        codeEt = (EditText) findViewById(R.id.capture_code_et);
        findViewById(R.id.capture_code_btn).setOnClickListener(this);
        findViewById(R.id.capture_input_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_code_btn:
                // The text is trimmed, so surrounding spaces never reach the worker; an empty
                // field goes on as an empty string.
                worker.handleCode(codeEt.getText().toString().trim(), isEnabledActivity);
                break;
            case R.id.capture_input_btn:
                // The field text is not read on this path; input comes from the dialog instead.
                worker.startCapture();
                break;
            case R.id.title_right_tv:
                // Opens the sign-up record list without any extras.
                startActivity(new Intent(this, ActivitySignUpRecordActivity.class), false);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public void toScanBuyWriteOff(ScanPurchaseOrderBean scanPurchaseOrderBean) {
        // Passes the order under the extra key scanPurchaseOrderBean, which
        // ScanBuyWriteOffActivity has to read under that same name.
        startActivity(new Intent(this, ScanBuyWriteOffActivity.class).putExtra("scanPurchaseOrderBean", scanPurchaseOrderBean), false);
    }

    @Override
    public BaseActivity getAppContext() {
        return this;
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * signUpCode carries the code that was read.
     */
    @Override
    public void toActivitySignUpInfoPage(ActivitySignUpInfoBean data, String signUpCode) {
        Intent intent = new Intent(this, ActivitySignUpInfoActivity.class);
        // The keys are the target page's own constants, so the two sides cannot use different
        // names.
        intent.putExtra(ActivitySignUpInfoActivity.EXTRA_SIGN_UP_INFO, data);
        intent.putExtra(ActivitySignUpInfoActivity.EXTRA_SIGN_UP_CODE, signUpCode);
        startActivity(intent, false);
    }

    @Override
    public void showMsgDialog(String errorMsg) {
        // A new dialog is built on each call, and its confirm button only dismisses it.
        final MessageDialog dialog = new MessageDialog(this, 1);
        dialog.setMessage(errorMsg);
        dialog.setOnConfirmListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }
}
