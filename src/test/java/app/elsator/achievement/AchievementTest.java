/*
 * Runs the achievement screens end to end under Robolectric. Each test signs in as store01 and
 * launches GuiderAchievementActivity, ShopAchievementActivity or AchievementDetailActivity. It
 * waits until StandInServer's reply is shown, then compares rows and texts with values recomputed
 * from StandInServer.data. Helpers read rows straight from the adapters through getView or
 * onBindViewHolder, so no layout is needed except where scrolling is imitated. Some tests edit
 * StandInServer.data before a screen requests it, or between loading a list and opening a record,
 * to steer what the server answers; AppTestBase resets the data before each test.
 */
package app.elsator.achievement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.achievement.AchievementDetailActivity;
import app.elsator.view.achievement.GuiderAchievementActivity;
import app.elsator.view.achievement.ShopAchievementActivity;

import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The guider ranking, a store's or guider's achievement records and an achievement's detail, as
 * the store home opens them, against the stand-in server's orders.
 */
public class AchievementTest extends AppTestBase {

    /** The ranking list once its first reply has arrived. */
    private static ListView ranking(GuiderAchievementActivity activity) throws Exception {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // Ready once getAchievementList has been called and either rows or the empty view are
        // shown. The null check keeps the condition from dereferencing an empty view that is not
        // there yet.
        waitFor(() -> StandInServer.calls.contains("getAchievementList") && activity.findViewById(R.id.custom_empty_view) != null
                && (rowCount(list) > 0 || activity.findViewById(R.id.custom_empty_view).getVisibility() == View.VISIBLE));
        return list;
    }

    private static int rowCount(ListView list) {
        // Unwraps the HeaderViewListAdapter so the refresh header and load-more footer rows are
        // not counted.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** A text of row {@code row} (0 = the first data row, after the refresh header). */
    private static TextView rowText(ListView list, int row, int textId) {
        // row + 1 skips the refresh header at position 0 of the wrapping adapter, so row 0 is the
        // first guider.
        return (TextView) list.getAdapter().getView(row + 1, null, list).findViewById(textId);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Today's orders of a store (and guider, when not null), as in the server's data. */
    private static List<JSONObject> todaysOrders(String storeId, String guiderId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            // Today means createdDaysAgo == 0. A null guiderId takes every guider of the store.
            if (order.getInt("createdDaysAgo") == 0 && order.getString("storeId").equals(storeId)
                    && (guiderId == null || order.getString("guiderId").equals(guiderId))) {
                found.add(order);
            }
        }
        return found;
    }

    private static String sum(List<JSONObject> orders, String key) throws Exception {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject order : orders) {
            total = total.add(new BigDecimal(order.getString(key)));
        }
        // setScale(2) without rounding mode pads to two decimals, so "10.5" plus "3" gives
        // "13.50". A value with more than two decimals would throw ArithmeticException.
        return total.setScale(2).toPlainString();
    }

    /** A guider's sales today, as in the server's data. */
    private static BigDecimal salesOf(JSONObject guider) {
        try {
            // Only store 101 is read. Going through sum yields a two-decimal BigDecimal whose
            // toPlainString matches the money text, such as "¥13.50".
            return new BigDecimal(sum(todaysOrders("101", guider.getString("guiderId")), "payment"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static AchievementDetailActivity openDetail(Intent intent) throws Exception {
        AchievementDetailActivity detail = launch(AchievementDetailActivity.class, intent);
        // A detail counts as loaded once its customer text is non-empty.
        waitFor(() -> text(detail, R.id.achievement_detail_customer_tv).length() > 0);
        return detail;
    }

    /** The title of goods row {@code row} of a detail, as its adapter binds it. */
    private static String goodsTitle(AchievementDetailActivity detail, int row) {
        RecyclerView goods = (RecyclerView) detail.findViewById(R.id.achievement_detail_goods_rv);
        // Creating and binding a holder by hand reads the bound title without laying out the
        // RecyclerView.
        RecyclerView.ViewHolder holder = goods.getAdapter().onCreateViewHolder(goods, goods.getAdapter().getItemViewType(row));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) goods.getAdapter()).onBindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(R.id.title_tv)).getText().toString();
    }

    private static int goodsCount(AchievementDetailActivity detail) {
        return ((RecyclerView) detail.findViewById(R.id.achievement_detail_goods_rv)).getAdapter().getItemCount();
    }

    @Test
    public void guiderRankingFollowsTodaysOrdersAndARowOpensTheGuidersRecords() throws Exception {
        signIn("store01", "123456", 0);
        GuiderAchievementActivity activity = launch(GuiderAchievementActivity.class, new Intent());
        assertEquals("导购业绩", text(activity, R.id.title_tv));
        ListView list = ranking(activity);

        // Store 101's guiders by today's sales, highest first; those who sold nothing are not ranked.
        List<JSONObject> guiders = new ArrayList<>();
        JSONArray all = StandInServer.data.getJSONArray("guiders");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("storeId").equals("101")) {
                guiders.add(all.getJSONObject(i));
            }
        }
        // Highest sales first. List.sort is stable, so guiders with equal sales keep their order
        // in the data, and the row checks below rely on the app listing them in that same order.
        guiders.sort((a, b) -> salesOf(b).compareTo(salesOf(a)));
        assertEquals(guiders.size(), rowCount(list));
        for (int i = 0; i < guiders.size(); i++) {
            BigDecimal sales = salesOf(guiders.get(i));
            assertEquals(guiders.get(i).getString("guiderName"), rowText(list, i, R.id.achievement_user_name_tv).getText().toString());
            assertEquals("¥" + sales.toPlainString(), rowText(list, i, R.id.achievement_user_money_tv).getText().toString());
            // The rank number shows only for positive sales; a guider with no sales shows the
            // no-rank view instead.
            assertEquals(sales.signum() > 0 ? View.VISIBLE : View.GONE, rowText(list, i, R.id.achievement_ranking_tv).getVisibility());
            assertEquals(sales.signum() > 0 ? View.GONE : View.VISIBLE, rowText(list, i, R.id.achievement_ranking_none_tv).getVisibility());
        }
        // The data must include a guider with no sales today, so the unranked case is always
        // exercised.
        assertTrue(salesOf(guiders.get(guiders.size() - 1)).signum() == 0);

        // Position 2 of the ListView is the second guider, because the refresh header is position
        // 0; hence guiders.get(1) below.
        list.performItemClick(null, 2, 2);
        Intent started = nextStarted();
        assertEquals(ShopAchievementActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(guiders.get(1).getString("guiderId"), started.getStringExtra("GuiderId"));
        assertEquals(0, started.getIntExtra("DateType", -1));
    }

    @Test
    public void rankingPagesAndAStoreWithoutGuidersShowsTheEmptyState() throws Exception {
        signIn("store01", "123456", 0);
        JSONArray guiders = StandInServer.data.getJSONArray("guiders");
        // Adds 22 guiders with no orders to store 101. The counts below imply a first page of 20
        // rows and 25 in all, so a second page brings 5.
        for (int i = 0; i < 22; i++) {
            guiders.put(new JSONObject().put("guiderId", String.valueOf(600 + i)).put("storeId", "101")
                    .put("guiderName", "导购" + i).put("picUrl", ""));
        }
        ListView list = ranking(launch(GuiderAchievementActivity.class, new Intent()));
        assertEquals(20, rowCount(list));
        // The user scrolls to the end: the list is laid out tall enough to show its last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // Laying the list out 4000 px tall fits every row and the footer, so
        // getLastVisiblePosition reaches the last row, which the load-more condition needs.
        list.layout(0, 0, 480, 4000);
        // ListView has no getter for its scroll listener, so it is read from AbsListView's
        // mOnScrollListener field. Calling it with SCROLL_STATE_IDLE imitates a scroll coming to
        // rest at the end.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rowCount(list) == 25);
        // The 25th row shows rank 25, so ranks continue across pages rather than restarting at 1.
        assertEquals("25", rowText(list, 24, R.id.achievement_ranking_tv).getText().toString());

        // With the guider list emptied, a freshly launched ranking gets no rows.
        StandInServer.data.put("guiders", new JSONArray());
        GuiderAchievementActivity empty = launch(GuiderAchievementActivity.class, new Intent());
        ranking(empty);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.custom_empty_view).getVisibility());
        assertEquals("没有相关业绩数据", text(empty, R.id.textNoneData));
    }

    @Test
    public void storeRecordsOfTodayOpenTheOrderAndTheCustomersAchievement() throws Exception {
        signIn("store01", "123456", 0);
        ShopAchievementActivity shop = launch(ShopAchievementActivity.class, new Intent().putExtra("DateType", 0));
        assertEquals("今日业绩", text(shop, R.id.title_tv));
        ListView list = (ListView) shop.findViewById(R.id.shop_achievement_lv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<JSONObject> orders = todaysOrders("101", null);
        // This list has no header wrapper: its count is compared with the order count directly,
        // and order index i is read as adapter position i.
        assertEquals(orders.size(), list.getAdapter().getCount());

        // Today's offline order.
        int index = 0;
        // Throws IndexOutOfBoundsException if store 101 has no offline order today, so the data
        // must hold one.
        while (!orders.get(index).getString("orderFrom").equals("offline")) {
            index++;
        }
        JSONObject order = orders.get(index);
        View row = list.getAdapter().getView(index, null, list);
        assertEquals(order.getString("customerName"), ((TextView) row.findViewById(R.id.shop_achievement_customer_tv)).getText().toString());
        assertEquals(order.getString("guiderName"), ((TextView) row.findViewById(R.id.shop_achievement_guider_tv)).getText().toString());
        assertEquals("¥" + order.getString("payment"), ((TextView) row.findViewById(R.id.shop_achievement_sales_tv)).getText().toString());

        list.performItemClick(row, index, index);
        Intent started = nextStarted();
        assertEquals(AchievementDetailActivity.class.getName(), started.getComponent().getClassName());
        AchievementDetailActivity detail = openDetail(started);
        assertTrue(StandInServer.calls.contains("getLineAchievement"));
        assertEquals(order.getString("customerName"), text(detail, R.id.achievement_detail_customer_tv));
        assertEquals("南京路旗舰店", text(detail, R.id.achievement_detail_store_tv));
        assertEquals(order.getString("tid"), text(detail, R.id.achievement_detail_order_tv));
        assertEquals("¥" + order.getString("payment"), text(detail, R.id.achievement_detail_money_tv));
        assertEquals("¥" + order.getString("commission"), text(detail, R.id.achievement_detail_amount_tv));
        assertEquals("已获得", text(detail, R.id.achievement_detail_type_tv));
        assertEquals(order.getJSONArray("itemList").length(), goodsCount(detail));
        // Only the first goods row's title is compared; the count check above covers the rest.
        assertEquals(order.getJSONArray("itemList").getJSONObject(0).getString("title"), goodsTitle(detail, 0));

        // The customer's offline achievement in the same period.
        detail.findViewById(R.id.achievement_detail_customer_rl).performClick();
        // The customer row opens the customer's offline achievement, keyed by the CustomerId
        // extra.
        started = nextStarted();
        assertEquals(order.getString("customerId"), started.getStringExtra("CustomerId"));
        AchievementDetailActivity customer = openDetail(started);
        assertTrue(StandInServer.calls.contains("getAchievementDetail"));
        assertEquals("¥" + order.getString("commission"), text(customer, R.id.achievement_detail_amount_tv));
        assertEquals(order.getJSONArray("itemList").length(), goodsCount(customer));
    }

    @Test
    public void guiderRecordsOpenTheOnlineOrderAndTheCustomersOnlineAchievement() throws Exception {
        signIn("store01", "123456", 0);
        ShopAchievementActivity shop = launch(ShopAchievementActivity.class,
                new Intent().putExtra("GuiderId", "501").putExtra("DateType", 0));
        ListView list = (ListView) shop.findViewById(R.id.shop_achievement_lv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<JSONObject> orders = todaysOrders("101", "501");
        assertEquals(orders.size(), list.getAdapter().getCount());
        JSONObject order = orders.get(0);

        // A null view is passed, so opening a record depends only on the position.
        list.performItemClick(null, 0, 0);
        AchievementDetailActivity detail = openDetail(nextStarted());
        assertTrue(StandInServer.calls.contains("getOnlineLineAchievement"));
        assertEquals(order.getString("tid"), text(detail, R.id.achievement_detail_order_tv));
        assertEquals("¥" + order.getString("payment"), text(detail, R.id.achievement_detail_money_tv));
        assertEquals(order.getJSONArray("itemList").length(), goodsCount(detail));
        // Reads goods row 1, so this order needs at least two items in itemList.
        assertEquals(order.getJSONArray("itemList").getJSONObject(1).getString("title"), goodsTitle(detail, 1));

        detail.findViewById(R.id.achievement_detail_customer_rl).performClick();
        AchievementDetailActivity customer = openDetail(nextStarted());
        assertTrue(StandInServer.calls.contains("getOnlineAchievementDetail"));
        assertEquals(order.getString("customerName"), text(customer, R.id.achievement_detail_customer_tv));
        assertEquals("¥" + order.getString("commission"), text(customer, R.id.achievement_detail_amount_tv));
        assertEquals("已获得", text(customer, R.id.achievement_detail_type_tv));
        assertEquals(order.getJSONArray("itemList").length(), goodsCount(customer));
    }

    @Test
    public void monthRecordsCountTheMonthsOrdersAndAGuiderWithoutOrdersShowsTheEmptyState() throws Exception {
        signIn("store01", "123456", 0);
        ShopAchievementActivity month = launch(ShopAchievementActivity.class, new Intent().putExtra("DateType", 1));
        assertEquals("月度业绩", text(month, R.id.title_tv));
        ListView list = (ListView) month.findViewById(R.id.shop_achievement_lv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        int expected = 0;
        java.time.LocalDate today = java.time.LocalDate.now();
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            // createdDaysAgo below the day of the month means this month. On the 5th, orders 0 to
            // 4 days old count and one 5 days old does not.
            if (order.getString("storeId").equals("101") && order.getInt("createdDaysAgo") < today.getDayOfMonth()) {
                expected++;
            }
        }
        assertEquals(expected, list.getAdapter().getCount());

        // 陈导购 (503) has no order today.
        ShopAchievementActivity empty = launch(ShopAchievementActivity.class,
                new Intent().putExtra("GuiderId", "503").putExtra("DateType", 0));
        // The per-guider list shows shop_achievement_empty_tv for an empty state, not the custom
        // empty view of the ranking.
        waitFor(() -> empty.findViewById(R.id.shop_achievement_empty_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) empty.findViewById(R.id.shop_achievement_lv)).getAdapter().getCount());
    }

    @Test
    public void aRecordGoneFromThePeriodShowsTheServersMessage() throws Exception {
        signIn("store01", "123456", 0);
        ShopAchievementActivity shop = launch(ShopAchievementActivity.class, new Intent().putExtra("DateType", 0));
        ListView list = (ListView) shop.findViewById(R.id.shop_achievement_lv);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The order is moved out of today before its record is opened.
        todaysOrders("101", null).get(0).put("createdDaysAgo", 40);
        list.performItemClick(null, 0, 0);
        AchievementDetailActivity detail = launch(AchievementDetailActivity.class, nextStarted());
        // The server's message arrives as a toast, so the test waits on the latest toast text.
        waitFor(() -> "该时间段内没有这笔业绩".equals(lastToast()));
        // The detail stays blank when the record is refused.
        assertEquals("", text(detail, R.id.achievement_detail_customer_tv));
    }
}

