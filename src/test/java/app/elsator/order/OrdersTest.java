/*
 * Exercises the four pager tabs of the orders screen, the day-grouped period list and the offline
 * order screens through Robolectric, against the orders in StandInServer.data, which some tests
 * extend or trim before loading. tab waits for a tab's fragment view and unwraps its
 * PullToRefreshListView; rows and rowText then read past the header and footer the list wraps
 * around its data. scrollToEnd imitates a user reaching the last row, which the screens answer by
 * asking for their next page. Each test signs in and, where it matters, sets the store commission
 * flag before launching a screen.
 */
package app.elsator.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.view.order.OffLineOrderDetailActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.order.TodayOrderActivity;

import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The orders screen and its tabs, the period list and the offline orders, against the stand-in
 * server.
 */
public class OrdersTest extends AppTestBase {

    /** The list of a tab of the orders screen, once the pager has made its page. */
    private static ListView tab(final OrdersActivity activity, final int position) throws Exception {
        // The wait covers both the fragment being added and its view being created, since either
        // can still be missing right after launch.
        final String tag = "android:switcher:" + R.id.orders_vp + ":" + position;
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View page = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Positions 0 to 2 share one list id and position 3 has its own, yet both are
        // PullToRefreshListViews unwrapped the same way.
        View list = page.findViewById(position < 3 ? R.id.pull_to_refresh_adapter_view : R.id.order_offline_lv);
        return ((PullToRefreshListView) list).getRefreshableView();
    }

    private static ListAdapter rows(ListView list) {
        // Counts and items read from the wrapped adapter exclude header and footer, so a count of
        // 20 means 20 orders.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String rowText(ListView list, int row, int textId) {
        // Row is a data index; adding one steps past the single header at position 0, so row 0 is
        // the first order.
        View view = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    /** Scrolls to the end of the list, as a user reaching the last row does. */
    private static void scrollToEnd(final ListView list) throws Exception {
        // The last row; the footer after it can't be selected.
        list.setSelection(list.getCount() - 2);
        // The footer is the last position, so this waits until the list shows its very end.
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        // Setting the selection alone does not reach the screen's paging; AbsListView's private
        // listener is fetched by reflection and told the scroll has gone idle, as the end of a
        // real scroll would.
        Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
        field.setAccessible(true);
        ((AbsListView.OnScrollListener) field.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void storeListHoldsItsOnlineOrdersPagesAndOpensTheDetail() throws Exception {
        signIn("store01", "123456", 0);
        AppSession.saveStoreCommission(true);
        // 25 older online orders of store 101 make a second page.
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        JSONObject template = orders.getJSONObject(0);
        for (int i = 0; i < 25; i++) {
            // Each copy is parsed from the template's JSON text, so setting tid and createdDaysAgo
            // leaves the template untouched; ids run 20250001 to 20250025 and ages 100 to 124
            // days.
            orders.put(new JSONObject(template.toString()).put("tid", String.valueOf(20250001 + i)).put("createdDaysAgo", 100 + i));
        }

        OrdersActivity activity = launch(OrdersActivity.class, new Intent());
        final ListView list = tab(activity, 0);
        // The first page stops at 20 orders although more exist.
        waitFor(() -> rows(list).getCount() == 20);
        assertEquals("订单号：20261001", rowText(list, 0, R.id.customers_order_name_tv));
        assertEquals("待发货", rowText(list, 0, R.id.customers_order_statue_tv));
        assertEquals("共 3 件商品，实付款：¥557.00", rowText(list, 0, R.id.customers_order_all_price_tv));
        // 27.85 is exactly 5% of the 557.00 paid (557.00 × 0.05 = 27.85).
        assertEquals("佣金：¥27.85", rowText(list, 0, R.id.customers_order_commission_tv));
        for (int i = 0; i < 20; i++) {
            // Only store 101's online orders: not 20261002 (offline) nor 20261003 (store 102).
            String number = rowText(list, i, R.id.customers_order_name_tv);
            assertFalse(number, number.endsWith("20261002") || number.endsWith("20261003"));
        }

        scrollToEnd(list);
        // 32 is the 7 online orders store 101 already has plus the 25 added copies: 20 on the
        // first page and 12 on the second.
        waitFor(() -> rows(list).getCount() == 32);

        // Position 1 is the first order, since the header sits at 0; the detail opens with its id
        // under detail_orderId.
        list.performItemClick(null, 1, 0);
        Intent started = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20261001", started.getStringExtra("detail_orderId"));
    }

    @Test
    public void tabsFilterByOrderTypeAndStoreWithoutCommissionShowsNone() throws Exception {
        signIn("store01", "123456", 0);
        // With commission off the commission line is hidden rather than shown with an amount.
        AppSession.saveStoreCommission(false);
        OrdersActivity activity = launch(OrdersActivity.class, new Intent());
        final ListView all = tab(activity, 0);
        final ListView group = tab(activity, 1);
        final ListView store = tab(activity, 2);
        // The three tabs load side by side, so the wait needs all three counts at once: 7 in all,
        // 1 group order and 1 store order.
        waitFor(() -> rows(all).getCount() == 7 && rows(group).getCount() == 1 && rows(store).getCount() == 1);
        assertEquals("订单号：20261011", rowText(group, 0, R.id.customers_order_name_tv));
        assertEquals("订单号：20261004", rowText(store, 0, R.id.customers_order_name_tv));
        View commission = all.getAdapter().getView(1, null, all).findViewById(R.id.customers_order_commission_tv);
        assertEquals(View.GONE, commission.getVisibility());
    }

    @Test
    public void tabsKeepTheirOrderTypeWhenTheScreenIsRecreated() throws Exception {
        signIn("store01", "123456", 0);
        // setup runs the activity up to resumed, and recreate destroys and rebuilds it, so the tab
        // read next belongs to the rebuilt pager.
        ActivityController<OrdersActivity> controller = Robolectric.buildActivity(OrdersActivity.class, new Intent()).setup();
        controller.recreate();
        final ListView group = tab(controller.get(), 1);
        waitFor(() -> rows(group).getCount() > 0);
        // The rebuilt group tab still lists only 20261011, as before recreation.
        assertEquals(1, rows(group).getCount());
        assertEquals("订单号：20261011", rowText(group, 0, R.id.customers_order_name_tv));
    }

    @Test
    public void brandSeesTheOnlineOrdersOfAllItsStores() throws Exception {
        signIn("brand01", "123456", 1);
        OrdersActivity activity = launch(OrdersActivity.class, new Intent());
        final ListView list = tab(activity, 0);
        // The brand's first tab fills with 10 online orders drawn from its stores.
        waitFor(() -> rows(list).getCount() == 10);
        int store102 = 0;
        for (int i = 0; i < 10; i++) {
            GuiderOrderBean order = (GuiderOrderBean) rows(list).getItem(i);
            // Adds one for each row whose bean reports store 102; exactly one such order is
            // expected.
            store102 += order.getStoreId() == 102 ? 1 : 0;
        }
        assertEquals(1, store102);
    }

    @Test
    public void periodListGroupsTheStoresOrdersByDayAndOpensTheDetail() throws Exception {
        signIn("store01", "123456", 0);
        // Date type 0 and store id passed as the string "0".
        Intent intent = new Intent().putExtra("ORDERLIST_DATE_TYPE", 0).putExtra("ORDERLIST_STORE_ID", "0");
        TodayOrderActivity activity = launch(TodayOrderActivity.class, intent);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.today_order_lv)).getRefreshableView();
        final ListAdapter adapter = rows(list);
        // Store 101 in the last 7 days: 2 orders today, 1 a day ago, 1 two days ago, 1 five days ago.
        waitFor(() -> adapter.getCount() == 9);
        // Nine rows are four day headers and five orders: row 0 is today's header, rows 1 and 2
        // today's orders, row 3 the next header and row 4 the order of a day ago.
        String today = StandInServer.daysAgo(0);
        // Characters 8–9 and 5–6 of the daysAgo string are taken as day and month, joined with a
        // slash and followed by a suffix.
        String dayMonth = today.substring(8, 10) + "/" + today.substring(5, 7) + "月";
        assertEquals(dayMonth, ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_month)).getText().toString());
        View firstRow = adapter.getView(1, null, list);
        assertEquals("订单号：20261002", ((TextView) firstRow.findViewById(R.id.customers_order_name_tv)).getText().toString());
        assertEquals("订单号：20261004",
                ((TextView) adapter.getView(4, null, list).findViewById(R.id.customers_order_name_tv)).getText().toString());

        // The row view itself carries the click, so performClick on the built row opens the
        // detail.
        firstRow.performClick();
        Intent started = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("20261002", started.getStringExtra("detail_orderId"));
    }

    @Test
    public void periodListKeepsItsDaysWhenALaterPageComesBackEmpty() throws Exception {
        signIn("store01", "123456", 0);
        // 20 more of today's orders make a second page, gone again before it is asked for.
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        for (int i = 0; i < 20; i++) {
            // Copies keep the template's age, so all 20 fall on today and push the list beyond one
            // page.
            orders.put(new JSONObject(orders.getJSONObject(0).toString()).put("tid", String.valueOf(20250001 + i)));
        }
        Intent intent = new Intent().putExtra("ORDERLIST_DATE_TYPE", 0).putExtra("ORDERLIST_STORE_ID", "0");
        TodayOrderActivity activity = launch(TodayOrderActivity.class, intent);
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.today_order_lv)).getRefreshableView();
        final ListAdapter adapter = rows(list);
        // More than 20 rows means the first page, with its day header, has arrived.
        waitFor(() -> adapter.getCount() > 20);
        int count = adapter.getCount();
        for (int i = 0; i < 20; i++) {
            // Removes from the tail, where the copies were appended, so the original orders stay.
            orders.remove(orders.length() - 1);
        }
        // The last position of the outer adapter is the footer; its first child going GONE is the
        // sign the empty page was handled.
        final ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        scrollToEnd(list);
        waitFor(() -> footer.getChildAt(0).getVisibility() == View.GONE);
        // An empty later page neither clears the days already shown nor brings up the empty view.
        assertEquals(count, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.today_order_empty_rl).getVisibility());
    }

    @Test
    public void periodOfAnotherBrandsStoreShowsNothing() throws Exception {
        signIn("channel01", "123456", 2);
        // Store 103 is not in channel 201.
        Intent intent = new Intent().putExtra("ORDERLIST_DATE_TYPE", 1).putExtra("ORDERLIST_STORE_ID", "103");
        TodayOrderActivity activity = launch(TodayOrderActivity.class, intent);
        // Waiting on the recorded call as well as the empty view means the empty view is judged
        // after the server answered, not as the screen's initial state.
        waitFor(() -> StandInServer.calls.contains("getPeriodOrderList")
                && activity.findViewById(R.id.today_order_empty_rl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineTabListsTheStoresOfflineOrdersAndOpensTheirDetail() throws Exception {
        signIn("store01", "123456", 0);
        AppSession.saveStoreCommission(true);
        OrdersActivity activity = launch(OrdersActivity.class, new Intent());
        final ListView list = tab(activity, 3);
        // Two offline orders, each a head, one goods row and a foot.
        waitFor(() -> rows(list).getCount() == 6);
        assertEquals("周先生", rowText(list, 0, R.id.item_order_offline_store_tv));
        assertEquals("¥459.00x1", rowText(list, 1, R.id.item_order_offline_goods_num_tv));
        // Rows 0, 1 and 2 are the head, goods row and foot of the first offline order.
        assertEquals("实付款：¥459.00", rowText(list, 2, R.id.tv_pos_gnum_price));

        // Clicking the goods row opens the offline detail, passing order type 2 and the record id.
        list.getAdapter().getView(1, null, list).performClick();
        Intent started = nextStarted();
        assertEquals(OffLineOrderDetailActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing type extra fails this check.
        assertEquals(2, started.getIntExtra("key_order_type", 0));
        assertEquals("20261002", started.getStringExtra("key_record_id"));

        // Launches a second offline order, 20261005, directly rather than from the click above.
        final OffLineOrderDetailActivity detail = launch(OffLineOrderDetailActivity.class,
                new Intent().putExtra("key_order_type", 2).putExtra("key_record_id", "20261005"));
        waitFor(() -> detail.findViewById(R.id.offline_order_detail_ll).getVisibility() == View.VISIBLE);
        assertEquals("郑先生", ((TextView) detail.findViewById(R.id.offline_order_customer_tv)).getText().toString());
        assertEquals("消费金额：¥387.00", ((TextView) detail.findViewById(R.id.offline_order_consump_tv)).getText().toString());
        assertEquals("使用优惠券：满300减20", ((TextView) detail.findViewById(R.id.offline_order_coupon_tv)).getText().toString());
        assertEquals("小票编号：XP0001005", ((TextView) detail.findViewById(R.id.offline_order_ticket_tv)).getText().toString());
        assertEquals(1, ((ListView) detail.findViewById(R.id.offline_order_goods_lv)).getAdapter().getCount());
    }

    @Test
    public void offlineDetailOfAnOnlineOrderShowsTheServersMessage() throws Exception {
        signIn("store01", "123456", 0);
        // An online order's id is given to the offline detail, so the server answers with a
        // message toast and the detail layout stays hidden.
        final OffLineOrderDetailActivity detail = launch(OffLineOrderDetailActivity.class,
                new Intent().putExtra("key_order_type", 2).putExtra("key_record_id", "20261001"));
        waitFor(() -> "线下订单不存在".equals(lastToast()));
        assertEquals(View.GONE, detail.findViewById(R.id.offline_order_detail_ll).getVisibility());
    }
}
