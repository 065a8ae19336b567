/*
 * Shows an activity sign-up that was already looked up, and lets staff sign the customer in.
 * initData reads the bean and the code from the Intent extras and fills the text views through
 * showActivitySignUpInfoData. The sign-in button hands the session's store id and that same code
 * to the SignUpPresenterImpl built in initView, and the page receives the result through
 * signUpSuccess or toast. Clicks depend on initView having created the presenter.
 */
package app.elsator.view.couponVerify;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.couponverify.presenter.SignUpContract;
import app.elsator.couponverify.presenter.SignUpPresenterImpl;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;

/**
 * 活动报名信息: the sign-up read from a sign-up code (extras EXTRA_SIGN_UP_INFO, the bean, and
 * EXTRA_SIGN_UP_CODE, the code); "签到" signs the customer in with that code.
 */
public class ActivitySignUpInfoActivity extends RealBaseActivity implements SignUpContract.SignUpView, View.OnClickListener {

    /**
     * CustomCaptureActivity opens this page and puts the bean and the code under these same
     * constants.
     */
    public static final String EXTRA_SIGN_UP_INFO = "signUpInfo";
    public static final String EXTRA_SIGN_UP_CODE = "signUpCode";

    private SignUpPresenterImpl presenter;
    /**
     * Kept from initData so that the sign-in click sends exactly the code the sign-up was read
     * from. It is null when the extra is missing.
     */
    private String signUpCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_sign_up_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("活动报名信息");
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.sign_up_btn).setOnClickListener(this);
        presenter = new SignUpPresenterImpl(this);
    }

    @Override
    public void initData() {
        super.initData();
        signUpCode = getIntent().getStringExtra(EXTRA_SIGN_UP_CODE);
        ActivitySignUpInfoBean data = (ActivitySignUpInfoBean) getIntent().getSerializableExtra(EXTRA_SIGN_UP_INFO);
        // Without the bean the text views keep their layout contents, but the sign-in button still
        // sends whatever code was passed.
        if (data != null) {
            showActivitySignUpInfoData(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_btn:
                // The store id comes from the logged-in session, so AppSession.customer must be
                // set while this page is open.
                presenter.signUp(AppSession.customer.getStoreId(), signUpCode);
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * Also used as the SignUpView callback. Status 2 reads 已签到 and every other value reads 未签到;
     * for example, status 1 shows 未签到.
     */
    @Override
    public void showActivitySignUpInfoData(ActivitySignUpInfoBean data) {
        ((TextView) findViewById(R.id.sign_up_activity_title_tv)).setText(data.getActivityTitle());
        ((TextView) findViewById(R.id.sign_up_activity_time_tv)).setText("活动时间：" + data.getStartTime() + " 至 " + data.getEndTime());
        ((TextView) findViewById(R.id.sign_up_name_tv)).setText("报名人：" + data.getName());
        ((TextView) findViewById(R.id.sign_up_mobile_tv)).setText("手机：" + data.getMobile());
        ((TextView) findViewById(R.id.sign_up_status_tv)).setText(data.getStatus() == 2 ? "已签到" : "未签到");
    }

    @Override
    public void signUpSuccess() {
        ToastUtil.showSuccess(this, "签到成功");
        // A successful sign-in closes this page after the toast.
        finishAnimation();
    }

    @Override
    public void toast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public BaseActivity getAppContext() {
        // Gives the presenter this activity to use as its context.
        return this;
    }
}
