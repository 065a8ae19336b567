/*
 * Lists the account's stores on a pull-to-refresh list, each row with an on/off switch for
 * recruiting guides. onDataPrepare loads the list for role 1 or 2, records each store's state as
 * "1" or "0" in switchStatusByStoreId, and hands the beans to executeOnLoadDataSuccess; onGetView
 * draws each row from its bean. A row tap writes the wanted value into the map, and
 * submitStoreRecruitSetting sends the whole map, so one tap posts the state of every store in it.
 * The success callback flips the row's state, icon and bean; the other callback restores the map
 * entry.
 */
package app.elsator.view.guideRecruit;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.guideRecruit.ChannelStoreRecruitSettingBean;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 描    述: 门店招募设置
 */

public class StoreRecruitSettingActivity extends BaseAbsActivity<PullToRefreshListView> {


    /**
     * 记录所有门店的状态（开启 or 关闭）
     */
    private HashMap<String, String> switchStatusByStoreId = new HashMap<>(8, 0.5f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_store_recruit_setting, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        initTitle();

        setShowHeadViewOrFootView(true);

        initHeader();

        initAdapter();
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        TextView headerView = new TextView(this);
        // The header row is 40dp high with 15dp side padding, converted to pixels for this screen
        // by DensityUtils.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 40));
        headerView.setPadding(DensityUtils.dpToPx(this, 15), 0, DensityUtils.dpToPx(this, 15), 0);
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setText("关闭的门店将无法招募达人导购");
        headerView.setLayoutParams(layoutParams);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        headerView.setTextColor(Color.parseColor("#999999"));

        // Added to the ListView inside the PullToRefreshListView, so it sits above the store rows.
        getPullToRefreshAdapterViewBase().getRefreshableView().addHeaderView(headerView);
    }

    private void initTitle() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finishAnimation());
        ((TextView) findViewById(R.id.title_tv)).setText("设置");
    }

    @Override
    protected void onDataPrepare(boolean isRefresh) {
        // Each load, refresh or not, goes through requestStoreRecruitSetting, which passes
        // isRefresh on to executeOnLoadDataSuccess.
        requestStoreRecruitSetting(isRefresh);
    }

    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view but gets a new bean, state array and click listener below,
        // so nothing from the earlier row's switch carries over.
        if (convertView == null) {
            convertView = View.inflate(this, R.layout.layout_store_recuit_setting_item, null);
        }
        final ChannelStoreRecruitSettingBean bean = (ChannelStoreRecruitSettingBean) getModels().get(position);
        ((TextView) ViewHolderUtil.get(convertView, R.id.tv_store_name)).setText(bean.getStoreName());
        final ImageView switchImage = ViewHolderUtil.get(convertView, R.id.iv_switch_flag);
        // A one-element array lets the click listener and the request callbacks share and change
        // this row's state; e.g. "1" gives true, any other value false.
        final boolean[] switchState = {bean.getIsStoreOpenRecuitGuider().equals("1")};
        if (switchState[0]) {
            switchImage.setImageResource(R.drawable.ic_switch_open);
        } else {
            switchImage.setImageResource(R.drawable.ic_switch_close);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();

                if (switchState[0]) {
                    // The map is written before the request, so it holds the wanted value until
                    // the request fails, which puts the row's state back.
                    switchStatusByStoreId.put(bean.getStoreId(), "0");
                } else {
                    switchStatusByStoreId.put(bean.getStoreId(), "1");
                }
                // The array, bean and icon are passed so the callbacks update this row only.
                submitStoreRecruitSetting(switchState, bean, switchImage);
            }
        });
        return convertView;
    }

    /**
     * 获取门店招募设置列表
     *
     * @param isRefresh 是否刷新
     */
    private void requestStoreRecruitSetting(final boolean isRefresh) {
        ApiRequest request = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                List<ChannelStoreRecruitSettingBean> beanList = new JsonHelper<ChannelStoreRecruitSettingBean>().fromJsonList(response.optResultString("storeList"), ChannelStoreRecruitSettingBean.class);
                for (ChannelStoreRecruitSettingBean bean : beanList) {
                    // Entries are added or overwritten by store id and never removed, so stores
                    // from earlier loads stay in the map and go out with later updates; any value
                    // other than "1" is stored as "0".
                    switchStatusByStoreId.put(bean.getStoreId(), bean.getIsStoreOpenRecuitGuider().equals("1") ? "1" : "0");
                }

                // The list size is passed as the count of loaded items, along with isRefresh.
                executeOnLoadDataSuccess(beanList, beanList.size(), isRefresh);
            }

            @Override
            public void onRequestStateChanged(int state) {

            }
        };

        int roleType = AppSession.customer.getLoginRole();
        if (roleType == 1) { // 商家
            // The role picks the business or channel list endpoint and id; any other role sends no
            // request.
            ApiClient.getInstance().getBusinessStoreRecruitList(AppSession.customer.getBusinessId(), request);
        } else if (roleType == 2) { // 渠道
            ApiClient.getInstance().getChannelStoreRecruitList(AppSession.customer.getChannelId(), request);
        }
    }

    /**
     * 提交门店招募设置
     *
     * @param switchState 当前门店的开关状态
     * @param bean        当前门店
     * @param switchImage 当前门店的开关图标
     */
    private void submitStoreRecruitSetting(final boolean[] switchState, final ChannelStoreRecruitSettingBean bean, final ImageView switchImage) {

        ApiRequest request = new ApiRequest(this) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // Success flips the row state and icon, and the bean, so a redrawn row keeps it.
                if (switchState[0]) {
                    switchState[0] = false;
                    switchImage.setImageResource(R.drawable.ic_switch_close);
                } else {
                    switchState[0] = true;
                    switchImage.setImageResource(R.drawable.ic_switch_open);
                }
                bean.setIsStoreOpenRecuitGuider(switchState[0] ? "1" : "0");

                // Loading ends here only on success; the failure callback shows a toast but does
                // not call stopLoading.
                stopLoading();

                LogUtils.logTaggedInfo("StoreRecruitSettingActivity", "设置成功");
            }

            @Override
            public void onRequestStateChanged(int state) {
                // switchState is only flipped on success, so here it still holds the old state,
                // and writing it undoes the tap's map entry; e.g. a row that was on goes back to
                // "1".
                switchStatusByStoreId.put(bean.getStoreId(), switchState[0] ? "1" : "0");
                ToastUtil.show(StoreRecruitSettingActivity.this, "设置失败");
            }
        };

        int roleType = AppSession.customer.getLoginRole();
        // Only role 2 saves store settings; other roles send nothing, and their loading ends here.
        if (roleType == 2) { // 渠道
            // The whole map is sent, not just the tapped store, with the channel id.
            ApiClient.getInstance().updateStoreRecruitSettings(AppSession.customer.getChannelId(), switchStatusByStoreId, request);
        } else {
            stopLoading();
        }
    }
}
