/*
 * Hosts DataChartFragment and exchanges data with it only through EventBus. A sticky
 * ChannelStoreEntry carrying a store list fills the title drop-down. Picking an entry posts a
 * ChannelStoreEntry with that store's id and name, and picking a month posts a KeyValue holding
 * the year and month numbers. The title's arrow and click listener are set only after a store list
 * arrives, so without one the title stays plain and cannot be tapped.
 */
package app.elsator.view.dataChart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.ResultModels;
import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.ui.DataChartPopup;
import app.elsator.ui.MonthPickerDialog;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.system.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据统计图表页：VIEW_TYPE 1 销售额，2 客户数，3 订单数。图表在 DataChartFragment 中；
 * 品牌和渠道可在标题下拉中选择门店，右上角可选择月份。
 */
public class DataChartActivity extends RealBaseActivity implements View.OnClickListener, DataChartPopup.OnListItemClickListener {

    private TextView titleTv;
    private String title;
    /**
     * The two lists run in parallel: index i names and identifies the same store, and index 0 is
     * 全部 with id "0". onListItemClick relies on the positions matching.
     */
    private List<String> storeNames = new ArrayList<>();
    private List<String> storeIds = new ArrayList<>();
    private MonthPickerDialog monthPickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_data_chart, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Any value other than 1 or 2, including a missing extra (0), gives 订单数.
        int viewType = getIntent().getIntExtra("VIEW_TYPE", 0);
        if (viewType == 1) {
            title = "销售额";
        } else if (viewType == 2) {
            title = "客户数";
        } else {
            title = "订单数";
        }
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(title);
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView monthTv = (TextView) findViewById(R.id.title_right_tv);
        monthTv.setText("选择月份");
        monthTv.setOnClickListener(this);
        EventBus.getDefault().register(this);
        // DataChartPopup is used through static methods, so this sets a shared listener, and
        // whichever activity set it last receives the clicks.
        DataChartPopup.setListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.data_chart_fl, new DataChartFragment()).commit();
    }

    /**
     * 门店列表（品牌、渠道）：填充标题下拉，"全部"为所有门店
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ResultModels.ChannelStoreEntry channelStoreEntry) {
        // Entries posted by onListItemClick have a null store, so this subscriber receives its own
        // posts and ignores them here.
        if (channelStoreEntry.store == null || channelStoreEntry.store.getStoreList() == null) {
            return;
        }
        // Cleared first so a repeated delivery rebuilds the lists instead of appending duplicates.
        storeNames.clear();
        storeIds.clear();
        storeNames.add("全部");
        storeIds.add("0");
        for (ChannelStoreListBean.StoreBean store : channelStoreEntry.store.getStoreList()) {
            storeNames.add(store.getStoreName());
            storeIds.add(store.getStoreId());
        }
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow, 0);
        titleTv.setOnClickListener(this);
    }

    @Override
    public void onListItemClick(String storeName, int position) {
        // Position 0 restores the bare title. For example, picking store B at position 2 on the
        // 销售额 page shows 销售额(B).
        titleTv.setText(position == 0 ? title : title + "(" + storeName + ")");
        // 门店id放在storeName位置，名称放在storeCode位置，与DataChartFragment的读取一致
        EventBus.getDefault().post(new ResultModels().new ChannelStoreEntry(null, storeIds.get(position), storeName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.title_tv:
                if (DataChartPopup.isShowing()) {
                    DataChartPopup.dismiss();
                } else {
                    // Anchored under the title line and given the current names, whose order
                    // matches storeIds.
                    DataChartPopup.show(findViewById(R.id.title_line_v), storeNames);
                }
                break;
            case R.id.title_right_tv:
                showMonthPicker();
                break;
        }
    }

    private void showMonthPicker() {
        if (monthPickerDialog == null) {
            // Built once with the current month and reused on later clicks.
            monthPickerDialog = new MonthPickerDialog(this, DateUtils.getCurrentMonth());
            monthPickerDialog.setOkButtonColor("#1E6FD9");
            monthPickerDialog.setCallback(new MonthPickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String year, String month) {
                    // 选择器给出"2024年"、"3月"这样的文字，图表要的是数字
                    EventBus.getDefault().post(new ResultModels().new KeyValue(year.replace("年", ""), month.replace("月", "")));
                }
            });
        }
        monthPickerDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The popup is static, so it is closed here so it does not stay open after this activity
        // ends.
        DataChartPopup.dismiss();
        EventBus.getDefault().unregister(this);
        // Removing the sticky store list keeps it from being delivered again when the next
        // DataChartActivity registers.
        EventBus.getDefault().removeStickyEvent(ResultModels.ChannelStoreEntry.class);
        super.onDestroy();
    }
}
