/*
 * Robolectric tests for the per-store analysis list of a brand or a channel. Each test opens the
 * screen from its home tile and builds the expected "name|sales|orders|new customers|achievement"
 * rows from StandInServer's storeList. It then polls until the rendered rows equal them. The brand
 * test also switches to last month through the filter and date-picker dialogs and then back to the
 * last 30 days. A further test points the session at an unknown brand to check the error path.
 */
package app.elsator.agency;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.agencyAnalysis.AgentAnalysisActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;

import com.sylarix.androidframe.Component.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StoreAnalysisTest extends AppTestBase {

    private AgentAnalysisActivity openFromHome(Class<? extends MainSellerActivity> home) {
        launch(home, null).findViewById(R.id.brand_store_analysis_rl).performClick();
        Intent started = nextStarted();
        assertEquals(AgentAnalysisActivity.class.getName(), started.getComponent().getClassName());
        // Launching with the started intent passes on anything the tile put in it.
        return launch(AgentAnalysisActivity.class, started);
    }

    /** Each shown store as "name|sales|orders|new customers|achievement". */
    private static List<String> shownStores(AgentAnalysisActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.agent_analysis_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.item_agent_store_name_tv) + "|" + text(row, R.id.item_agent_sale_amount_tv) + "|"
                    + text(row, R.id.item_agent_order_num_tv) + "|" + text(row, R.id.item_agent_new_customer_tv) + "|"
                    + text(row, R.id.item_agent_achievement_tv));
        }
        return rows;
    }

    /** Waits until the screen shows these rows; on timeout, shows both lists. */
    private static void waitForRows(List<String> expected, AgentAnalysisActivity activity) throws Exception {
        try {
            waitFor(() -> shownStores(activity).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, shownStores(activity));
            throw e;
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * method is the server call and keyValues its alternating parameter names and values. All
     * fields are read as strings, so the server's own formatting, such as the currency prefix, is
     * compared as-is.
     */
    private static List<String> serverStores(String method, String... keyValues) throws Exception {
        JSONArray stores = ((JSONObject) StandInServer.call(method, keyValues)).getJSONArray("storeList");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < stores.length(); i++) {
            JSONObject s = stores.getJSONObject(i);
            rows.add(s.getString("storeName") + "|" + s.getString("saleAmount") + "|" + s.getString("orderNum") + "|"
                    + s.getString("increaseCustomerNum") + "|" + s.getString("archievementAmount"));
        }
        return rows;
    }

    @Test
    public void brandTileShowsEachStoresFiguresAndAChosenMonthNarrowsThem() throws Exception {
        signIn("brand01", "123456", 1);
        AgentAnalysisActivity activity = openFromHome(MainSellerActivity.class);
        List<String> last30 = serverStores("getBusinessStoreAnalysis", "businessId", "1", "dateType", "1");
        waitForRows(last30, activity);
        assertEquals(3, last30.size());
        // The sale amount starts with the full-width yen sign and a space, exactly as saleAmount
        // carries it.
        assertTrue(last30.get(0).startsWith("南京路旗舰店|￥ "));
        assertEquals("最近30天", ((TextView) activity.findViewById(R.id.agent_analysis_period_tv)).getText().toString());

        activity.findViewById(R.id.title_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_issue_costomer).performClick();// 月度数据
        // getLatestDialog now returns the date picker opened by the month option. Calendar moves
        // back one month, so a run in January picks December of the previous year. The year wheel
        // index is the year minus 2014, and the month wheel takes Calendar's zero-based month.
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        ((WheelView) picker.findViewById(R.id.date_choose_year_wv)).setCurrentItem(month.get(Calendar.YEAR) - 2014);
        ((WheelView) picker.findViewById(R.id.date_choose_month_wv)).setCurrentItem(month.get(Calendar.MONTH));
        picker.findViewById(R.id.date_choose_confirm_tv).performClick();
        // Year and one-based month as strings, used both in the request and in the expected period
        // label.
        String y = String.valueOf(month.get(Calendar.YEAR)), m = String.valueOf(month.get(Calendar.MONTH) + 1);
        List<String> inMonth = serverStores("getBusinessStoreAnalysis", "businessId", "1", "dateType", "2",
                "jsonDate", "{\"DateInfo\":[{\"Year\":\"" + y + "\",\"Month\":\"" + m + "\"}]}");
        waitForRows(inMonth, activity);
        assertNotEquals(last30, inMonth);
        // For Calendar.MONTH 2 the expected label ends in "3月".
        assertEquals(y + "年" + m + "月", ((TextView) activity.findViewById(R.id.agent_analysis_period_tv)).getText().toString());

        // 最近30天 goes back.
        activity.findViewById(R.id.title_right_tv).performClick();
        // The total option returns to the last-30-days figures, which must again match the first
        // load.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filtrate_total_tv).performClick();
        waitForRows(last30, activity);
    }

    @Test
    public void channelTileShowsOnlyTheChannelsStores() throws Exception {
        signIn("channel01", "123456", 2);
        AgentAnalysisActivity activity = openFromHome(MainAgencyActivity.class);
        List<String> stores = serverStores("getChannelStoreAnalysis", "channelId", "201", "dateType", "1");
        waitForRows(stores, activity);
        // Channel 201 has two stores, fewer than the brand's three.
        assertEquals(2, stores.size());
    }

    @Test
    public void aFailedLoadShowsTheServersMessage() throws Exception {
        signIn("brand01", "123456", 1);
        launch(MainSellerActivity.class, null).findViewById(R.id.brand_store_analysis_rl).performClick();
        Intent started = nextStarted();
        // The business id is changed after the tile has started the intent but before the activity
        // launches. This way the activity's request carries an id the server rejects.
        AppSession.customer.setBusinessId("999");// a brand the server doesn't know
        AgentAnalysisActivity activity = launch(AgentAnalysisActivity.class, started);
        // The toast must show the server's error message, and the list must stay empty.
        waitFor(() -> "品牌不存在".equals(lastToast()));
        assertEquals(0, ((ListView) activity.findViewById(R.id.agent_analysis_lv)).getAdapter().getCount());
    }
}
