/*
 * Shows per-store sales, order count, new customers and achievement for the logged-in brand or
 * channel, over the last 30 days or a chosen month. The filter lives in three fields: dateType,
 * jsonDate and period. loadStores sends these to the channel or business endpoint, chosen by login
 * role; on success it shows the period label and replaces the list. The filter button opens
 * AgentFiltrateDialog. Choice 0 resets to the last 30 days and reloads, and any other choice opens
 * a month picker whose confirm sets the month filter and reloads.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.agencyAnalysis.AgencyOutletBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.util.List;

/**
 * 品牌商店分析：品牌或渠道各门店的销售额、订单数、新增顾客与达成情况，按最近30天或月度筛选
 */
public class AgentAnalysisActivity extends RealBaseActivity implements View.OnClickListener,
        AgentFiltrateDialog.FiltrateClickListener {

    private TextView periodTv;
    private View emptyView;
    private U1CityAdapter adapter;
    private AgentFiltrateDialog filtrateDialog;

    /**
     * Always paired with jsonDate: "1" goes with an empty jsonDate, "2" with the month JSON.
     */
    private String dateType = "1";// 时间类型（1:最近30天、2:月度数据）
    private String jsonDate = "";// 月度数据的日期参数
    /**
     * Shown in periodTv only after a successful load, so the header matches the list on screen.
     */
    private String period = "最近30天";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_agent_analysis, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("品牌商店分析");
        TextView rightTv = (TextView) findViewById(R.id.title_right_tv);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("筛选");
        rightTv.setOnClickListener(this);
        findViewById(R.id.back_iv).setOnClickListener(this);

        periodTv = (TextView) findViewById(R.id.agent_analysis_period_tv);
        emptyView = findViewById(R.id.agent_analysis_empty_tv);
        // Rows are built by getStoreView from the AgencyOutletBean at each position.
        adapter = new U1CityAdapter(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getStoreView((AgencyOutletBean) getItem(position), convertView);
            }
        };
        ((ListView) findViewById(R.id.agent_analysis_lv)).setAdapter(adapter);

        filtrateDialog = new AgentFiltrateDialog(this);
        filtrateDialog.setFiltrateDialogOnClick(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadStores();
    }

    private void loadStores() {
        ApiRequest request = new ApiRequest(this, true) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // storeList arrives as a JSON string and is parsed into beans here.
                List<AgencyOutletBean> stores = new JsonHelper<AgencyOutletBean>()
                        .fromJsonList(response.optResultString("storeList"), AgencyOutletBean.class);
                periodTv.setText(period);
                adapter.clear();
                adapter.addData(stores);
                // Checked after adding, so an empty or missing store list shows the empty view.
                emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRequestStateChanged(int state) {

            }
        };
        // Login role 2 queries by channel id; any other role queries by business id.
        if (AppSession.customer.getLoginRole() == 2) { // 渠道
            ApiClient.getInstance().getChannelStoreAnalysis(AppSession.customer.getChannelId(), dateType, jsonDate, request);
        } else {
            ApiClient.getInstance().getBusinessStoreAnalysis(AppSession.customer.getBusinessId(), dateType, jsonDate, request);
        }
    }

    /**
     * Each field is set from the bean's text as-is; a recycled row is reused.
     */
    private View getStoreView(AgencyOutletBean bean, View convertView) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_agent_analysis, null);
        }
        ((TextView) ViewHolderUtil.findView(convertView, R.id.item_agent_store_name_tv)).setText(bean.getStoreName());
        ((TextView) ViewHolderUtil.findView(convertView, R.id.item_agent_sale_amount_tv)).setText(bean.getSaleAmount());
        ((TextView) ViewHolderUtil.findView(convertView, R.id.item_agent_order_num_tv)).setText(bean.getOrderNum());
        ((TextView) ViewHolderUtil.findView(convertView, R.id.item_agent_new_customer_tv)).setText(bean.getIncreaseCustomerNum());
        ((TextView) ViewHolderUtil.findView(convertView, R.id.item_agent_achievement_tv)).setText(bean.getArchievementAmount());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_right_tv:
                // Titles are set on every open; the third item is left blank.
                filtrateDialog.oneItemTitle("最近30天");
                filtrateDialog.twoItemTitle("月度数据");
                filtrateDialog.threeItemTitle("");
                filtrateDialog.show();
                break;
        }
    }

    @Override
    public void dialogOnClick(int flag, AgentFiltrateDialog dialog) {
        dialog.dismiss();
        // Only flag 0 means the last 30 days; every other flag, including the third item, opens
        // the month picker.
        if (flag == 0) {
            dateType = "1";
            // The month parameter is cleared so the 30-day request carries no stale month.
            jsonDate = "";
            period = "最近30天";
            startLoading();
            loadStores();
        } else {
            showMonthDialog();
        }
    }

    private void showMonthDialog() {
        // The earliest selectable year is 2014, and the picker starts at the current year and
        // month.
        DateOrCityChooseLdy monthChooseLdy = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true, 2014,
                DateUtils.getCurrentMonth());
        monthChooseLdy.setMinYear(2014);
        monthChooseLdy.setLastViewVisible(View.GONE);
        monthChooseLdy.setTitle("选择月份");
        monthChooseLdy.setRightColor(Color.parseColor("#23b4f3"));
        monthChooseLdy.setMonth(DateUtils.getCurrentMonth());
        monthChooseLdy.setYear(DateUtils.getCurrentYear());
        monthChooseLdy.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dialog) {
                // Cancelling keeps the current filter and list unchanged.
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String content, DateOrCityChooseLdy dialog) {
                dateType = "2";
                // Embeds the picked year and month as strings in a DateInfo array holding one
                // Year/Month object.
                jsonDate = "{\"DateInfo\":[{\"Year\":\"" + dialog.getCurrentYear() + "\",\"Month\":\""
                        + dialog.getCurrentMonth() + "\"}]}";
                // The label joins the picked year and month with their Chinese unit characters.
                period = dialog.getCurrentYear() + "年" + dialog.getCurrentMonth() + "月";
                dialog.dismiss();
                startLoading();
                loadStores();
            }
        });

        // Places the picker at the bottom, full width and without padding, with the popup
        // animation.
        Window window = monthChooseLdy.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        monthChooseLdy.show();
    }
}
