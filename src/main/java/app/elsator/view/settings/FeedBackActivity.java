/*
 * Collects user feedback and posts it with device details. initView wires the back and submit
 * buttons and the three text fields. A tap on submit runs saveData, which checks the input and
 * gathers model, OS release and app version. It then sends everything if a network is available.
 * The submit button's clickable flag marks a request in flight: it is cleared before sending and
 * restored on any failure, while success closes the screen.
 */
package app.elsator.view.settings;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.response.ApiResponse;
import app.elsator.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.network.NetworkUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FeedBackActivity extends RealBaseActivity implements View.OnClickListener {
    /**
     * Tag used when logging the raw server reply.
     */
    private final static String TAG = FeedBackActivity.class.getSimpleName();
    private Button submit;
    private EditText content, qq, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_feedback, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        findViewById(R.id.back_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_tv)).setText("意见反馈");
        submit = (Button) findViewById(R.id.bt_submit);
        submit.setOnClickListener(this);
        this.content = (EditText) findViewById(R.id.et_opinion_content);
        qq = (EditText) findViewById(R.id.et_qq);
        phone = (EditText) findViewById(R.id.et_phone_num);
    }

    @Override
    public void initData() {
        super.initData();
        // Nothing is loaded for this screen, so the loading state is ended at once.
        stopLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // The button is unclickable while a submission is in flight.
                if (!submit.isClickable()) {
                    ToastUtil.showToast(this, "正在提交数据,请稍后重试.");
                    break;
                }
                saveData();
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * 获取所有数据，进行操作
     */
    private void saveData() {
        // Input is trimmed, so text made only of spaces counts as empty in the checks below.
        String contentStr = content.getText().toString().trim();
        String phoneStr = phone.getText().toString().trim();
        String qqStr = qq.getText().toString().trim();
        String customerId = AppSession.customer.getStoreId();
        // Content is required first; without it no contact check or request happens.
        if (StringUtils.isEmpty(contentStr)) {
            ToastUtil.showToast(this, "请输入您的宝贵意见.");
            return;
        }
        // At least one contact is needed: an empty QQ with a phone number passes, and so does the
        // reverse.
        if (StringUtils.isEmpty(qqStr) && StringUtils.isEmpty(phoneStr)) {//qq和手机号码至少要有一个
            ToastUtil.showToast(this, "请输入您的QQ或者手机号码.");
            return;
        }

        //获取手机型号和系统版本号
        String deviceName = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        //手机系统
        String system = "android";
        // If the lookup throws, the version name stays null and is passed to the request as null.
        String versionName = null;
        try {
            // GET_ACTIVITIES also loads the activity list, though only versionName is used.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network check comes before the button is disabled, so the button is never left
        // locked without a request to re-enable it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            submit.setClickable(false);
            ApiClient.getInstance().submitFeedback(customerId, contentStr, phoneStr, qqStr, deviceName, system, version, versionName, new ResponseHandler(this) {
                @Override
                public void onSuccess(JSONObject response) {
                    LogUtils.logTaggedWarn(TAG, response.toString());
                    ApiResponse apiResponse = new ApiResponse(response);
                    // A reply that arrives can still report failure in its body, so the button is
                    // re-enabled in that case too.
                    if (apiResponse.isSuccess()) {
                        ToastUtil.showToast(FeedBackActivity.this, "提交反馈成功!");
                        finishAnimation();
                    } else {
                        submit.setClickable(true);
                        ToastUtil.showToast(FeedBackActivity.this, "提交反馈失败!");
                    }
                }

                @Override
                public void onFailure(VolleyError error) {
                    // Transport errors also re-enable the button so the user can try again.
                    submit.setClickable(true);
                    ToastUtil.showToast(FeedBackActivity.this, "提交失败！");
                }
            });
        } else {
            ToastUtil.showNoNetworkToast(this);
        }
    }


}
