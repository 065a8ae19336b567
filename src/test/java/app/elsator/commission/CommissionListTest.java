/*
 * Checks the commission list screen as opened from the store commission screen: the record icon
 * opens all records and the pending row opens pending ones, both with openOutLineCommission 1.
 * Each test first asks StandInServer for the expected reply with a page size of 1000, so one reply
 * holds every record. It then waits for the screen's first row and total before comparing the
 * title, totals, online/offline split, rows and paging. The first test also adds orders to fill
 * more than one page. It checks that a clicked row hands the detail screen its record and online
 * flag.
 */
package app.elsator.commission;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.elsator.R;
import app.elsator.model.javabean.commission.CommissionListBean;
import app.elsator.view.commission.CommissionInformationActivity;
import app.elsator.view.commission.CommissionListActivity;
import app.elsator.view.commission.StoreCommissionActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The commission records of the store: all of them from the record icon, the pending ones from the
 * pending row.
 */
public class CommissionListTest extends CommissionTestBase {

    /**
     * A page size of 1000 returns every record of the type in one reply. The paging checks compare
     * this with what the screen loads 20 at a time.
     */
    private static JSONObject serverList(int commissionType) throws Exception {
        return server("loadCommissionList", "storeId", "101", "commissionType", String.valueOf(commissionType),
                "pageIndex", "1", "pageSize", "1000");
    }

    /** The records in the list so far: rows of type 1 (offline) or 2 (online), not the footer. */
    private static int records(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int count = 0;
        // Counts only rows of view type 1 or 2. Other types, such as the footer, are skipped, so
        // the result is the number of records loaded.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int type = adapter.getItemViewType(i);
            count += type == 1 || type == 2 ? 1 : 0;
        }
        return count;
    }

    private static CommissionListActivity openFromHome(int row) throws Exception {
        StoreCommissionActivity home = launch(StoreCommissionActivity.class, new Intent());
        waitForAmounts(home);
        home.findViewById(row).performClick();
        Intent intent = nextStarted();
        assertEquals(CommissionListActivity.class.getName(), intent.getComponent().getClassName());
        // Both entries start the list with openOutLineCommission 1, which the list screen is then
        // launched with.
        assertEquals(1, intent.getIntExtra("openOutLineCommission", -1));
        return launch(CommissionListActivity.class, intent);
    }

    @Test
    public void allRecordsShowTheTotalsAndTheOnlineOfflineSplitPageOnAndOpenTheDetail() throws Exception {
        signIn("store01", "123456", 0);
        // 15 older completed orders of store 101 make a second page.
        JSONArray orders = StandInServer.data.getJSONArray("orders");
        JSONObject template = orders.getJSONObject(0);
        for (int i = 0; i < 15; i++) {
            // Each copy is a deep copy of the first order made through its JSON text. The copies
            // get order numbers from 20250001 to 20250015, ages of 100 to 114 days, and status
            // "4". Putting into template itself would change one shared object 15 times.
            orders.put(new JSONObject(template.toString()).put("tid", String.valueOf(20250001 + i))
                    .put("createdDaysAgo", 100 + i).put("status", "4"));
        }
        JSONObject expected = serverList(0);
        final JSONArray records = expected.getJSONArray("orderList");
        CommissionListActivity activity = openFromHome(R.id.right_iv_button);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.commission_list_rv);
        // Waits for both the first row and the total text, since the checks below read each.
        waitFor(() -> row(list, 0) != null && !text(activity, R.id.commission_list_total_tv).isEmpty());
        assertEquals("佣金明细", text(activity, R.id.title_tv));
        assertEquals(expected.getString("totalCommission"), text(activity, R.id.commission_list_total_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.commission_list_split_ll).getVisibility());
        assertEquals("¥" + expected.getString("totalOnlineCommission"), text(activity, R.id.commission_list_online_tv));
        assertEquals("¥" + expected.getString("totalOutlineCommission"), text(activity, R.id.commission_list_offline_tv));
        assertEquals(expected.getString("totalOutlineCommissionTips"), text(activity, R.id.commission_list_offline_tips_tv));

        JSONObject first = records.getJSONObject(0);
        View firstRow = row(list, 0);
        assertEquals("订单号：" + first.getString("tid"), text(firstRow, R.id.item_commission_tid_tv));
        assertEquals(first.getString("incomeStatus"), text(firstRow, R.id.item_commission_status_tv));
        assertEquals("佣金 ¥" + first.getString("commission"), text(firstRow, R.id.item_commission_commission_tv));

        // A page holds 20 records; reaching the end of the first loads the rest.
        assertTrue(records.length() > 20);
        // Before scrolling, only the first page is loaded: 20 records, while the server holds
        // more.
        assertEquals(20, records(list));
        // Position 20 lies just past the last record of the first page. Reaching it loads the next
        // page, and the wait ends once every record of the server's reply is in the list.
        list.scrollToPosition(20);
        waitFor(() -> records(list) == records.length());

        firstRow.performClick();
        Intent detail = nextStarted();
        assertEquals(CommissionInformationActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its record as a serialized bean. The item's original price is read back
        // through the getter under its own spelling.
        CommissionListBean bound = (CommissionListBean) detail.getSerializableExtra("orderBean");
        assertEquals(first.getString("tid"), bound.getTid());
        assertEquals(first.getJSONArray("itemList").getJSONObject(0).getString("originalPrice"),
                bound.getItemList().get(0).getOriginalPricce());
        // The online extra is true only for a type 2 record.
        assertEquals(first.getInt("type") == 2, detail.getBooleanExtra("online", false));
    }

    @Test
    public void pendingRowListsOnlyThePendingRecords() throws Exception {
        signIn("store01", "123456", 0);
        JSONObject expected = serverList(1);
        CommissionListActivity activity = openFromHome(R.id.wait_settle_commission_ll);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.commission_list_rv);
        waitFor(() -> row(list, 0) != null && !text(activity, R.id.commission_list_total_tv).isEmpty());
        assertEquals("待结算佣金", text(activity, R.id.title_tv));
        assertEquals(expected.getString("totalCommission"), text(activity, R.id.commission_list_total_tv));
        // A pending list shorter than a page shows all its records; a longer one shows the first
        // 20.
        assertEquals(Math.min(20, expected.getInt("total")), records(list));
        assertEquals("待结算", text(row(list, 0), R.id.item_commission_status_tv));
    }
}
