/*
 * Reaches a commission record's detail screen by the path a user takes. The expected first page is
 * fetched from StandInServer, and the list screen is launched. The row of the wanted type is then
 * scrolled into view and clicked, and the started intent is launched. The tests compare the detail
 * screen with that record and check in StandInServer.calls which detail call was made for online
 * (type 2) and offline (type 1) records. They also follow the customer and order rows to their
 * intents. One test opens the detail with only an order number, to check that its rows start
 * nothing when no detail is loaded.
 */
package app.elsator.commission;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import app.elsator.R;
import app.elsator.model.javabean.commission.CommissionListBean;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.commission.CommissionInformationActivity;
import app.elsator.view.commission.CommissionListActivity;
import app.elsator.view.order.OrderDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A commission record's detail, opened from its row: the online and the offline detail call, the
 * commission lines and goods, and the customer and order rows.
 */
public class CommissionDetailTest extends CommissionTestBase {

    /** Opens the detail of the first record of the type (2 online, 1 offline) from the list. */
    private static CommissionInformationActivity openDetail(int type, JSONObject[] record) throws Exception {
        // Asks for the first page of 20 of commissionType 0, the same type put in the list
        // screen's intent, so a position found here is the row's position on screen.
        JSONArray records = server("loadCommissionList", "storeId", "101", "commissionType", "0",
                "pageIndex", "1", "pageSize", "20").getJSONArray("orderList");
        int position = 0;
        // Stops at the first record of the wanted type. If the page has none, getJSONObject throws
        // once position passes the end, and the test fails there.
        while (records.getJSONObject(position).getInt("type") != type) {
            position++;
        }
        // record is an out-parameter: the one-element array hands the chosen record back to the
        // caller along with the returned activity.
        record[0] = records.getJSONObject(position);
        Intent start = new Intent().putExtra("commissionType", 0).putExtra("openOutLineCommission", 1);
        CommissionListActivity list = launch(CommissionListActivity.class, start);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.commission_list_rv);
        final int target = position;
        // The scroll is inside the wait because the RecyclerView only has holders for laid-out
        // rows. row stays null until the target is on screen and the list data has arrived.
        waitFor(() -> {
            rows.scrollToPosition(target);
            return row(rows, target) != null;
        });
        row(rows, target).performClick();
        Intent intent = nextStarted();
        assertEquals(CommissionInformationActivity.class.getName(), intent.getComponent().getClassName());
        final CommissionInformationActivity detail = launch(CommissionInformationActivity.class, intent);
        final String status = record[0].getString("incomeStatus");
        // The status text matching the record shows the detail reply has been applied, so the
        // caller's checks read loaded data.
        waitFor(() -> text(detail, R.id.tv_commission_status).equals(status));
        return detail;
    }

    @Test
    public void onlineRecordShowsItsCommissionGoodsAndOpensCustomerAndOrder() throws Exception {
        signIn("store01", "123456", 0);
        JSONObject[] record = new JSONObject[1];
        CommissionInformationActivity detail = openDetail(2, record);
        // For a type 2 record only the online detail call is made; the offline call must not
        // appear.
        assertTrue(StandInServer.calls.contains("fetchOnlineCommissionDetail"));
        assertFalse(StandInServer.calls.contains("fetchCommissionDetail"));
        assertEquals("佣金详情", text(detail, R.id.title_tv));
        assertEquals("销售佣金：¥ " + record[0].getString("commission"), text(detail, R.id.tv_comission));
        assertEquals(record[0].getString("guiderName"), text(detail, R.id.tv_guide_name));
        assertEquals("南京路旗舰店", text(detail, R.id.tv_store_name));
        assertEquals(record[0].getString("customerName"), text(detail, R.id.tv_customer_name));
        // This record's order-status label stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_status).getVisibility());

        ListView goods = (ListView) detail.findViewById(R.id.list_view);
        JSONArray items = record[0].getJSONArray("itemList");
        // One goods row per item of the record. The first row is built straight from the adapter
        // with no convertView, which needs no layout pass.
        assertEquals(items.length(), goods.getAdapter().getCount());
        View first = goods.getAdapter().getView(0, null, goods);
        assertEquals(items.getJSONObject(0).getString("title"), text(first, R.id.tv_title));
        assertEquals("x" + items.getJSONObject(0).getInt("num"), text(first, R.id.tv_goods_number));
        assertEquals(items.getJSONObject(0).getString("storeServerCommission"), text(first, R.id.tv_goods_service_commission));
        // The first item's llyt_goods_spread section stays hidden.
        assertEquals(View.GONE, first.findViewById(R.id.llyt_goods_spread).getVisibility());

        detail.findViewById(R.id.rl_goto_customer).performClick();
        Intent customer = nextStarted();
        assertEquals(CustomerInfoActivity.class.getName(), customer.getComponent().getClassName());
        // The record holds customerId as a string, but the intent carries it as an int extra. The
        // default of 0 would fail the match if the extra were missing.
        assertEquals(Integer.parseInt(record[0].getString("customerId")), customer.getIntExtra("customerId", 0));

        detail.findViewById(R.id.rl_goto_order_detail).performClick();
        Intent order = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order row passes the record's tid as the detail_orderId string extra.
        assertEquals(record[0].getString("tid"), order.getStringExtra("detail_orderId"));
    }

    @Test
    public void offlineRecordLoadsThroughTheOfflineDetail() throws Exception {
        signIn("store01", "123456", 0);
        JSONObject[] record = new JSONObject[1];
        CommissionInformationActivity detail = openDetail(1, record);
        assertTrue(StandInServer.calls.contains("fetchCommissionDetail"));
        assertFalse(StandInServer.calls.contains("fetchOnlineCommissionDetail"));
        assertEquals("销售佣金：¥ " + record[0].getString("commission"), text(detail, R.id.tv_comission));
    }

    @Test
    public void saleWhoseMoneyIdIsZeroShowsAsASale() throws Exception {
        signIn("store01", "123456", 0);
        // Every order in the server's data gets moneyId "0" before the list loads, so the record
        // opened below is one of them.
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            orders.getJSONObject(i).put("moneyId", "0");
        }
        JSONObject[] record = new JSONObject[1];
        CommissionInformationActivity detail = openDetail(1, record);
        // Such a record still shows as a sale: the order-status label is hidden, and the sales
        // commission line and goods count show as usual.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_order_status).getVisibility());
        assertEquals("销售佣金：¥ " + record[0].getString("commission"), text(detail, R.id.tv_comission));
        ListView goods = (ListView) detail.findViewById(R.id.list_view);
        assertEquals("x" + record[0].getJSONArray("itemList").getJSONObject(0).getInt("num"),
                text(goods.getAdapter().getView(0, null, goods), R.id.tv_goods_number));
    }

    @Test
    public void rowsOpenNothingWithoutALoadedDetail() throws Exception {
        signIn("store01", "123456", 0);
        // A bean with only a tid, which the server has no record for, so the screen has no loaded
        // detail when its rows are clicked.
        CommissionListBean unknown = new CommissionListBean();
        unknown.setTid("20269999");
        CommissionInformationActivity detail = launch(CommissionInformationActivity.class,
                new Intent().putExtra("orderBean", unknown));
        click(detail.findViewById(R.id.rl_goto_customer));
        click(detail.findViewById(R.id.rl_goto_order_detail));
        // Neither click started an activity.
        assertNull(nextStarted());
        // With no online extra in the intent, the screen asks for the offline detail.
        waitFor(() -> StandInServer.calls.contains("fetchCommissionDetail"));
    }
}
