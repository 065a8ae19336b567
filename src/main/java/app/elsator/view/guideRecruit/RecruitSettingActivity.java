/*
 * Shows and edits two on/off switches for guide recruiting: whether recruiting is open and whether
 * guide applications are checked. initData loads both states for the logged-in role (1 or 2, read
 * from AppSession), and onFreshViewByContent sets the flags and icons from the response. Until
 * that load succeeds, isLoadding stays true and taps on the switches are ignored. A tap flips the
 * matching flag and submitSetting posts both flags; the success callback redraws the tapped icon,
 * and the other callback flips the flag back. Leaving through the back icon posts
 * RecruitClosedEvent when recruiting is off, and a third row opens StoreRecruitSettingActivity.
 */
package app.elsator.view.guideRecruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.event.RecruitClosedEvent;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 描 述: 招募设置
 */

public class RecruitSettingActivity extends RealBaseActivity {

    /**
     * Tag the back icon hands to onTitleBarActionClick, and the only flag that method acts on.
     */
    private static final int TITLE_ACTION_TAG_BACK = 1;
    private ImageView ivRecruitFlag;
    private ImageView ivCheckFlag;
    /**
     * Starts true so switch taps are dropped until initData's success callback clears it; nothing
     * in this class sets it back to true.
     */
    private boolean isLoadding = true;
    /**
     * Local copies of the two server switches; they drive both the icons and the values submitted.
     */
    private boolean isOpenRecruit;
    private boolean isOpenCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_recruit_setting, R.layout.title_default);
    }

    @Override
    public void initView() {

        initTitle();

        // 招募导购
        View llRecruit = findViewById(R.id.ll_recruit_switch);
        ivRecruitFlag = (ImageView) llRecruit.findViewById(R.id.iv_recruit_flag);
        llRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadding) {
                    return;
                }
                // The flag is flipped before the request is sent, so submitSetting posts the new
                // wanted value, while the icon keeps the old state until the server answers; a
                // failed request flips it back.
                startLoading();
                if (isOpenRecruit) {
                    isOpenRecruit = false;
                } else {
                    isOpenRecruit = true;
                }
                // The icon is passed so submitSetting can pick, by its view id, which icon to
                // redraw on success.
                submitSetting(ivRecruitFlag);
            }
        });

        // 导购申请审核
        View llCheck = findViewById(R.id.ll_check_switch);
        ivCheckFlag = (ImageView) findViewById(R.id.iv_check_flag);
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadding) {
                    return;
                }
                startLoading();
                if (isOpenCheck) {
                    isOpenCheck = false;
                } else {
                    isOpenCheck = true;
                }
                // Both flags go out with every request, so this also resends the recruit switch's
                // current value.
                submitSetting(ivCheckFlag);
            }
        });

        // 门店设置
        View llToStoreSetting = findViewById(R.id.ll_to_store_setting);
        llToStoreSetting.setVisibility(View.VISIBLE);
        llToStoreSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruitSettingActivity.this, StoreRecruitSettingActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 提交设置
     */
    private void submitSetting(final View view) {

        ApiRequest request = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {

                // The id of the passed icon picks which flag decides the redrawn image; any other
                // view redraws nothing but still ends loading.
                switch (view.getId()) {
                    case R.id.iv_recruit_flag:
                        if (isOpenRecruit) {
                            ivRecruitFlag.setImageResource(R.drawable.ic_switch_open);
                        } else {
                            ivRecruitFlag.setImageResource(R.drawable.ic_switch_close);
                        }
                        break;
                    case R.id.iv_check_flag:
                        if (isOpenCheck) {
                            ivCheckFlag.setImageResource(R.drawable.ic_switch_open);
                        } else {
                            ivCheckFlag.setImageResource(R.drawable.ic_switch_close);
                        }
                        break;
                    default:
                        break;
                }

                stopLoading();

                LogUtils.logTaggedInfo("RecruitSettingActivity", "设置成功");
            }

            // A failure restores the tapped switch's flag. The recruit switch shows a toast for
            // every state change; the check switch shows one only for state 1.
            @Override
            public void onRequestStateChanged(int state) {
                switch (view.getId()) {
                    case R.id.iv_recruit_flag:
                        isOpenRecruit = !isOpenRecruit;
                        ToastUtil.show(RecruitSettingActivity.this, "设置失败！");
                        break;
                    case R.id.iv_check_flag:
                        isOpenCheck = !isOpenCheck;
                        if (state == 1) {
                            ToastUtil.show(RecruitSettingActivity.this, "无法开启自动审核，后台未维护导购分类！");
                        }
                        break;
                    default:break;
                }
            }
        };

        // Role 1 sends booleans with the business id; role 2 sends "1"/"0" strings with the
        // channel id, e.g. recruit on and check off become "1" and "0". Other roles send no
        // request.
        int roleType = AppSession.customer.getLoginRole();
        if (roleType == 1) { // 商家
            ApiClient.getInstance().updateBusinessRecruitSetting(AppSession.customer.getBusinessId(), isOpenRecruit, isOpenCheck, request);
        } else if (roleType == 2) { // 渠道
            ApiClient.getInstance().updateChannelRecruitSetting(AppSession.customer.getChannelId(), isOpenRecruit ? "1" : "0", isOpenCheck ? "1" : "0", request);
        }
    }

    @Override
    public void initData() {

        // isLoadding is cleared only in this success callback, so until a load succeeds the
        // switches stay locked.
        ApiRequest request = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                isLoadding = false;
                onFreshViewByContent(response);
            }

            @Override
            public void onRequestStateChanged(int state) {

            }
        };

        // The role picks the business or channel endpoint and id; any other role sends no request.
        int roleType = AppSession.customer.getLoginRole();
        if (roleType == 1) { // 商家
            ApiClient.getInstance().getBusinessRecruitSetting(AppSession.customer.getBusinessId(), request);
        } else if (roleType == 2) { // 渠道
            ApiClient.getInstance().getChannelRecruitSetting(AppSession.customer.getChannelId(), request);
        }
    }

    /**
     * 根据返回内容刷新开关状态
     *
     * @param response 设置数据
     */
    private void onFreshViewByContent(ApiResponse response) {
        // The recruit key depends on the role: role 1 reads isBusinessOpenRecruitGuider, role 2
        // isChannelOpenRecruitGuider; for any other role isOpenRecruit keeps its previous value.
        int roleType = AppSession.customer.getLoginRole();
        if (roleType == 1) { // 商家
            try {
                // Only a value of exactly 1 counts as on; 0, 2 or a JSONException all give false.
                isOpenRecruit = response.optResultInt("isBusinessOpenRecruitGuider") == 1 ? true : false;
            } catch (JSONException e) {
                e.printStackTrace();
                isOpenRecruit = false;
            }
        } else if (roleType == 2) { // 渠道
            try {
                isOpenRecruit = response.optResultInt("isChannelOpenRecruitGuider") == 1 ? true : false;
            } catch (JSONException e) {
                e.printStackTrace();
                isOpenRecruit = false;
            }
        }
        // Both roles read the same key for the check switch, and any Exception here turns it off.
        try {
            isOpenCheck = response.optResultInt("isOpenGuiderApplyVerify") == 1 ? true : false;
        }catch (Exception e) {
            e.printStackTrace();
            isOpenCheck = false;
        }

        // Icons are redrawn from the flags, so they show exactly what was parsed, including the
        // fallbacks.
        if (isOpenRecruit) {
            ivRecruitFlag.setImageResource(R.drawable.ic_switch_open);
        } else {
            ivRecruitFlag.setImageResource(R.drawable.ic_switch_close);
        }

        if (isOpenCheck) {
            ivCheckFlag.setImageResource(R.drawable.ic_switch_open);
        } else {
            ivCheckFlag.setImageResource(R.drawable.ic_switch_close);
        }
    }


    /**
     * 点击导航栏按钮
     *
     * @param flag 动作标识
     */
    private void onTitleBarActionClick(int flag) {
        // The event is posted before finishAnimation, and only when recruiting is off; leaving
        // with it on closes without posting.
        if (flag == TITLE_ACTION_TAG_BACK) {
            if (!isOpenRecruit) { // 招募关闭时发送事件通知
                EventBus.getDefault().post(new RecruitClosedEvent());
            }
            finishAnimation();
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        ((TextView) findViewById(R.id.title_tv)).setText("导购招募");
        // The back icon goes through onTitleBarActionClick rather than finishing directly, so the
        // recruit-closed check runs.
        findViewById(R.id.back_iv).setOnClickListener(v -> onTitleBarActionClick(TITLE_ACTION_TAG_BACK));
    }
}
