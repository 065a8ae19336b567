/*
 * Shows whether guide recruitment is open, fetching the state by store, business or channel
 * depending on the login role. Roles other than 0 also get a settings entry that opens
 * RecruitSettingActivity. A RecruitClosedEvent posted on the EventBus flips the label to closed
 * without refetching, so the activity registers in onCreate and must unregister in onDestroy.
 */
package app.elsator.view.guideRecruit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.event.RecruitClosedEvent;
import app.elsator.model.javabean.guideRecruit.GuideRecruitBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 导购招募：招募是否开启；品牌和渠道可进入招募设置
 */
public class GuideRecruitActivity extends RealBaseActivity {

    private TextView tvRecruitState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guide_recruit, R.layout.title_default);
        // Registered in onCreate and kept until onDestroy, so a close posted while another screen
        // is on top still reaches this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("导购招募");
        findViewById(R.id.back_iv).setOnClickListener(v -> finishAnimation());
        tvRecruitState = (TextView) findViewById(R.id.tv_recruit_state);
        if (AppSession.customer.getLoginRole() != 0) { // 品牌、渠道
            TextView tvSetting = (TextView) findViewById(R.id.title_right_tv);
            tvSetting.setText("设置");
            tvSetting.setOnClickListener(v -> startActivity(new Intent(this, RecruitSettingActivity.class)));
        }
    }

    @Override
    public void initData() {
        ApiRequest request = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                GuideRecruitBean bean = (GuideRecruitBean) new JsonHelper<>().fromJson(response.getResult(), GuideRecruitBean.class);
                // Only the string "1" counts as open; null, "0" or any other value shows closed.
                showState("1".equals(bean.getIsStoreOpenRecuitGuider()));
            }

            @Override
            public void onRequestStateChanged(int state) {
                ToastUtil.showErrorToast(GuideRecruitActivity.this);
            }
        };
        // Role 0 queries by store id, converted to a string, and role 1 by business id. Every
        // other role falls through to the channel query.
        int role = AppSession.customer.getLoginRole();
        if (role == 0) {
            ApiClient.getInstance().fetchGuideRecruitByStore(String.valueOf(AppSession.customer.getStoreId()), request);
        } else if (role == 1) {
            ApiClient.getInstance().fetchGuideRecruitByBusiness(AppSession.customer.getBusinessId(), request);
        } else {
            ApiClient.getInstance().fetchGuideRecruitByChannel(AppSession.customer.getChannelId(), request);
        }
    }

    /**
     * Delivered on the main thread because it touches the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecruitClosedEvent event) {
        showState(false);
    }

    private void showState(boolean open) {
        tvRecruitState.setText(open ? "导购招募已开启" : "导购招募已关闭");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
