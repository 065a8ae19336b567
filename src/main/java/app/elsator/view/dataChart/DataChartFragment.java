/*
 * Shows a line chart of sales amounts, order counts or customer growth for one store over the last
 * 7 days, the current month or a chosen month. The viewType read from the starting Intent picks
 * which of the three metrics is requested. Taps on the metric rows toggle series keys in
 * selectedKeys, while tab switches, closing the date bar, month picks (KeyValue) and store picks
 * (ChannelStoreEntry) update dateType, year, month or storeId; every one of these paths ends in
 * requestChartData, which asks DataChartPresenter to load. The presenter answers through the show
 * methods, which keep the bean, rebuild the chart in drawLines and post an EmptyHolder so
 * updateMarkerView refills the bubble from that bean at selectedIndex. initView must register with
 * EventBus before it posts the first IntHolder, and onDestroyView unbinds the views and
 * unregisters.
 */
package app.elsator.view.dataChart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.core.ResultModels;
import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.model.javabean.dataChart.CustomerNumBean;
import app.elsator.model.javabean.dataChart.MarkerViewBean;
import app.elsator.model.javabean.dataChart.OrderNumBean;
import app.elsator.model.javabean.dataChart.SaleAmountBean;
import app.elsator.presenter.dataChart.DataChartPresenter;
import app.elsator.view.customView.MyMarkerView;
import app.elsator.view.order.TodayOrderActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.system.DateUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.util.CollectionUtils;
import com.sylarix.androidframe.common.util.NumberUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.request.LogUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 数据统计图表
 */
public class DataChartFragment extends BaseFragment implements DataChartView {

    /**
     * Shows the picked year and month as text. It is set only by the KeyValue event, while
     * mDateBarRl is visible.
     */
    @Bind(R.id.filter_date)
    TextView mFilterDateTv;//选中时间段日期
    /**
     * Created in initView. Every data load and the store list request go through it, and its
     * results come back through the DataChartView methods below.
     */
    private DataChartPresenter presenter;
    @Bind(R.id.line_chart)
    LineChart mChart;//LineChart图表
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;//tab标签区

    /**
     * 三个销售额
     */
    @Bind(R.id.total_sale_amount)
    CheckedTextView mTotalSaleAmountTv;//总销售额
    @Bind(R.id.total_online_sale_amount)
    CheckedTextView mTotalOnlineSaleAmountTv;//线上销售额
    @Bind(R.id.total_outline_sale_amount)
    CheckedTextView mTotalOutlineSaleAmountTv;//线下销售额
    @Bind(R.id.date_bar_rl)
    RelativeLayout mDateBarRl;
    @Bind(R.id.close_date_bar)
    ImageView mCloseDateBarIv;
    @Bind(R.id.activity_fragment_data_chart_sv)
    ScrollView mFragmentDataChartSv;
    @Bind(R.id.iv_1)
    ImageView mTotalSaleIconIv;
    @Bind(R.id.iv_2)
    ImageView mOnlineSaleIconIv;
    @Bind(R.id.iv_3)
    ImageView mOutlineSaleIconIv;
    @Bind(R.id.iv_4)
    ImageView mTotalOrderIconIv;
    @Bind(R.id.iv_5)
    ImageView mOnlineOrderIconIv;
    @Bind(R.id.iv_6)
    ImageView mOutlineOrderIconIv;
    @Bind(R.id.total_sale_amount_ll)
    LinearLayout mTotalSaleAmountLl;
    @Bind(R.id.total_online_sale_amount_ll)
    LinearLayout mTotalOnlineSaleAmountLl;
    @Bind(R.id.total_outline_sale_amount_ll)
    LinearLayout mTotalOutlineSaleAmountLl;
    @Bind(R.id.total_customer_amount)
    TextView totalCustomerAmount;
    @Bind(R.id.month_increase_amount)
    TextView monthIncreaseAmount;
    @Bind(R.id.total_order_num_ll)
    LinearLayout mTotalOrderNumLl;
    @Bind(R.id.total_online_order_num_ll)
    LinearLayout mTotalOnlineOrderNumLl;
    @Bind(R.id.total_outline_order_num_ll)
    LinearLayout mTotalOutlineOrderNumLl;
    @Bind(R.id.total_order_num)
    CheckedTextView mTotalOrderNumTv;//订单总数
    @Bind(R.id.total_online_order_num)
    CheckedTextView mTotalOnlineOrderNumTv;//线上订单
    @Bind(R.id.total_outline_order_num)
    CheckedTextView mTotalOutlineOrderNumTv;//线下订单
    @Bind(R.id.net_sale_amount)
    TextView mNetSaleAmountTv;
    @Bind(R.id.per_sale_amount)
    TextView mPerSaleAmountTv;
    @Bind(R.id.increase_tip_tv)
    TextView increaseTipTv;
    @Bind(R.id.to_sale_detail_rl)
    RelativeLayout toSaleDetailRl;
    @Bind(R.id.net_sale_amount_tips)
    TextView netSaleAmountTips;
    @Bind(R.id.per_sale_amount_tips)
    TextView perSaleAmountTips;
    @Bind(R.id.to_order_detail_rl)
    RelativeLayout toOrderDetailRl;
    @Bind(R.id.activity_fragment_data_chart_ll)
    LinearLayout mFragmentDataChartLl;
    /**
     * Taken from the Intent. restoreDefaultSelection compares it with the sale keys, and drawLines
     * parses it as the index of the data set to highlight in the last-7-days view.
     */
    private String defaultSaleAmountType;
    private String defaultOrderNumType;
    /**
     * The three date types are sent to the presenter as their string form ("0", "1", "2") and
     * travel between handlers as IntHolder.count.
     */
    private int last7DaysType = 0; // 最近7天
    private int monthType = 1; // 本月
    private int specifiedMonthType = 2; // 指定月份
    /**
     * Starts as monthType, but initView overwrites it from the Intent. It changes afterwards in
     * the IntHolder and KeyValue handlers and when the date bar is closed.
     */
    private int dateType = monthType; // 日期类型
    /**
     * The value "0" means no particular store. The detail screens are only given a store name when
     * storeId is not "0".
     */
    private String storeId = "0"; //当前选中门店id
    private String storeName = "";
    /**
     * 1 loads sale amounts, 2 loads customer numbers and 3 loads order numbers. Any other value
     * makes requestChartData request nothing.
     */
    private int viewType = 0;
    /**
     * The sale keys and the order keys share the values "0", "1" and "2", and both kinds are kept
     * in the one selectedKeys list.
     */
    private String totalSaleKey = "0";
    private String onlineSaleKey = "1";
    private String outlineSaleKey = "2";
    private boolean totalSaleSelected = false;
    private boolean onlineSaleSelected = false;
    private boolean outlineSaleSelected = false;
    private boolean totalOrderSelected = false;
    private boolean onlineOrderSelected = false;
    private boolean outlineOrderSelected = false;
    private String totalOrderKey = "0";
    private String onlineOrderKey = "1";
    private String outlineOrderKey = "2";
    /**
     * Keys of the selected series, joined with commas for the request; for example ["0", "2"]
     * becomes "0,2". The total-sale key is inserted at the front and the other keys are appended.
     */
    private LinkedList<String> selectedKeys = new LinkedList<>();
    private String[] tabTitles = new String[]{"最近7天", "本月"};
    /**
     * Indexed by the data set position in drawLines. This is also why drawLines can take at most
     * three lists.
     */
    private int[] seriesColors = new int[]{R.color.total_sale_amount_font_color, R.color.online_sale_amount_font_color, R.color.outline_sale_amount_font_color}; // 三条折线的颜色
    /**
     * Indexed like seriesColors. restoreDefaultSelection copies one of these into spotRes.
     */
    private int[] spotDrawables = new int[]{R.drawable.ic_spot01, R.drawable.ic_spot02, R.drawable.ic_spot03}; // 三条折线对应的点图片
    private String year;
    private String month;
    private AlertDialog dialog;
    /**
     * Indexed by the index argument of updateSelectState (0 to 2). A deselected row uses
     * ic_data_type_icon_normal instead.
     */
    private int[] typeIcons = new int[]{R.drawable.ic_data_type_icon_1, R.drawable.ic_data_type_icon_2, R.drawable.ic_data_type_icon_3}; // 三种类型点击后
    private SaleAmountBean saleAmountBean;
    private OrderNumBean orderNumBean;
    private CustomerNumBean customerNumBean;
    /**
     * Reused for every bubble update. It is cleared at the start of updateMarkerView, then filled
     * with one entry per shown series.
     */
    private List<MarkerViewBean> markerViewBeans = new ArrayList<>(); // 气泡包含的元素
    /**
     * The x value of the highlighted entry, which is also the list position that updateMarkerView
     * reads. Each date type change resets it to 0.
     */
    private int selectedIndex = 0; // 被选择点的横坐标
    /**
     * The spot image passed to the marker on every selection. It is fixed once by
     * restoreDefaultSelection.
     */
    private int spotRes; // 根据第一条折线设置对应的图片


    /**
     * super inflates fragment_data_chart. The two boolean flags are passed on to BaseFragment as
     * they are.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, R.layout.fragment_data_chart, true, true);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void initView() {
        super.initView();

        // Binds again against BaseFragment's view field, so the fields are set even if initView
        // runs on a view that onCreateView did not bind.
        ButterKnife.bind(this, view);
        //注册事件
        EventBus.getDefault().register(this);
        // 注入presenter
        presenter = new DataChartPresenter(this);
        // All four extras have defaults except the two type strings, which stay null when they are
        // absent.
        Intent intent = getActivity().getIntent();
        viewType = intent.getIntExtra("VIEW_TYPE", 0);
        defaultSaleAmountType = intent.getStringExtra("DEFAULT_SALE_AMOUNT_TYPE");
        defaultOrderNumType = intent.getStringExtra("DEFAULT_ORDER_NUM_TYPE");
        dateType = intent.getIntExtra("DATE_TYPE", monthType);

        // year and month are kept as strings because they are pasted straight into the DateInfo
        // JSON of every request.
        year = "" + DateUtils.getCurrentYear();
        month = "" + DateUtils.getCurrentMonth();
        // The order matters: tabs and chart must exist before restoreDefaultSelection touches the
        // views, and before the IntHolder handler changes the x axis.
        initTabs(); // 初始化Tabs
        initChart(); // 初始化Chart
        restoreDefaultSelection(); // 根据默认类型设置选中项
        // The reply arrives in showChannelStores, which reposts it as a sticky ChannelStoreEntry
        // for the store handler.
        presenter.loadChannelStoreList(AppSession.customer.getChannelId(), "1", "100000"); // 获取门店列表
        // The data is not loaded directly. Instead an IntHolder(dateType) is posted, and the
        // sticky subscriber sets the x axis range and then calls requestChartData.
        EventBus.getDefault().post(new ResultModels().new IntHolder(dateType)); // 请求数据
        // Listeners are attached last, so no click handler can run before the first request has
        // been issued.
        initClickListeners(); // 点击事件
    }


    /**
     * 根据默认类型设置选中项
     */
    public void restoreDefaultSelection() {
        // Only one sale type can be preselected. The comparison is made on the constant key, so a
        // null or unknown default selects nothing and falls back to the first spot image.
        if (totalSaleKey.equals(defaultSaleAmountType)) {
            spotRes = spotDrawables[0];
            selectedKeys.add(totalSaleKey);
            totalSaleSelected = true;
            updateSelectState(0, totalSaleSelected, mTotalSaleIconIv, mTotalSaleAmountTv);
        } else if (onlineSaleKey.equals(defaultSaleAmountType)) {
            spotRes = spotDrawables[1];
            selectedKeys.add(onlineSaleKey);
            onlineSaleSelected = true;
            updateSelectState(1, onlineSaleSelected, mOnlineSaleIconIv, mTotalOnlineSaleAmountTv);
        } else if (outlineSaleKey.equals(defaultSaleAmountType)) {
            spotRes = spotDrawables[2];
            selectedKeys.add(outlineSaleKey);
            outlineSaleSelected = true;
            updateSelectState(2, outlineSaleSelected, mOutlineSaleIconIv, mTotalOutlineSaleAmountTv);
        } else {
            spotRes = spotDrawables[0];
        }
        // The total-order default is handled on its own, so with both defaults given, selectedKeys
        // can hold a sale key and an order key.
        if (totalOrderKey.equals(defaultOrderNumType)) {
            totalOrderSelected = true;
            selectedKeys.add(totalOrderKey);
            updateSelectState(0, totalOrderSelected, mTotalOrderIconIv, mTotalOrderNumTv);
        }
    }

    /**
     * 向服务器请求数据
     */
    private void requestChartData() {
        // Customer numbers are loaded without looking at selectedKeys, so this view type shows
        // data even with no series selected.
        if (viewType == 2) {
            // The date goes out as a one-item JSON array. Because month comes from an int, March
            // is sent as "Month":"3" with no leading zero.
            presenter.loadCustomerNum(dateType + "", "{\"DateInfo\": [{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\" }]}", storeId);
            findViewById(R.id.layout_totalnum_of_customer).setVisibility(View.VISIBLE);
        }
        // With no series selected, nothing is requested: the highlight is cleared and the chart's
        // data sets are emptied in place. The isEmpty check keeps getLineData from being used
        // before any data has been set.
        if (CollectionUtils.isEmpty(selectedKeys)) {
            if (!mChart.isEmpty()) {
                mChart.highlightValue((Highlight) null);
                mChart.getLineData().getDataSets().clear();
            }
        } else {
            if (viewType == 3) {
                // The joined keys tell the server which series to return; for example, total and
                // offline give "0,2".
                presenter.loadOrderNum(dateType + "", "{\"DateInfo\": [{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\" }]}", storeId, StringUtils.join(selectedKeys, ","));
                findViewById(R.id.layout_order_num).setVisibility(View.VISIBLE);
            }
            if (viewType == 1) {
                presenter.loadSaleAmount(dateType + "", "{\"DateInfo\": [{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\" }]}", storeId, StringUtils.join(selectedKeys, ","));
                findViewById(R.id.layout_total_sales).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs once, from initView, before any data exists. Everything set here survives later setData
     * calls.
     */
    private void initChart() {
        mChart.setDescription(""); // 右下方带的文字
        mChart.setNoDataTextDescription(""); //描述内容
        mChart.setNoDataText(""); //提示文本
        mChart.getAxisRight().setEnabled(false); //不显示y轴右侧的刻度文字
        mChart.getLegend().setEnabled(false); // 隐藏图例
        mChart.setScaleEnabled(false);
        mChart.setHighlightPerDragEnabled(true); // 滑动是否可以高亮
        mChart.setHighlightPerTapEnabled(true); // 点击是否弹出线
        // 自定义气泡view
        MyMarkerView markerView = new MyMarkerView(getActivity(), R.layout.my_marker_view);
        mChart.setMarkerView(markerView);
        markerView.setDensity(DensityUtils.getDensity(getActivity()));
        initChartListener();
        // 横坐标
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置轴的文本在底部
        // 设置日期转换器，将横坐标数字转换为各个日期
        xAxis.setValueFormatter(new DateAxisFormatter("" + DateUtils.getCurrentMonth()));
        xAxis.setDrawGridLines(false); // 隐藏竖向的网格线
        xAxis.setTextColor(Color.parseColor("#999999")); // 设置轴文字颜色
        // Forces exactly 7 evenly spaced labels whatever the axis range, so a month axis shows 7
        // labels, not one per day.
        xAxis.setLabelCount(7, true); // 显示7条
        // 纵坐标
        YAxis yAxis = mChart.getAxisLeft();
        // The y axis always starts at 0; LeftAxisFormatter raises its top to 6 when the data stays
        // below that.
        yAxis.setAxisMinValue(0f);
        yAxis.enableGridDashedLine(5f, 5f, 0f);
        yAxis.setGridColor(Color.parseColor("#ececec"));
        yAxis.setDrawZeroLine(false); // 不绘制0刻度
        // 设置纵坐标转换器
        yAxis.setValueFormatter(new LeftAxisFormatter());
        yAxis.setTextColor(Color.parseColor("#999999")); // 设置轴文字颜色
    }


    /**
     * 图表点击监听器事件
     */
    public void initChartListener() {
        // The marker is fetched once, so this must run after setMarkerView in initChart.
        final MyMarkerView markerView = (MyMarkerView) mChart.getMarkerView();
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                markerView.setCircleDrawable(spotRes);
                // The entry's x equals its list position j from drawLines, which is why the same
                // value can index the bean lists in updateMarkerView.
                selectedIndex = (int) entry.getX();
                // The chart size is passed on every selection, so the marker always works with the
                // chart's current measured size.
                markerView.setChartWidth(mChart.getMeasuredWidth());
                markerView.setChartHeight(mChart.getMeasuredHeight());
                updateMarkerView();
                mChart.invalidate();
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * 更新气泡内容
     */
    public void updateMarkerView() {
        // Reads the stored bean for the current viewType at selectedIndex. That bean must already
        // be set by a show method, and selectedIndex must be inside every selected list, or the
        // get calls throw.
        markerViewBeans.clear();
        if (viewType == 1) {
            if (totalSaleSelected) { // 销售总额
                // Rows are added in the order total, online, offline, following the selected flags
                // rather than selectedKeys.
                markerViewBeans.add(new MarkerViewBean(saleAmountBean.getSaleDetailList().get(selectedIndex).getTime(), "销售总额", saleAmountBean.getSaleDetailList().get(selectedIndex).getData()));
            }
            if (onlineSaleSelected) { // 线上销售额
                markerViewBeans.add(new MarkerViewBean(saleAmountBean.getOnlineSaleDetailList().get(selectedIndex).getTime(), "线上销售额", saleAmountBean.getOnlineSaleDetailList().get(selectedIndex).getData()));
            }
            if (outlineSaleSelected) { // 线下销售额
                markerViewBeans.add(new MarkerViewBean(saleAmountBean.getOutlineSaleDetailList().get(selectedIndex).getTime(), "线下销售额", saleAmountBean.getOutlineSaleDetailList().get(selectedIndex).getData()));
            }
        } else if (viewType == 3) {
            if (totalOrderSelected) {
                markerViewBeans.add(new MarkerViewBean(orderNumBean.getOrderNumList().get(selectedIndex).getTime(), "订单总数", orderNumBean.getOrderNumList().get(selectedIndex).getData()));
            }
            if (onlineOrderSelected) {
                markerViewBeans.add(new MarkerViewBean(orderNumBean.getOnlineOrderNumList().get(selectedIndex).getTime(), "线上订单", orderNumBean.getOnlineOrderNumList().get(selectedIndex).getData()));
            }
            if (outlineOrderSelected) {
                markerViewBeans.add(new MarkerViewBean(orderNumBean.getOfflineOrderNumList().get(selectedIndex).getTime(), "线下订单", orderNumBean.getOfflineOrderNumList().get(selectedIndex).getData()));
            }
        } else if (viewType == 2) {
            // The customer view always produces exactly one row, because it has only one series.
            markerViewBeans.add(new MarkerViewBean(customerNumBean.getCustomerNumList().get(selectedIndex).getTime(), "日增长数", customerNumBean.getCustomerNumList().get(selectedIndex).getData()));
        }
        ((MyMarkerView) mChart.getMarkerView()).addData(markerViewBeans);
    }

    /**
     * 初始化tabs
     */
    private void initTabs() {
        // Tab positions 0 and 1 line up with last7DaysType and monthType in the listener below.
        for (int i = 0; i < tabTitles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[i]));
        }
        // The first added tab is already selected, so only the month case needs a change. The
        // listener is attached afterwards, so this selection posts no event.
        if (dateType == monthType) {
            mTabLayout.getTabAt(1).select();
        }
        // Every tab selection posts an IntHolder, so the IntHolder handler does both the axis
        // change and the data request.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    // 切换到最近7天
                    EventBus.getDefault().post(new ResultModels().new IntHolder(last7DaysType));
                } else if (position == 1) {
                    EventBus.getDefault().post(new ResultModels().new IntHolder(monthType));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }


    private void initClickListeners() {
        // When a touch's y inside the scroll view is beyond the content layout's height, the
        // highlight is cleared. Returning false lets the scroll view still handle the touch.
        mFragmentDataChartSv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int measuredHeightOfLl = mFragmentDataChartLl.getHeight(); // 整个布局ll的高度
                if (event.getY() - measuredHeightOfLl > 0) { // 判断点击的位置是否在图表外
                    // 设置未高亮状态
                    mChart.highlightValue((Highlight) null);
                }
                return false;
            }
        });
        // 点击关闭指定日期框
        RxView.clicks(mCloseDateBarIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Hiding the bar also undoes the KeyValue handler's choice of year and month by
                // going back to today's values.
                mDateBarRl.setVisibility(View.GONE);
                year = DateUtils.getCurrentYear() + "";
                month = DateUtils.getCurrentMonth() + "";
                // Closing the date bar returns to the current month and selects the month tab
                // again. The axis labels go back to this month, and the IntHolder posted here sets
                // the axis range and requests the data (selecting a tab that is already selected
                // posts nothing).
                dateType = monthType;
                mTabLayout.setEnabled(true);
                mTabLayout.getTabAt(1).select();
                mChart.getXAxis().setValueFormatter(new DateAxisFormatter("" + DateUtils.getCurrentMonth()));
                EventBus.getDefault().post(new ResultModels().new IntHolder(monthType));
            }
        });

        // 点击总销售额选项
        RxView.clicks(mTotalSaleAmountLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // Each row toggles its flag and its icon, then keeps the key in selectedKeys
                // without duplicates. The loop removes the key wherever it appears.
                totalSaleSelected = !totalSaleSelected;
                updateSelectState(0, totalSaleSelected, mTotalSaleIconIv, mTotalSaleAmountTv);
                if (totalSaleSelected) {
                    if (!selectedKeys.contains(totalSaleKey)) {
                        selectedKeys.addFirst(totalSaleKey);
                    }
                } else {
                    if (selectedKeys.contains(totalSaleKey)) {
                        for (int i = 0; i < selectedKeys.size(); i++) {
                            if (selectedKeys.get(i).equals(totalSaleKey)) {
                                selectedKeys.remove(i);
                            }
                        }
                    }
                }
                // Every toggle requests again, even one that empties the selection. In that case
                // requestChartData only clears the chart.
                requestChartData(); // 切换选择后请求数据
            }
        });
        // 点击线上销售额选项
        RxView.clicks(mTotalOnlineSaleAmountLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onlineSaleSelected = !onlineSaleSelected;
                updateSelectState(1, onlineSaleSelected, mOnlineSaleIconIv, mTotalOnlineSaleAmountTv);
                if (onlineSaleSelected) {
                    if (!selectedKeys.contains(onlineSaleKey)) {
                        // The online key is appended, so it comes after the total key and ahead of
                        // any offline key added later.
                        selectedKeys.add(onlineSaleKey);
                    }
                } else {
                    if (selectedKeys.contains(onlineSaleKey)) {
                        for (int i = 0; i < selectedKeys.size(); i++) {
                            if (selectedKeys.get(i).equals(onlineSaleKey)) {
                                selectedKeys.remove(i);
                            }
                        }
                    }
                }
                requestChartData(); // 切换选择后请求数据
            }
        });
        // 点击线下销售额
        RxView.clicks(mTotalOutlineSaleAmountLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                outlineSaleSelected = !outlineSaleSelected;
                updateSelectState(2, outlineSaleSelected, mOutlineSaleIconIv, mTotalOutlineSaleAmountTv);
                if (outlineSaleSelected) {
                    if (!selectedKeys.contains(outlineSaleKey)) {
                        selectedKeys.addLast(outlineSaleKey);
                    }
                } else {
                    if (selectedKeys.contains(outlineSaleKey)) {
                        for (int i = 0; i < selectedKeys.size(); i++) {
                            if (selectedKeys.get(i).equals(outlineSaleKey)) {
                                selectedKeys.remove(i);
                            }
                        }
                    }
                }
                requestChartData(); // 切换选择后请求数据
            }
        });
        // 进入详细数据
        RxView.clicks(findViewById(R.id.to_sale_detail_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("ORDERLIST_DATE_TYPE", dateType);
                intent.putExtra("ORDERLIST_STORE_ID", storeId);
                if (dateType == specifiedMonthType) {
                    intent.putExtra("ORDERLIST_YEAR", year);
                    intent.putExtra("ORDERLIST_MONTH", month);
                }
                if (!StringUtils.isEmpty(storeName) && !storeId.equals("0")) {
                    intent.putExtra("ORDERLIST_STORE_NAME", storeName);
                }
                intent.setClass(getActivity(), TodayOrderActivity.class);
                startActivity(intent);
            }
        });
        // Same extras as the sale detail row, so the order list opens on the same date range and
        // store as the chart.
        RxView.clicks(findViewById(R.id.to_order_detail_rl)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.putExtra("ORDERLIST_DATE_TYPE", dateType);
                intent.putExtra("ORDERLIST_STORE_ID", storeId);
                if (dateType == specifiedMonthType) {
                    intent.putExtra("ORDERLIST_YEAR", year);
                    intent.putExtra("ORDERLIST_MONTH", month);
                }
                if (!StringUtils.isEmpty(storeName) && !storeId.equals("0")) {
                    intent.putExtra("ORDERLIST_STORE_NAME", storeName);
                }
                intent.setClass(getActivity(), TodayOrderActivity.class);
                startActivity(intent);
            }
        });
        // 点击订单总数选项
        RxView.clicks(mTotalOrderNumLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                // The order rows follow the same toggle pattern as the sale rows, but every order
                // key is appended, including the total.
                totalOrderSelected = !totalOrderSelected;
                updateSelectState(0, totalOrderSelected, mTotalOrderIconIv, mTotalOrderNumTv);
                if (totalOrderSelected) {
                    if (!selectedKeys.contains(totalOrderKey)) {
                        selectedKeys.addLast(totalOrderKey);
                    }
                } else {
                    if (selectedKeys.contains(totalOrderKey)) {
                        for (int i = 0; i < selectedKeys.size(); i++) {
                            if (selectedKeys.get(i).equals(totalOrderKey)) {
                                selectedKeys.remove(i);
                            }
                        }
                    }
                }
                requestChartData(); // 切换选择后请求数据
            }
        });
        // 点击线上订单选项
        RxView.clicks(mTotalOnlineOrderNumLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onlineOrderSelected = !onlineOrderSelected;
                updateSelectState(1, onlineOrderSelected, mOnlineOrderIconIv, mTotalOnlineOrderNumTv);
                if (onlineOrderSelected) {
                    if (!selectedKeys.contains(onlineOrderKey)) {
                        selectedKeys.addLast(onlineOrderKey);
                    }
                } else {
                    if (selectedKeys.contains(onlineOrderKey)) {
                        for (int i = 0; i < selectedKeys.size(); i++) {
                            if (selectedKeys.get(i).equals(onlineOrderKey)) {
                                selectedKeys.remove(i);
                            }
                        }
                    }
                }
                requestChartData(); // 切换选择后请求数据
            }
        });
        // 点击线下订单
        RxView.clicks(mTotalOutlineOrderNumLl).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                outlineOrderSelected = !outlineOrderSelected;
                updateSelectState(2, outlineOrderSelected, mOutlineOrderIconIv, mTotalOutlineOrderNumTv);
                if (outlineOrderSelected) {
                    if (!selectedKeys.contains(outlineOrderKey)) {
                        selectedKeys.addLast(outlineOrderKey);
                    }
                } else {
                    if (selectedKeys.contains(outlineOrderKey)) {
                        for (int i = 0; i < selectedKeys.size(); i++) {
                            if (selectedKeys.get(i).equals(outlineOrderKey)) {
                                selectedKeys.remove(i);
                            }
                        }
                    }
                }
                requestChartData(); // 切换选择后请求数据
            }
        });

        // The two tip rows open the same dialog with different text; see showTipDialog.
        RxView.clicks(findViewById(R.id.net_sale_amount_tips)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showTipDialog("统计当前时间段内的净销售额，金额不包含运费税费");
            }
        });
        RxView.clicks(findViewById(R.id.per_sale_amount_tips)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showTipDialog("统计当前时间段内下单顾客的平均消费金额，即净销售额除以成交总笔数");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The views are unbound and the EventBus registration is dropped here. Sticky events
        // remain stored in EventBus and reach the fragment again when it next registers.
        super.onDestroyView();
        // 解绑视图并注销事件
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onRefresh() {

    }

    /*****************************************图表事件*************************************/


    /**
     * 切换日期类型事件
     *
     * @param intHolder dateType日期类型
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ResultModels.IntHolder intHolder) {
        // Marked sticky, so an IntHolder posted with postSticky before registration would be
        // delivered on register. The IntHolders in this class are sent with post, which reaches
        // only registered subscribers.
        XAxis xAxis = mChart.getXAxis();
        dateType = intHolder.count;
        selectedIndex = 0; // 选中的日期可能超出新日期段的天数
        if (dateType == last7DaysType) {
            increaseTipTv.setText("7天增长数");
            // Seven points have indices 0 to 6, and DateAxisFormatter treats index 6 as today.
            xAxis.setAxisMaxValue(6f); // 横纵坐标个数，从0开始
        } else if (dateType == monthType) {
            increaseTipTv.setText("月增长数");
            // As for a specified month the maximum is days-1, so March has indices 0..30.
            xAxis.setAxisMaxValue((float) (DateUtils.getDaysOfMonth(    // 横纵坐标个数，从0开始
                    DateUtils.getCurrentYear(), DateUtils.getCurrentMonth()) - 1));
        } else if (dateType == specifiedMonthType) {
            // In this branch the maximum is the full day count of the stored year and month; for
            // example, a 31-day month gives 31.
            xAxis.setAxisMaxValue((float) DateUtils.getDaysOfMonth(
                    NumberUtils.toInt(year),
                    NumberUtils.toInt(month)));
        }
        // The request is asynchronous. The chart is refreshed here with its current data so the
        // new axis range shows at once; the new data follows through a show method.
        requestChartData(); // 切换tab数据后重新请求数据
        mChart.notifyDataSetChanged();
        mChart.invalidate(); // 刷新
    }

    /**
     * 选择年月事件
     *
     * @param keyValue key：年，value：月
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultModels.KeyValue keyValue) {
        // The event is ignored unless both the year (key) and the month (value) are non-empty.
        if (!StringUtils.isEmpty(keyValue.key) && !StringUtils.isEmpty(keyValue.value)) {
            mDateBarRl.setVisibility(View.VISIBLE); // 出现关闭指定年-月栏
            mFilterDateTv.setText(keyValue.key + "年" + keyValue.value + "月");
            year = keyValue.key;
            month = keyValue.value;
            dateType = specifiedMonthType;
            selectedIndex = 0; // 选中的日期可能超出新日期段的天数
            increaseTipTv.setText("月增长数");
            // The tabs stay disabled until the date bar's close icon enables them again.
            mTabLayout.setEnabled(false); // 禁止日期切换
            // Indices run from 0 to days-1; for example, a 30-day month gives a maximum of 29.
            mChart.getXAxis().setAxisMaxValue((float) (DateUtils.getDaysOfMonth(
                    NumberUtils.toInt(year),
                    NumberUtils.toInt(month)) - 1));
            requestChartData(); // 请求数据
            // The new formatter makes the first label the picked month; for example, value "3"
            // gives "3月1日".
            mChart.getXAxis().setValueFormatter(new DateAxisFormatter(keyValue.value)); // 将横坐标转换为月份日期
            mChart.invalidate();
            mChart.notifyDataSetChanged(); //重置
        }
    }

    /**
     * 切换门店事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ResultModels.ChannelStoreEntry channelStoreEntry) {
        // storeId is copied from the entry's storeName field and storeName from its storeCode
        // field. An entry with an empty storeName changes nothing and requests nothing.
        if (!StringUtils.isEmpty(channelStoreEntry.storeName)) {
            storeId = channelStoreEntry.storeName;
            storeName = channelStoreEntry.storeCode;
            requestChartData(); // 请求数据
        }
    }

    /**
     * 图表数据更新后刷新气泡内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultModels.EmptyHolder emptyHolder) {
        // Posted at the end of drawLines with ThreadMode.MAIN, so the bubble is rebuilt once the
        // new data set is in the chart.
        updateMarkerView();
    }

    /******************************************视图相关************************************/

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }


    @Override
    public void showSaleAmount(SaleAmountBean saleAmountBean) {
        // The bean is stored before drawLines, because the automatic highlight there fires
        // onValueSelected, which reads this bean in updateMarkerView.
        this.saleAmountBean = saleAmountBean;
        // The three lists become data sets 0, 1 and 2, which gives them the total, online and
        // offline colours.
        drawLines(saleAmountBean.getSaleDetailList(), saleAmountBean.getOnlineSaleDetailList(), saleAmountBean.getOutlineSaleDetailList());
        mTotalSaleAmountTv.setText(saleAmountBean.getTotalSaleAmount());
        mTotalOnlineSaleAmountTv.setText(saleAmountBean.getTotalOnlineSaleAmount());
        mTotalOutlineSaleAmountTv.setText(saleAmountBean.getTotalOutlineSaleAmount());
    }

    @Override
    public void showOrderNum(OrderNumBean orderNumBean) {
        this.orderNumBean = orderNumBean;
        drawLines(orderNumBean.getOrderNumList(), orderNumBean.getOnlineOrderNumList(), orderNumBean.getOfflineOrderNumList());
        mTotalOrderNumTv.setText(orderNumBean.getOrderNum());
        mTotalOnlineOrderNumTv.setText(orderNumBean.getOnlineOrderNum());
        mTotalOutlineOrderNumTv.setText(orderNumBean.getOutlineOrderNum());
        // The two amount texts get a currency sign prefix; the order counts are shown as sent.
        mNetSaleAmountTv.setText("\u00a5" + orderNumBean.getSaleAmount());
        mPerSaleAmountTv.setText("\u00a5" + orderNumBean.getCustomerUnitPrice());
    }

    @Override
    public void showCustomerNum(CustomerNumBean customerNumBean) {
        this.customerNumBean = customerNumBean;
        // A single list gives one data set, drawn in the first series colour.
        drawLines(customerNumBean.getCustomerNumList());
        totalCustomerAmount.setText(customerNumBean.getCustomerNum());
        monthIncreaseAmount.setText(customerNumBean.getIncreaseCustomerNum());
    }

    @Override
    public void showChannelStores(ChannelStoreListBean channelStoreListBean) {
        // Posted sticky, so the store handler runs now, and also in any instance that registers
        // later.
        EventBus.getDefault().postSticky(new ResultModels().new ChannelStoreEntry(channelStoreListBean, null, null));
    }

    /**
     * Runs for each y-axis label. Besides formatting, it sets the left axis top to 6 when the axis
     * maximum is below 6, and otherwise returns it to automatic.
     */
    class LeftAxisFormatter implements com.github.mikephil.charting.formatter.AxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (axis.getAxisMaximum() < 6f) { // 标签数小于6个
                mChart.getAxisLeft().setAxisMaxValue(6f); // 调整为6个
            } else {
                mChart.getAxisLeft().resetAxisMaxValue();
            }
            // The value is cut to an int and padded with two spaces; for example, 2.7 is shown as
            // "  2".
            return "  " + (int) value;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    /**
     * 创建折线
     *
     * @param <T> 不定参数列表，把不同类型的数据放在一起
     */
    private <T> void drawLines(List<T>... list) {
        // 设置真实数据模型
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Each list passed in becomes one line, and its position i picks that line's colour. Each
        // item's list position j becomes its x value.
        for (int i = 0, len = list.length; i < len; i++) {
            List<T> tList = list[i];
            ArrayList<Entry> yVals = new ArrayList<>();
            // 增加节点集合
            for (int j = 0, size = tList.size(); j < size; j++) {
                // A value that fails to parse drops only that point; for example, values "1", "x",
                // "3" give entries at x 0 and 2. Items of any other type add no entry.
                try {
                    T t = tList.get(j);
                    if (t instanceof SaleAmountBean.DataDetail) {
                        yVals.add(new Entry(j, (float) NumberUtils.toDouble(((SaleAmountBean.DataDetail) t).getData())));
                    } else if (t instanceof OrderNumBean.DataDetail) {
                        yVals.add(new Entry(j, (float) NumberUtils.toDouble(((OrderNumBean.DataDetail) t).getData())));
                    } else if (t instanceof CustomerNumBean.DataDetail) {
                        yVals.add(new Entry(j, (float) NumberUtils.toDouble(((CustomerNumBean.DataDetail) t).getData())));
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logError("DataChart创建数据点 value转换异常");
                }
            }
            // 创建一条线
            LineDataSet lineDataSet = new LineDataSet(yVals, ""); // 参数可以加上曲线名
            lineDataSet.setDrawFilled(true);
            lineDataSet.setHighLightColor(getResources().getColor(seriesColors[i])); // 竖向的线颜色
            lineDataSet.setCircleRadius(4.0f); // 折线交点的宽径
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //设置折线为曲线
            lineDataSet.setColor(getResources().getColor(seriesColors[i]));
            lineDataSet.setDrawFilled(false);
            lineDataSet.setDrawCircleHole(false); // 不显示外圈
            lineDataSet.setDrawCircles(false);
            lineDataSet.setCubicIntensity(0.2f); // 设置曲线的平滑度，数值越大越平滑
            lineDataSet.setCircleColor(Color.parseColor("#dcdcdc"));
            lineDataSet.setDrawValues(false); // 不显示图例
            // A line with a single point could not be seen without its circle, so circles are
            // drawn only in that case.
            if (list[i].size() == 1) { // 如果点集只有一个元素，显示点，否则不显示
                lineDataSet.setDrawCircles(true);
            } else {
                lineDataSet.setDrawCircles(false);
            }

            dataSets.add(lineDataSet);
        }
        // 将数据集合加入图表
        LineData lineData = new LineData(dataSets);
        // setData replaces every earlier data set, so series that were deselected vanish here.
        mChart.setData(lineData);
        // 点击选中其中一天后的，设置选中效果
        if (dateType == last7DaysType) {
            int typeIndex = NumberUtils.toInt(defaultSaleAmountType);
            if (selectedIndex == 0) {
                List<T> tList = list[typeIndex];
                // On the first load the last entry is highlighted, for example x 6 for a 7-item
                // list.
                mChart.highlightValue((float) (tList.size() - 1), typeIndex); // 调用OnChartValueSelectedListener
            } else { // 已经选择了某一个日期返回时
                mChart.highlightValue((float) selectedIndex, typeIndex); // 调用OnChartValueSelectedListener
            }
        }
        // 刷新气泡内容
        EventBus.getDefault().post(new ResultModels().new EmptyHolder());
        // Draws the lines in over 3000 ms. The highlight set above applies at once.
        mChart.animateX(3000);
    }

    /**
     * 设置横坐标备注
     */
    class DateAxisFormatter implements com.github.mikephil.charting.formatter.AxisValueFormatter {
        /**
         * Holds only a month number string, for example "3", which is used as the prefix of the
         * first label.
         */
        private String yearMonth;

        public DateAxisFormatter(String yearMonth) {
            this.yearMonth = yearMonth;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Reads the fragment's current dateType when each label is made, so the labels follow
            // the date type without a new formatter.
            int index = (int) value;
            String xName = "";
            // Index 6 is today and index 0 is six days earlier. A day number larger than today's
            // belongs to the previous month; for example, at the start of January it is labelled
            // month 12.
            if (dateType == last7DaysType) {
                int minusDay = 6 - index;
                int day = DateUtils.getDayBefore(minusDay);
                int month;
                if (day > DateUtils.getCurrentDay()) { // 处理月初的时候
                    month = DateUtils.getCurrentMonth() - 1;
                    if (month == 0) { // 一月初时上个月为十二月
                        month = 12;
                    }
                } else {
                    month = DateUtils.getCurrentMonth();
                }
                // Days below 10 get a leading zero on plain labels, for example "05". The first
                // label instead shows the full month and day without padding.
                if (day < 10) {
                    if (index == 0) {
                        xName = month + "月" + day + "日";
                    } else {
                        xName = "0" + day;
                    }
                } else {
                    if (index == 0) {
                        xName = month + "月" + day + "日";
                    } else {
                        xName = "" + day;
                    }
                }
            } else if (dateType == monthType || dateType == specifiedMonthType) {
                // In the month modes the labels are day numbers; for example, index 0 gives "3月1日"
                // and index 9 gives "10".
                if (index == 0) {
                    xName = yearMonth + "月1日";
                } else {
                    xName = (index + 1) + "";
                }
            }
            return xName;
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    /**
     * Shared by the sale rows and the order rows. index (0 to 2) picks the coloured icon, and the
     * text view's selected state follows the same flag.
     */
    public void updateSelectState(int index, boolean selected, ImageView imageView, CheckedTextView checkedTextView) {
        if (selected) {
            imageView.setImageResource(typeIcons[index]);
            checkedTextView.setSelected(true);
        } else {
            imageView.setImageResource(R.drawable.ic_data_type_icon_normal);
            checkedTextView.setSelected(false);
        }
    }

    /**
     * 弹出提示说明对话框
     */
    public void showTipDialog(String tip) {
        // Each call makes a new dialog and keeps it in the dialog field. The layout is set after
        // show() so that the dialog_ok content is the one displayed.
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_ok);
        TextView content = (TextView) dialog.findViewById(R.id.content);
        content.setText(tip);
        RxView.clicks(dialog.findViewById(R.id.ok)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The isShowing check avoids dismissing a dialog that is already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
