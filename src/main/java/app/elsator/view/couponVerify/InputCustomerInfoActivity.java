/*
 * Read-only page for the customer kept in the session. initData takes the CustomerInfoBean from
 * AppSession and fills the avatar, nickname, id, mobile and guider views, adding （兼职） when
 * isPartjobGuider is 1. Nothing is requested over the network here, so the bean has to be stored
 * before this page opens.
 */
package app.elsator.view.couponVerify;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.CustomerInfoBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;

/**
 * The customer found by a scanned or typed mobile number or customer id (kept in
 * AppSession.customerInfo by the scan worker).
 */
public class InputCustomerInfoActivity extends RealBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_input_customer_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("顾客信息");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        CustomerInfoBean info = AppSession.getCustomerInfo();
        // With no stored customer the views keep their layout contents and the page still shows
        // with only its title.
        if (info == null) {
            return;
        }
        // The avatar goes through the shared ImageLoader instance into the logo view.
        ImageLoader.getInstance().displayAvatar(info.getLogo(), (ImageView) findViewById(R.id.input_customer_logo_iv));
        ((TextView) findViewById(R.id.input_customer_nick_tv)).setText(info.getNickName());
        ((TextView) findViewById(R.id.input_customer_id_tv)).setText("顾客ID：" + info.getCustomerId());
        ((TextView) findViewById(R.id.input_customer_mobile_tv)).setText("手机：" + info.getMobile());
        ((TextView) findViewById(R.id.input_customer_guider_tv)).setText("导购：" + info.getGuiderName()
                + (info.getIsPartjobGuider() == 1 ? "（兼职）" : ""));
    }
}
