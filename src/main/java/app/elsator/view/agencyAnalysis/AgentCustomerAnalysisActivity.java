/*
 * Shows an agent's customers grouped by number of purchases: a total line, a selectable percentage
 * list, a pie chart and a bottom list, all filled from one presenter result. initView binds the
 * views and sets up the title bar, then creates the presenter and requests both the store list and
 * the buy-times data. The store and date filters live in fields (filterStoreId, dateType,
 * jsonDate, startCategory) that every reload passes to loadChannelBuyTimes, so changing one filter
 * keeps the others. The title popup gets its stores from storeIdList and storeNameList, whose
 * positions must stay aligned because a popup position is used to look up the store id.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.agencyanalysis.presenter.AgentCustomerPresenter;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;
import app.elsator.ui.DataChartPopup;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.Component.wheelview.DateOrCityChooseLdy;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.PieChartView;

import rx.functions.Action1;

/**
 * 代理商-全部顾客
 */
public class AgentCustomerAnalysisActivity extends RealBaseActivity implements View.OnClickListener,
        DataChartPopup.OnListItemClickListener, AgentFiltrateDialog.FiltrateClickListener, DataLoadView<AgentCustomerBean> {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_right_tv)
    TextView screenTv;

    @Bind(R.id.agent_customer_total_tv)
    TextView customerTotalTv;

    @Bind(R.id.agent_customer_gray_percent_elv)
    ExactlyListView percentEly;
    @Bind(R.id.agent_customer_bottom_percent_elv)
    ExactlyListView bottomEly;

    @Bind(R.id.agent_customer_chart_pcv)
    PieChartView pieChartView;

    private AgentFiltrateDialog filtrateDialog;//筛选弹框

    /**
     * Parallel lists filled by the List overload of loadDataSuccess. Index 0 is always the "0"/全部
     * entry, and one popup position indexes both lists.
     */
    private List<String> storeIdList = new ArrayList<>();
    private List<String> storeNameList = new ArrayList<>();

    private AlertDialog mTipsDialog;

    private AgentCustomerPresenter presenter;

    private AgentPieChartHelper pieChartHelper;
    private AgentCustomerListView analysisListView;
    private AgentCustomerListHelper customerListHelper;

    /**
     * year starts as the current year. month stays null until a month is confirmed in the picker,
     * which is also the only place jsonDate is rebuilt from them.
     */
    private String year, month;
    private Time time;

    private String dateType = "1";// 时间类型（1:最近30天、2:月度数据）、默认为1
    private String jsonDate = "";// 月度数据的日期参数
    private String filterStoreId = "0";//门店ID，"0"为全部
    /**
     * Passed unchanged to every loadChannelBuyTimes call; nothing in this class reassigns it.
     */
    private int startCategory = 0;
    /**
     * Label handed to the pie chart: 最近30天 for the rolling range, or year + 年 + month + 月 after a
     * month is picked.
     */
    private String recently = "最近30天";
    private boolean isRecently = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_agent_customer_analysis, R.layout.title_customer_analysis);
    }

    @Override
    public void initView() {
        // Views are bound before initTitle and initOther because both use the bound fields
        // (titleTv, pieChartView).
        super.initView();

        ButterKnife.bind(this);

        initTitle();

        initOther();
    }

    private void initOther() {
        time = new Time();
        time.setToNow();
        year = time.year + "";

        // The popup listener is set statically, so it points at the most recently created
        // activity until onDestroy clears it.
        DataChartPopup.setListener(this);

        presenter = new AgentCustomerPresenter(this);
        presenter.loadAgentCustomers();

        // The first buy-times request uses the default filters: dateType "1" (last 30 days), an
        // empty jsonDate and store "0" (all stores).
        presenter.loadChannelBuyTimes(dateType, jsonDate, filterStoreId, startCategory);

        filtrateDialog = new AgentFiltrateDialog(this);
        filtrateDialog.setFiltrateDialogOnClick(this);

        // Created once per activity. loadDataSuccess draws into it without a null check, so it
        // must exist before a buy-times result is handled.
        if (pieChartHelper == null) {
            pieChartHelper = new AgentPieChartHelper(this, pieChartView);
        }

        // 点击顾客总数弹出说明，1秒内只响应一次
        RxView.clicks(findViewById(R.id.agent_customer_total_tv))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showTipsDialog("购买0次，仅包含本商户的会员数；购买>0次，包含本商户及跨商户的会员数。");
                    }
                });
    }

    /**
     * Builds a new dialog on every call and stores it in mTipsDialog. setContentView runs after
     * show(), so the custom layout replaces the content that AlertDialog sets up when it is first
     * shown, and the content and ok views are looked up in that layout.
     */
    public void showTipsDialog(String message) {
        mTipsDialog = new AlertDialog.Builder(this).create();
        mTipsDialog.show();
        mTipsDialog.setContentView(R.layout.dialog_blueok);

        TextView content = (TextView) mTipsDialog.findViewById(R.id.content);
        content.setText(message);

        // Only the first tap in each one-second window goes through. The isShowing check keeps a
        // repeated tap from dismissing an already closed dialog.
        RxView.clicks(mTipsDialog.findViewById(R.id.ok))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mTipsDialog.isShowing())
                            mTipsDialog.dismiss();
                    }
                });
    }

    private void initTitle() {

        titleTv.setText("全部顾客");

        titleTv.setOnClickListener(this);
        screenTv.setOnClickListener(this);
        // Hides to_charts_tv in the title layout. Back, title and filter clicks all go to onClick
        // below.
        findViewById(R.id.to_charts_tv).setVisibility(View.GONE);
        findViewById(R.id.back_iv).setOnClickListener(this);
    }

    @Override
    public void toast(String msg, int flag) {

    }

    @Override
    public void showProgress(int flag) {

    }

    @Override
    public void hideProgress(int flag) {

    }

    @Override
    public void loadDataSuccess(List<AgentCustomerBean> beans, int flag) {
        LogUtils.logTaggedInfo(TAG, "loadDataSuccess 1=" + beans.toString());

        // The lists are rebuilt from scratch on each result, with 全部 and id "0" first. Example:
        // stores A (id 5) and B (id 9) give ids ["0","5","9"] and names ["全部","A","B"], so popup
        // position 2 selects id "9".
        storeIdList.clear();
        storeNameList.clear();
        storeIdList.add("0");
        storeNameList.add("全部");
        for (AgentCustomerBean bean : beans) {
            storeIdList.add(bean.getStoreId());
            storeNameList.add(bean.getStoreName());
        }
    }

    @Override
    public void loadDataSuccess(AgentCustomerBean bean, int flag) {
        LogUtils.logTaggedInfo(TAG, "GetChannelCustomerBuyTimesAnalysis loadDataSuccess 2=" + bean.toString());

        StringUtils.setText(customerTotalTv, bean.getTotalCustomerNumTitle());
        List<AgentCustomerBean.CustomerBuyListBean> list = bean.getCustomerBuyTimesAnalysisList();

        // The list view and the bottom list helper are created on the first result and refreshed
        // on later ones. All three displays take the same list.
        if (analysisListView == null) {
            analysisListView = new AgentCustomerListView(this, percentEly);
        }
        analysisListView.refreshData(list);

        pieChartHelper.showChart(list, recently);

        if (customerListHelper == null) {
            customerListHelper = new AgentCustomerListHelper(this, bottomEly);
        }
        customerListHelper.refreshData(list);

        // Registered again on each result. Changing the selection redraws the pie chart with only
        // the selected entries and keeps the current date label.
        analysisListView.setSelectListener(new AgentCustomerListView.CustomerSelectListener() {
            @Override
            public void onSelectionChanged(List<AgentCustomerBean.CustomerBuyListBean> selectList) {
                pieChartHelper.showChart(selectList, recently);
            }
        });
    }

    @Override
    public void loadDataError(Throwable throwable, int flag) {
        // stopLoading is the counterpart of the startLoading call in the month picker's confirm
        // handler; the error message is shown after it.
        stopLoading();
        ToastUtil.showToast(this, throwable.getMessage());
    }

    /**
     * 月度数据日期选择数据参数
     */
    private String analysisDateInfo() {
        // Builds the monthly date parameter by string concatenation: year Y and month M give
        // {"DateInfo":[{"Year":"Y","Month":"M"}]}.
        StringBuilder builder = new StringBuilder();
        builder.append("{")
                .append("\"DateInfo\":")
                .append("[")
                .append("{")
                .append("\"Year\":")
                .append("\"" + year + "\"")
                .append(",")
                .append("\"Month\":")
                .append("\"" + month + "\"")
                .append("}")
                .append("]")
                .append("}");
        return builder.toString();
    }

    @Override
    public void onListItemClick(String storeName, int position) {
        // The title switches to the picked store name. The position maps into storeIdList, which
        // relies on the popup listing storeNameList in the same order.
        StringUtils.setText(titleTv, storeName);

        filterStoreId = storeIdList.get(position);
        presenter.loadChannelBuyTimes(dateType, jsonDate, filterStoreId, startCategory);
    }

    @Override
    public void dialogOnClick(int flag, AgentFiltrateDialog dialog) {
        // Flag 0 (first row) returns to the rolling 30-day range and reloads at once. Any other
        // flag opens the month picker, which reloads only if a month is confirmed. The filter
        // dialog is dismissed in both cases.
        if (flag == 0) {
            dateType = "1";
            recently = "最近30天";
            presenter.loadChannelBuyTimes(dateType, jsonDate, filterStoreId, startCategory);
        } else {
            showMonthDialog();
        }
        dialog.dismiss();
    }

    private void showMonthDialog() {
        // Both the constructor and setMinYear take 2014 as the earliest year, and the picker opens
        // on the current year and month.
        DateOrCityChooseLdy dateOrCityChooseLdy = new DateOrCityChooseLdy(this, R.style.FullScreenDialog, true, 2014, DateUtils.getCurrentMonth());
        dateOrCityChooseLdy.setMinYear(2014);
        dateOrCityChooseLdy.setLastViewVisible(View.GONE);
        dateOrCityChooseLdy.setTitle("选择月份");
        dateOrCityChooseLdy.setRightColor(Color.parseColor("#23b4f3"));
        dateOrCityChooseLdy.setMonth(DateUtils.getCurrentMonth());
        dateOrCityChooseLdy.setYear(DateUtils.getCurrentYear());

        dateOrCityChooseLdy.setDateOrCityChooseListener(new DateOrCityChooseLdy.DateOrCityChooseListener() {
            @Override
            public void onCancel(DateOrCityChooseLdy dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(String content, DateOrCityChooseLdy dialog) {
                LogUtils.logTaggedError(BaseActivity.TAG, "GetChannelStoreAnalysis 当前选择年月=" + dialog.getCurrentYear() + "年" + dialog.getCurrentMonth() + "月");
                // dateType, year, month, jsonDate and the chart label all change before the
                // reload, so the request and the pie chart label describe the same month.
                dateType = "2";
                year = dialog.getCurrentYear();
                month = dialog.getCurrentMonth();
                jsonDate = analysisDateInfo();
                recently = year + "年" + month + "月";
                startLoading();
                dialog.dismiss();

                presenter.loadChannelBuyTimes(dateType, jsonDate, filterStoreId, startCategory);
            }
        });

        // Anchors the picker to the bottom edge at full width with no decor padding, the same
        // window setup AgentFiltrateDialog uses.
        Window window = dateOrCityChooseLdy.getWindow();
        window.setWindowAnimations(R.style.PopupAnimation); // 添加动画
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dateOrCityChooseLdy.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataChartPopup.setListener(null);
        // Unbinding nulls the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                finishAnimation();
                break;
            case R.id.title_tv://标题
                LogUtils.logTaggedInfo(TAG, "PopupUtil isShowing=" + DataChartPopup.isShowing());
                // Toggles the store popup. Before the store list arrives, storeNameList is still
                // empty.
                if (DataChartPopup.isShowing()) {
                    DataChartPopup.dismiss();
                } else {
                    DataChartPopup.show(v, storeNameList);
                }
                break;
            case R.id.title_right_tv://右上角筛选
                // The same dialog instance is reused on each tap. The third row gets an empty
                // title, which hides it, so only the two date options show.
                filtrateDialog.oneItemTitle("最近30天");
                filtrateDialog.twoItemTitle("月度数据");
                filtrateDialog.threeItemTitle("");
                filtrateDialog.show();
                break;
        }
    }

}
