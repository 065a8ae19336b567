/*
 * Robolectric tests for the customer buy-times screen. Each test drives the UI and checks it
 * against what StandInServer computes for the same request. A test signs in as a brand (role 1) or
 * a channel (role 2) and opens the screen from the home tile through openFromHome. The load
 * finishes asynchronously, so the test then polls with waitFor until the pie matches the expected
 * slices. The two slices overloads turn the chart and the server Result into the same
 * "count@#RRGGBB" strings, so the lists compare directly. Filters are changed by clicking title
 * views and the dialogs or popups they open, and each test then waits for the reloaded figures.
 */
package app.elsator.agency;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;

import com.sylarix.androidframe.Component.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class CustomerAnalysisTest extends AppTestBase {

    /**
     * Clicks the home tile and asserts that the started intent targets the analysis activity. It
     * then launches that activity with the same intent, so anything the tile put in it arrives. A
     * MainAgencyActivity is accepted because the parameter takes any subclass of
     * MainSellerActivity.
     */
    private AgentCustomerAnalysisActivity openFromHome(Class<? extends MainSellerActivity> home) {
        launch(home, null).findViewById(R.id.main_customer_analiysis_rl).performClick();
        Intent started = nextStarted();
        assertEquals(AgentCustomerAnalysisActivity.class.getName(), started.getComponent().getClassName());
        return launch(AgentCustomerAnalysisActivity.class, started);
    }

    /** The pie's slices as "count@#RRGGBB". */
    private static List<String> slices(AgentCustomerAnalysisActivity activity) {
        List<String> slices = new ArrayList<>();
        for (SliceValue value : ((PieChartView) activity.findViewById(R.id.agent_customer_chart_pcv)).getPieChartData().getValues()) {
            // The mask 0xFFFFFF drops the alpha byte and %06X pads the colour to six upper-case
            // hex digits, so 0xFF3A7BD5 becomes "#3A7BD5". The slice value is cut to an int to
            // match the server's whole customerNum.
            slices.add((int) value.getValue() + "@" + String.format("#%06X", value.getColor() & 0xFFFFFF));
        }
        return slices;
    }

    private static String centerText(AgentCustomerAnalysisActivity activity) {
        return ((PieChartView) activity.findViewById(R.id.agent_customer_chart_pcv)).getPieChartData().getCenterText1();
    }

    private static String total(AgentCustomerAnalysisActivity activity) {
        return ((TextView) activity.findViewById(R.id.agent_customer_total_tv)).getText().toString();
    }

    /** The buy-times Result the server computes for the logged-in brand or channel. */
    private static JSONObject server(String... keyValues) throws Exception {
        // keyValues alternate parameter name and value and are passed on unchanged under the fixed
        // method name.
        return (JSONObject) StandInServer.call("getChannelBuyTimes", keyValues);
    }

    private static List<String> slices(JSONObject result) throws Exception {
        JSONArray list = result.getJSONArray("customerBuyTimesAnalysisList");
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            // Upper-casing the server colour lets it match the upper-case hex built from the
            // chart.
            slices.add(list.getJSONObject(i).getString("customerNum") + "@" + list.getJSONObject(i).getString("color").toUpperCase());
        }
        return slices;
    }

    @Test
    public void brandTileShowsTheServersBuyTimesAndGreyingALegendRowRemovesItsSlice() throws Exception {
        signIn("brand01", "123456", 1);
        AgentCustomerAnalysisActivity activity = openFromHome(MainSellerActivity.class);
        JSONObject result = server("loginRole", "1", "businessId", "1", "dateType", "1", "filterStoreId", "0");
        List<String> expected = slices(result);
        // The expected slices come from the server first; the test then polls until the chart,
        // which loads asynchronously, equals them.
        waitFor(() -> slices(activity).equals(expected));
        assertEquals(4, expected.size());
        assertEquals(result.getString("totalCustomerNumTitle"), total(activity));
        assertEquals("最近30天", centerText(activity));

        // The bottom list names each bucket with its count.
        ListView bottom = (ListView) activity.findViewById(R.id.agent_customer_bottom_percent_elv);
        JSONArray buckets = result.getJSONArray("customerBuyTimesAnalysisList");
        assertEquals(buckets.length(), bottom.getAdapter().getCount());
        for (int i = 0; i < buckets.length(); i++) {
            View row = bottom.getAdapter().getView(i, null, bottom);
            assertEquals(buckets.getJSONObject(i).getString("title"),
                    ((TextView) row.findViewById(R.id.item_customers_title_tv)).getText().toString());
            assertEquals(buckets.getJSONObject(i).getString("customerNum"),
                    ((TextView) row.findViewById(R.id.item_customers_data_tv)).getText().toString());
        }

        // Tapping the second legend row greys it and its slice leaves the pie; a second tap brings it back.
        ListView legend = (ListView) activity.findViewById(R.id.agent_customer_gray_percent_elv);
        // Runs pending main-looper work so the legend ListView has laid out its children before
        // getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        View row = legend.getChildAt(1);
        assertEquals(buckets.getJSONObject(1).getString("percentTitle"),
                ((TextView) row.findViewById(R.id.agent_customer_gray_tv)).getText().toString());
        row.findViewById(R.id.agent_customer_gray_root_rl).performClick();
        List<String> without = new ArrayList<>(expected);
        // Removing index 1 gives the pie expected once the second bucket is hidden; the other
        // slices keep their order.
        without.remove(1);
        assertEquals(without, slices(activity));
        assertEquals(Color.parseColor("#DDDDDD"), ((TextView) row.findViewById(R.id.agent_customer_gray_tv)).getCurrentTextColor());
        row.findViewById(R.id.agent_customer_gray_root_rl).performClick();
        assertEquals(expected.size(), slices(activity).size());
        // A restored bucket's slice is appended at the end of the pie, not put back at its old
        // position, so the second expected slice is now the last one.
        assertEquals(expected.get(1), slices(activity).get(expected.size() - 1));

        // A greyed row stays grey when drawn again; a reload's fresh rows reuse its view in their own colours.
        row.findViewById(R.id.agent_customer_gray_root_rl).performClick();
        // A fresh getView for position 1 is still grey, so the adapter keeps the greyed state per
        // row and not only on the tapped view.
        assertEquals(Color.parseColor("#DDDDDD"), ((TextView) legend.getAdapter().getView(1, null, legend)
                .findViewById(R.id.agent_customer_gray_tv)).getCurrentTextColor());
        activity.findViewById(R.id.title_right_tv).performClick();
        // Choosing the total option in the filter dialog triggers a reload. The wait passes only
        // once the row at position 1 shows the normal text colour again.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_filtrate_total_tv).performClick();
        waitFor(() -> ((TextView) legend.getChildAt(1).findViewById(R.id.agent_customer_gray_tv))
                .getCurrentTextColor() == Color.parseColor("#333333"));
    }

    @Test
    public void aChosenStoreOrMonthNarrowsTheFigures() throws Exception {
        signIn("channel01", "123456", 2);
        AgentCustomerAnalysisActivity activity = openFromHome(MainAgencyActivity.class);
        // Channel 201's unfiltered figures use filterStoreId 0, the value sent when no store is
        // chosen.
        List<String> all = slices(server("loginRole", "2", "channelId", "201", "dateType", "1", "filterStoreId", "0"));
        waitFor(() -> slices(activity).equals(all));

        // The title's store list holds "全部" and the channel's two stores; picking one reloads for it.
        activity.findViewById(R.id.title_tv).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView stores = (ListView) popup.getContentView().findViewById(R.id.list_view);
        // Three entries: the whole-channel entry and two stores. The store at position 2 is then
        // requested as filterStoreId 102.
        assertEquals(3, stores.getAdapter().getCount());
        View storeRow = stores.getAdapter().getView(2, null, stores);
        assertEquals("淮海路店", ((TextView) storeRow.findViewById(R.id.title_list_item)).getText().toString());
        storeRow.findViewById(R.id.title_list_item).performClick();
        JSONObject store = server("loginRole", "2", "channelId", "201", "dateType", "1", "filterStoreId", "102");
        List<String> ofStore = slices(store);
        waitFor(() -> slices(activity).equals(ofStore));
        // If the store's figures equalled the channel's, the wait above would pass without any
        // reload, so they must differ.
        assertNotEquals(all, ofStore);
        assertEquals("淮海路店", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(store.getString("totalCustomerNumTitle"), total(activity));

        // 月度数据 → last month, still for that store.
        activity.findViewById(R.id.title_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_issue_costomer).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Calendar moves back one month, so a run in January picks December of the previous year.
        // The year wheel index is the year minus 2014, and the month wheel index is Calendar's
        // zero-based month, so both wheels show the same date.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -1);
        ((WheelView) picker.findViewById(R.id.date_choose_year_wv)).setCurrentItem(month.get(Calendar.YEAR) - 2014);
        ((WheelView) picker.findViewById(R.id.date_choose_month_wv)).setCurrentItem(month.get(Calendar.MONTH));
        picker.findViewById(R.id.date_choose_confirm_tv).performClick();
        // The label adds 1 to the zero-based month, so Calendar.MONTH 2 gives a label ending in
        // "3月".
        String label = month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
        // dateType 2 with jsonDate selects a single month. filterStoreId stays 102 because the
        // store choice survives the date change.
        JSONObject inMonth = server("loginRole", "2", "channelId", "201", "dateType", "2", "filterStoreId", "102",
                "jsonDate", "{\"DateInfo\":[{\"Year\":\"" + month.get(Calendar.YEAR) + "\",\"Month\":\"" + (month.get(Calendar.MONTH) + 1) + "\"}]}");
        // Waits for the centre label to show the chosen month, then compares the slices and the
        // total once.
        waitFor(() -> label.equals(centerText(activity)));
        assertEquals(slices(inMonth), slices(activity));
        assertEquals(inMonth.getString("totalCustomerNumTitle"), total(activity));
    }

    @Test
    public void tappingTheTotalExplainsWhatItCounts() throws Exception {
        signIn("brand01", "123456", 1);
        AgentCustomerAnalysisActivity activity = openFromHome(MainSellerActivity.class);
        // A non-empty total means the first load has finished before the total is tapped.
        waitFor(() -> !total(activity).isEmpty());
        activity.findViewById(R.id.agent_customer_total_tv).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("购买0次，仅包含本商户的会员数；购买>0次，包含本商户及跨商户的会员数。",
                ((TextView) tips.findViewById(R.id.content)).getText().toString());
        tips.findViewById(R.id.ok).performClick();
        // Tapping ok must dismiss the tips dialog.
        assertEquals(false, tips.isShowing());
    }
}
