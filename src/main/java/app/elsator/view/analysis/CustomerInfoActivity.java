/*
 * Loads one customer by the "customerId" extra and the session's store id, then fills labelled
 * text fields. initView reads the id, and initData requests it with getCustomerById. On success
 * the JSON is wrapped in CustomerInfoResponse and either shown or, on a failed or empty result,
 * the server's message is toasted. A network failure shows a generic network toast.
 */
package app.elsator.view.analysis;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.CustomerInfoBean;
import app.elsator.model.response.CustomerInfoResponse;
import app.elsator.view.RealBaseActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ResponseHandler;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * One customer's details, for the int extra "customerId" (from the upgrade applications and the
 * commission details).
 */
public class CustomerInfoActivity extends RealBaseActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the extra is missing, and that 0 is still sent to the server.
     */
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        customerId = getIntent().getIntExtra("customerId", 0);
        ((TextView) findViewById(R.id.title_tv)).setText("顾客信息");
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The id is sent as text together with the current store id.
        ApiClient.getInstance().getCustomerById(AppSession.customer.getStoreId(), String.valueOf(customerId), new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                CustomerInfoResponse infoResponse = new CustomerInfoResponse(response, 1);
                // Both the success flag and a non-null customer are required; otherwise the
                // server's message is shown and the fields keep their layout defaults.
                if (infoResponse.isSuccess() && infoResponse.getCustomerInfo() != null) {
                    showCustomer(infoResponse.getCustomerInfo());
                } else {
                    ToastUtil.showServerMessage(CustomerInfoActivity.this, infoResponse.getMessage());
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // A request failure only shows a toast; nothing retries.
                ToastUtil.showNetworkError(CustomerInfoActivity.this);
            }
        });
    }

    private void showCustomer(CustomerInfoBean info) {
        // Always two decimals with at least one integer digit, so 12.5 shows as 12.50 and 0.456 as
        // 0.46.
        DecimalFormat amount = new DecimalFormat("0.00");
        ImageLoader.getInstance().displayAvatar(info.getLogo(), (ImageView) findViewById(R.id.customer_info_avatar_iv));
        ((TextView) findViewById(R.id.customer_info_name_tv)).setText(info.getCustomerName());
        ((TextView) findViewById(R.id.customer_info_nick_tv)).setText("昵称：" + info.getNickName());
        ((TextView) findViewById(R.id.customer_info_level_tv)).setText("Lv." + info.getCurrentVIPLevel() + " / Lv." + info.getMaxVIPLevel());
        ((TextView) findViewById(R.id.customer_info_mobile_tv)).setText("手机：" + info.getMobile());
        ((TextView) findViewById(R.id.customer_info_gender_tv)).setText("性别：" + info.getGender());
        ((TextView) findViewById(R.id.customer_info_birthday_tv)).setText("生日：" + info.getBirthday());
        ((TextView) findViewById(R.id.customer_info_address_tv)).setText("地址：" + info.getAddress());
        ((TextView) findViewById(R.id.customer_info_remark_tv)).setText("备注：" + info.getRemark());
        ((TextView) findViewById(R.id.customer_info_ordernum_tv)).setText("订单数：" + info.getOrdernum());
        ((TextView) findViewById(R.id.customer_info_consume_tv)).setText("累计消费：¥" + amount.format(info.getConsumetotal()));
        ((TextView) findViewById(R.id.customer_info_month_consume_tv)).setText("本月消费：¥" + amount.format(info.getMconsumeptotal()));
        ((TextView) findViewById(R.id.customer_info_last_login_tv)).setText("最近登录：" + info.getLastLoginTime());
        ((TextView) findViewById(R.id.customer_info_last_purchase_tv)).setText("最近购买：" + info.getLastPurchaseTime());
        ((TextView) findViewById(R.id.customer_info_register_tv)).setText("注册时间：" + info.getCustRegisterTime());
        ((TextView) findViewById(R.id.customer_info_guider_tv)).setText("专属导购：" + info.getGuiderName());
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.back_iv) {
            finishAnimation();
        }
    }
}
