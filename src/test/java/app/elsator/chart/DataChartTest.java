package app.elsator.chart;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.model.javabean.dataChart.MarkerViewBean;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.order.TodayOrderActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data charts (sales, orders, customers) as a store, a brand and a channel open them from
 * their home screens, against the stand-in server's orders and customers.
 */
public class DataChartTest extends AppTestBase {

    /**
     * Store ids the brand sign-in covers. Dropdown rows 1 and 3 narrow the charts to 101 and 103
     * in the tests below.
     */
    private static final List<String> BRAND_STORES = Arrays.asList("101", "102", "103");
    private static final List<String> STORE_101 = Arrays.asList("101");

    /**
     * Set by open and read by closeScreen; it stays null when a test fails before open runs.
     */
    private ActivityController<DataChartActivity> controller;
    private DataChartActivity activity;

    @After
    public void closeScreen() {
        // The null check covers a test that never reached open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The store's order chart (store home "今日销售额"): this month, then 7 days and a touched day. */
    @Test
    public void storeOrderChartShowsMonthThenSevenDaysAndTouchedDay() throws Exception {
        signIn("store01", "123456", 0);
        // With VIEW_TYPE 3 and DEFAULT_ORDER_NUM_TYPE "0", the screen shows the order chart, whose
        // title is checked next.
        open(new Intent().putExtra("DEFAULT_ORDER_NUM_TYPE", "0").putExtra("VIEW_TYPE", 3));
        assertEquals("订单数", text(R.id.title_tv));

        List<LocalDate> month = monthDays(YearMonth.now());
        // The totals are filled only after loading, so the test waits for non-empty text before
        // comparing anything.
        waitFor(() -> text(R.id.total_order_num).length() > 0);
        assertEquals(count(orders(STORE_101, month, null)), text(R.id.total_order_num));
        assertEquals(count(orders(STORE_101, month, "online")), text(R.id.total_online_order_num));
        assertEquals(count(orders(STORE_101, month, "offline")), text(R.id.total_outline_order_num));
        // Net sales are the sum of every order payment of store 101 this month, whatever the
        // origin.
        BigDecimal net = sum(orders(STORE_101, month, null));
        assertEquals("¥" + money(net), text(R.id.net_sale_amount));
        int monthOrders = orders(STORE_101, month, null).size();
        // The per-customer price is net sales divided by the order count, rounded half up to two
        // places. With no orders it is 0.00, avoiding a division by zero. For example, payments of
        // 100, 50 and 50 give 200 / 3, shown as ¥66.67.
        assertEquals("¥" + money(monthOrders == 0 ? BigDecimal.ZERO
                : net.divide(BigDecimal.valueOf(monthOrders), 2, BigDecimal.ROUND_HALF_UP)), text(R.id.per_sale_amount));
        // Days map to x values starting at 0, so a 31-day month has an axis maximum of 30.
        assertEquals(month.size() - 1, (int) chart().getXAxis().getAxisMaximum());

        // 最近7天: one point per day, today's point highlighted
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // lastDays(7) runs from six days ago to today, oldest first, matching entries 0 to 6.
        List<LocalDate> week = lastDays(7);
        // Waiting for seven entries in the first data set shows that the tab's reload replaced the
        // month data.
        waitFor(() -> chart().getLineData() != null && !chart().getLineData().getDataSets().isEmpty() && chart().getLineData().getDataSets().get(0).getEntryCount() == 7);
        assertEquals(count(orders(STORE_101, week, null)), text(R.id.total_order_num));
        ILineDataSet total = chart().getLineData().getDataSets().get(0);
        for (int i = 0; i < 7; i++) {
            // Each entry's y is the order count of that single day.
            assertEquals(orders(STORE_101, week.subList(i, i + 1), null).size(), (int) total.getEntryForIndex(i).getY());
        }
        // Today is the last entry, and the marker is expected to show it for the total series once
        // the week loads.
        assertMarker(week.get(6), "订单总数", count(orders(STORE_101, week.subList(6, 7), null)));

        // touching the chart's left end shows the first day's values
        draw();
        // One pixel from the left edge falls on the first day's entry.
        touch(chart(), 1f);
        draw();
        assertMarker(week.get(0), "订单总数", count(orders(STORE_101, week.subList(0, 1), null)));

        // the tip icon explains the per-customer price
        activity.findViewById(R.id.per_sale_amount_tips).performClick();
        // Idling lets the tip dialog be shown before it is fetched.
        idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("统计当前时间段内下单顾客的平均消费金额，即净销售额除以成交总笔数",
                ((TextView) tip.findViewById(R.id.content)).getText().toString());
        tip.findViewById(R.id.ok).performClick();
        idle();
        assertFalse(tip.isShowing());
    }

    /** The store's customer chart (store home "会员总数"). */
    @Test
    public void storeCustomerChartShowsTotalAndGrowth() throws Exception {
        signIn("store01", "123456", 0);
        open(new Intent().putExtra("VIEW_TYPE", 2));
        assertEquals("客户数", text(R.id.title_tv));

        List<LocalDate> month = monthDays(YearMonth.now());
        waitFor(() -> text(R.id.total_customer_amount).length() > 0);
        // days is null here, so every customer of store 101 is counted, whatever the registration
        // day.
        assertEquals(String.valueOf(customers(STORE_101, null).size()), text(R.id.total_customer_amount));
        // The month increase counts customers who registered on any day of the current month.
        assertEquals(String.valueOf(customers(STORE_101, month).size()), text(R.id.month_increase_amount));
        assertEquals("月增长数", text(R.id.increase_tip_tv));
        ILineDataSet perDay = chart().getLineData().getDataSets().get(0);
        // One entry per day of the month, each holding that day's registrations.
        assertEquals(month.size(), perDay.getEntryCount());
        for (int i = 0; i < month.size(); i++) {
            assertEquals(customers(STORE_101, month.subList(i, i + 1)).size(), (int) perDay.getEntryForIndex(i).getY());
        }

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(0).select();
        List<LocalDate> week = lastDays(7);
        // Line data already exists from the month chart, so only the first data set's entry count
        // is awaited.
        waitFor(() -> !chart().getLineData().getDataSets().isEmpty() && chart().getLineData().getDataSets().get(0).getEntryCount() == 7);
        assertEquals("7天增长数", text(R.id.increase_tip_tv));
        assertEquals(String.valueOf(customers(STORE_101, week).size()), text(R.id.month_increase_amount));
        // The marker value is the plain count text of today's registrations.
        assertMarker(week.get(6), "日增长数", String.valueOf(customers(STORE_101, week.subList(6, 7)).size()));
    }

    /** The brand's "今日销售额" card (7 days), then one store picked from the title's dropdown. */
    @Test
    public void brandSalesChartShowsSevenDaysAndNarrowsToPickedStore() throws Exception {
        signIn("brand01", "123456", 1);
        // DATE_TYPE 0 opens the seven-day tab, which the selected tab position confirms next.
        open(new Intent().putExtra("DEFAULT_SALE_AMOUNT_TYPE", "0").putExtra("DATE_TYPE", 0).putExtra("VIEW_TYPE", 1));
        assertEquals("销售额", text(R.id.title_tv));

        List<LocalDate> week = lastDays(7);
        waitFor(() -> text(R.id.total_sale_amount).length() > 0);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // The brand's sales totals show plain money text with no currency sign, unlike
        // net_sale_amount.
        assertEquals(money(sum(orders(BRAND_STORES, week, null))), text(R.id.total_sale_amount));
        assertEquals(money(sum(orders(BRAND_STORES, week, "online"))), text(R.id.total_online_sale_amount));
        assertEquals(money(sum(orders(BRAND_STORES, week, "offline"))), text(R.id.total_outline_sale_amount));
        ILineDataSet total = chart().getLineData().getDataSets().get(0);
        for (int i = 0; i < 7; i++) {
            // Chart y values are floats, so each day's sum is compared within 0.01.
            assertEquals(sum(orders(BRAND_STORES, week.subList(i, i + 1), null)).doubleValue(), total.getEntryForIndex(i).getY(), 0.01);
        }
        assertMarker(week.get(6), "销售总额", money(sum(orders(BRAND_STORES, week.subList(6, 7), null))));

        // the dropdown lists 全部 and the brand's stores; picking one narrows the chart to it
        waitFor(() -> activity.findViewById(R.id.title_tv).hasOnClickListeners());
        activity.findViewById(R.id.title_tv).performClick();
        ListView stores = (ListView) latestPopup().getContentView().findViewById(R.id.list_view);
        // The dropdown lists 全部 first, then one row per store of the brand.
        assertEquals(Arrays.asList("全部", "南京路旗舰店", "淮海路店", "西湖店"), rows(stores));
        // Row 1 is the first store after 全部. Its totals must equal store 101's, and the title
        // gains the store name in brackets.
        clickRow(stores, 1);
        waitFor(() -> money(sum(orders(STORE_101, week, null))).equals(text(R.id.total_sale_amount)));
        assertEquals("销售额(南京路旗舰店)", text(R.id.title_tv));
        assertEquals(money(sum(orders(STORE_101, week, "online"))), text(R.id.total_online_sale_amount));

        // turning the online series on adds its line; the detail row opens that store's orders
        activity.findViewById(R.id.total_online_sale_amount_ll).performClick();
        // Tapping the online total adds the online series as data set 1, with one entry per day of
        // the week.
        waitFor(() -> chart().getLineData().getDataSets().get(1).getEntryCount() == 7);
        ILineDataSet online = chart().getLineData().getDataSets().get(1);
        for (int i = 0; i < 7; i++) {
            assertEquals(sum(orders(STORE_101, week.subList(i, i + 1), "online")).doubleValue(), online.getEntryForIndex(i).getY(), 0.01);
        }
        activity.findViewById(R.id.to_sale_detail_rl).performClick();
        Intent detail = nextStarted();
        assertNotNull(detail);
        assertEquals(TodayOrderActivity.class.getName(), detail.getComponent().getClassName());
        // Date type 0 goes with the seven-day tab here; the month test below expects 2 for a
        // picked month.
        assertEquals(0, detail.getIntExtra("ORDERLIST_DATE_TYPE", -1));
        assertEquals("101", detail.getStringExtra("ORDERLIST_STORE_ID"));
        assertEquals("南京路旗舰店", detail.getStringExtra("ORDERLIST_STORE_NAME"));
    }

    /** The brand's month orders card, a month picked from the title, then the date bar closed. */
    @Test
    public void brandOrderChartShowsPickedMonthUntilBarIsClosed() throws Exception {
        signIn("brand01", "123456", 1);
        open(new Intent().putExtra("DEFAULT_ORDER_NUM_TYPE", "0").putExtra("VIEW_TYPE", 3));
        List<LocalDate> month = monthDays(YearMonth.now());
        waitFor(() -> text(R.id.total_order_num).length() > 0);
        assertEquals(count(orders(BRAND_STORES, month, null)), text(R.id.total_order_num));

        // touch the month's last day, then pick the month before (it may be shorter)
        draw();
        // One pixel inside the right edge selects the month's last day, so the marker date changes
        // when the month does.
        touch(chart(), chart().getWidth() - 1f);
        assertEquals(month.get(month.size() - 1).toString(), markerDate());
        YearMonth picked = YearMonth.now().minusMonths(1);
        pickPreviousMonth();
        List<LocalDate> pickedDays = monthDays(picked);
        // After the pick, the marker shows the picked month's first day, which marks the end of
        // the reload.
        waitFor(() -> pickedDays.get(0).toString().equals(markerDate()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.date_bar_rl).getVisibility());
        assertEquals(picked.getYear() + "年" + picked.getMonthValue() + "月", text(R.id.filter_date));
        assertEquals(count(orders(BRAND_STORES, pickedDays, null)), text(R.id.total_order_num));
        assertEquals(count(orders(BRAND_STORES, pickedDays, "offline")), text(R.id.total_outline_order_num));
        assertEquals("¥" + money(sum(orders(BRAND_STORES, pickedDays, null))), text(R.id.net_sale_amount));
        ILineDataSet perDay = chart().getLineData().getDataSets().get(0);
        for (int i = 0; i < pickedDays.size(); i++) {
            assertEquals(orders(BRAND_STORES, pickedDays.subList(i, i + 1), null).size(), (int) perDay.getEntryForIndex(i).getY());
        }
        // The x label at 0 is the picked month's first day, written as month月1日.
        assertEquals(picked.getMonthValue() + "月1日", chart().getXAxis().getFormattedLabel(0f));

        activity.findViewById(R.id.to_order_detail_rl).performClick();
        Intent detail = nextStarted();
        // A picked month sends date type 2 with year and month as strings, and store id "0" while
        // no single store is picked.
        assertEquals(2, detail.getIntExtra("ORDERLIST_DATE_TYPE", -1));
        assertEquals(String.valueOf(picked.getYear()), detail.getStringExtra("ORDERLIST_YEAR"));
        assertEquals(String.valueOf(picked.getMonthValue()), detail.getStringExtra("ORDERLIST_MONTH"));
        assertEquals("0", detail.getStringExtra("ORDERLIST_STORE_ID"));

        // closing the bar goes back to this month
        activity.findViewById(R.id.close_date_bar).performClick();
        // Closing the bar returns the marker to this month's first day, which marks the end of the
        // reload.
        waitFor(() -> month.get(0).toString().equals(markerDate()));
        assertEquals(View.GONE, activity.findViewById(R.id.date_bar_rl).getVisibility());
        assertEquals(count(orders(BRAND_STORES, month, null)), text(R.id.total_order_num));
        assertEquals(month.size() - 1, (int) chart().getXAxis().getAxisMaximum());
        assertEquals(YearMonth.now().getMonthValue() + "月1日", chart().getXAxis().getFormattedLabel(0f));
    }

    /** The brand's customer chart narrowed to one store. */
    @Test
    public void brandCustomerChartNarrowsToPickedStore() throws Exception {
        signIn("brand01", "123456", 1);
        open(new Intent().putExtra("VIEW_TYPE", 2));
        List<LocalDate> month = monthDays(YearMonth.now());
        waitFor(() -> text(R.id.total_customer_amount).length() > 0);
        assertEquals(String.valueOf(customers(BRAND_STORES, null).size()), text(R.id.total_customer_amount));
        assertEquals(String.valueOf(customers(BRAND_STORES, month).size()), text(R.id.month_increase_amount));

        waitFor(() -> activity.findViewById(R.id.title_tv).hasOnClickListeners());
        activity.findViewById(R.id.title_tv).performClick();
        // Row 3 is the third store after 全部, whose totals must equal store 103's.
        clickRow((ListView) latestPopup().getContentView().findViewById(R.id.list_view), 3);
        List<String> store103 = Arrays.asList("103");
        waitFor(() -> String.valueOf(customers(store103, null).size()).equals(text(R.id.total_customer_amount)));
        assertEquals(String.valueOf(customers(store103, month).size()), text(R.id.month_increase_amount));
    }

    /** A channel sees only its own stores and their sales. */
    @Test
    public void channelSalesChartCoversItsOwnStores() throws Exception {
        signIn("channel01", "123456", 2);
        // Opened with DEFAULT_SALE_AMOUNT_TYPE "1" and no DATE_TYPE, the totals are this month's,
        // and the online series is data set 1 with one entry per day.
        open(new Intent().putExtra("DEFAULT_SALE_AMOUNT_TYPE", "1").putExtra("VIEW_TYPE", 1));
        List<String> channelStores = Arrays.asList("101", "102");
        List<LocalDate> month = monthDays(YearMonth.now());
        waitFor(() -> text(R.id.total_online_sale_amount).length() > 0);
        assertEquals(money(sum(orders(channelStores, month, "online"))), text(R.id.total_online_sale_amount));
        assertEquals(money(sum(orders(channelStores, month, null))), text(R.id.total_sale_amount));
        assertEquals(month.size(), chart().getLineData().getDataSets().get(1).getEntryCount());

        waitFor(() -> activity.findViewById(R.id.title_tv).hasOnClickListeners());
        activity.findViewById(R.id.title_tv).performClick();
        // Only the two stores the channel covers follow 全部.
        assertEquals(Arrays.asList("全部", "南京路旗舰店", "淮海路店"),
                rows((ListView) latestPopup().getContentView().findViewById(R.id.list_view)));
    }

    // ---- helpers ----

    private void open(Intent extras) {
        // The extras are copied onto an explicit intent for DataChartActivity, so each test passes
        // only its extras.
        Intent intent = new Intent(App.getContext(), DataChartActivity.class).putExtras(extras);
        // setup() takes the activity through create, start and resume and makes it visible before
        // the test reads views.
        controller = Robolectric.buildActivity(DataChartActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private LineChart chart() {
        return (LineChart) activity.findViewById(R.id.line_chart);
    }

    /** Draws the chart as the screen would (it lays out its axes and highlight while drawing). */
    private void draw() {
        idle();
        LineChart chart = chart();
        // Drawing onto an off-screen bitmap of the chart's own size runs its layout and marker
        // drawing. createBitmap rejects a zero width or height, so the chart must already be laid
        // out.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void touch(View view, float x) {
        // A down and an up at the same point, 50 ms apart, make a tap at x, halfway down the view.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The date of the marker's first row ("" before any). */
    private String markerDate() {
        ListView rows = (ListView) chart().getMarkerView().findViewById(R.id.mv_list_view);
        // A marker list with no rows means nothing is highlighted yet, giving "".
        return rows.getAdapter().getCount() == 0 ? "" : ((MarkerViewBean) rows.getAdapter().getItem(0)).getDate();
    }

    /** The marker shows the day's date and, for the one selected series, its title and value. */
    private void assertMarker(LocalDate day, String title, String value) {
        View marker = chart().getMarkerView();
        ListView rows = (ListView) marker.findViewById(R.id.mv_list_view);
        assertEquals(1, rows.getAdapter().getCount());
        MarkerViewBean row = (MarkerViewBean) rows.getAdapter().getItem(0);
        assertEquals(day.toString(), row.getDate());
        assertEquals(title, row.getTitle());
        assertEquals(value, row.getValue());
        // Drawing refreshes the marker's own date text, which is then checked against the list
        // row.
        draw();
        assertEquals(day.toString(), ((TextView) marker.findViewById(R.id.tv_date)).getText().toString());
    }

    /** Picks the month before this one in the title's month picker, as a finger would drag it. */
    private void pickPreviousMonth() throws Exception {
        activity.findViewById(R.id.title_right_tv).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View months = picker.findViewById(R.id.month_picker_view);
        // In January the previous month belongs to last year, so both pickers move; in any other
        // month, the month picker moves down one row.
        if (YearMonth.now().getMonthValue() == 1) {
            // December is in last year's list (1..12, July in the middle): drag the year down one,
            // then the months up five.
            drag(picker.findViewById(R.id.years_picker_view), 1);
            drag(months, -5);
        } else {
            drag(months, 1);
        }
        picker.findViewById(R.id.month_dialog_OK_btn).performClick();
    }

    /** Drags a picker by rows (positive = down, showing earlier items) and waits for it to settle. */
    private static void drag(View picker, int rowsDown) throws Exception {
        waitFor(() -> picker.getHeight() > 0);
        // Row height in pixels, taken from the picker's height; each move shifts the finger by
        // this much.
        float row = 2.8f * picker.getHeight() / 12f;
        long now = SystemClock.uptimeMillis();
        float y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < Math.abs(rowsDown); i++) {
            // Math.signum gives +1 or -1, so a positive rowsDown moves the finger down and a
            // negative one moves it up.
            y += Math.signum(rowsDown) * row;
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * (i + 1), MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // a little past the row, so the picker snaps back and reports its selection
        y += Math.signum(rowsDown) * 6;
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 10, y, 0));
        // About 500 ms of real time, in 25 steps of 20 ms with the looper idled each time, lets
        // the picker settle and deliver its selection.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        idle();
        // Idling first lets a popup shown by a posted action exist before the application
        // context's latest popup is read.
        return shadowOf(App.getContext()).getLatestPopupWindow();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The dropdown adapter's items are the row texts themselves.
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static void clickRow(ListView list, int position) {
        // The click goes to the title_list_item view of a freshly built row, not to the list item
        // itself.
        list.getAdapter().getView(position, null, list).findViewById(R.id.title_list_item).performClick();
    }

    private static List<LocalDate> lastDays(int n) {
        List<LocalDate> days = new ArrayList<>();
        // Oldest first: for n = 7, the list runs from six days before today up to today.
        for (int i = n - 1; i >= 0; i--) {
            days.add(LocalDate.now().minusDays(i));
        }
        return days;
    }

    private static List<LocalDate> monthDays(YearMonth month) {
        List<LocalDate> days = new ArrayList<>();
        // lengthOfMonth gives the true length, so February of a leap year yields 29 days.
        for (int i = 1; i <= month.lengthOfMonth(); i++) {
            days.add(month.atDay(i));
        }
        return days;
    }

    /** The server data's orders of these stores made on these days, of one origin (null = all). */
    private static List<JSONObject> orders(List<String> stores, List<LocalDate> days, String orderFrom) {
        List<JSONObject> found = new ArrayList<>();
        // Orders store their day as a count back from today, so createdDaysAgo 0 means today; an
        // order counts when that date is in days.
        JSONArray all = StandInServer.data.optJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            JSONObject order = all.optJSONObject(i);
            if (stores.contains(order.optString("storeId"))
                    && days.contains(LocalDate.now().minusDays(order.optInt("createdDaysAgo")))
                    && (orderFrom == null || orderFrom.equals(order.optString("orderFrom")))) {
                found.add(order);
            }
        }
        return found;
    }

    /** The server data's customers of these stores who registered on these days (null = by today). */
    private static List<JSONObject> customers(List<String> stores, List<LocalDate> days) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = StandInServer.data.optJSONArray("customers");
        for (int i = 0; i < all.length(); i++) {
            JSONObject customer = all.optJSONObject(i);
            // A null days list skips the date test, so every customer of the listed stores counts.
            if (stores.contains(customer.optString("storeId"))
                    && (days == null || days.contains(LocalDate.now().minusDays(customer.optInt("registerDaysAgo"))))) {
                found.add(customer);
            }
        }
        return found;
    }

    private static BigDecimal sum(List<JSONObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject order : orders) {
            // payment is parsed from its string form, so amounts add exactly without float
            // rounding.
            sum = sum.add(new BigDecimal(order.optString("payment")));
        }
        return sum;
    }

    private static String count(List<JSONObject> orders) {
        return String.valueOf(orders.size());
    }

    private static String money(BigDecimal amount) {
        // Rounds half up to two places, and toPlainString avoids exponent notation: 1234.5 becomes
        // "1234.50".
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
