/*
 * Robolectric tests for the goods analysis list: the rows the activity loads must equal the rows
 * StandInServer returns for the same method and parameters. serverRows, loadedRows and shownRows
 * build the same "title|sales|views|favourites|price|pre-sale" strings. serverRows reads the JSON,
 * loadedRows the activity's beans, and shownRows the rendered row views. This lets waitForRows
 * poll the cheap model form and check the screen only once. Sort buttons are tested by tapping,
 * waiting for a fresh server call, and checking the order of the affected column. The channel test
 * also switches to a chosen month through the filter and date-picker dialogs.
 */
package app.elsator.agency;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgencyGoodsBean;
import app.elsator.view.agencyAnalysis.AgentGoodsAnalysisActivity;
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
import static org.junit.Assert.assertTrue;

public class GoodsAnalysisTest extends AppTestBase {

    /** Opens the goods analysis from the home screen's tile, as a user does. */
    private AgentGoodsAnalysisActivity openFromHome(Class<? extends MainSellerActivity> home) {
        launch(home, null).findViewById(R.id.main_goods_analysis_rl).performClick();
        Intent started = nextStarted();
        assertEquals(AgentGoodsAnalysisActivity.class.getName(), started.getComponent().getClassName());
        return launch(AgentGoodsAnalysisActivity.class, started);
    }

    /** Each shown row as "title|sales|views|favourites|price|pre-sale badge shown". */
    private static List<String> shownRows(AgentGoodsAnalysisActivity activity) {
        // getView gets the refreshable ListView as parent so the adapter inflates rows as it would
        // on screen.
        ListView list = activity.getPullToRefreshAdapterViewBase().getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.getAdapter().getCount(); i++) {
            View row = activity.getAdapter().getView(i, null, list);
            // The price view's text fills the fifth field, and the last field records whether the
            // pre-sale badge is visible.
            rows.add(text(row, R.id.tv_title_productanalysis) + "|" + text(row, R.id.tv_shares_productanalysis_item)
                    + "|" + text(row, R.id.tv_views_productanalysis_item) + "|" + text(row, R.id.tv_collection_productanalysis_item)
                    + "|" + text(row, R.id.tv_sales_product_analysis)
                    + "|" + (row.findViewById(R.id.is_pre_dale).getVisibility() == View.VISIBLE));
        }
        return rows;
    }

    /**
     * Waits until the loaded rows are these (read from the list's models, which is cheap), then
     * checks that the screen shows them.
     */
    private static void waitForRows(List<String> expected, AgentGoodsAnalysisActivity activity) throws Exception {
        try {
            // Polling the models avoids inflating every row view on each check.
            waitFor(() -> loadedRows(activity).equals(expected));
        } catch (AssertionError e) {
            // On timeout this assertEquals reports both lists as a diff. If they happen to match
            // by now, the original timeout error is rethrown instead.
            assertEquals(expected, loadedRows(activity));
            throw e;
        }
        assertEquals(expected, shownRows(activity));
    }

    private static List<String> loadedRows(AgentGoodsAnalysisActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object model : activity.getModels()) {
            AgencyGoodsBean bean = (AgencyGoodsBean) model;
            // isPreSale is a string flag where "1" means pre-sale. Such a title gets the same two
            // full-width spaces the screen puts in front of it.
            boolean preSale = "1".equals(bean.getIsPreSale());
            rows.add((preSale ? "　　" : "") + bean.getTitle() + "|" + bean.getTotalOrderCount() + "|" + bean.getTotalVisitorCount()
                    + "|" + bean.getTotalFavorCount() + "|¥" + bean.getPrice() + "|" + preSale);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The rows the server computes for this call, in the same form as shownRows. */
    private static List<String> serverRows(String... keyValues) throws Exception {
        // keyValues[0] is the method name and the rest are alternating parameter names and values,
        // e.g. ("getChannelItemAnalysis", "channelId", "201", ...).
        JSONArray items = ((JSONObject) StandInServer.call(keyValues[0], java.util.Arrays.copyOfRange(keyValues, 1, keyValues.length)))
                .getJSONArray("itemList");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A pre-sale title leaves two full-width spaces for the badge.
            rows.add(("1".equals(item.getString("isPreSale")) ? "　　" : "") + item.getString("title") + "|" + item.getInt("totalOrderCount") + "|" + item.getInt("totalVisitorCount")
                    + "|" + item.getInt("totalFavorCount") + "|¥" + item.getString("price") + "|" + "1".equals(item.getString("isPreSale")));
        }
        return rows;
    }

    private static String month(int year, int month) {
        return "{\"DateInfo\":[{\"Year\":\"" + year + "\",\"Month\":\"" + month + "\"}]}";
    }

    /** Column n (1 sales, 2 views, 3 favourites) of the shown rows. */
    private static List<Integer> column(AgentGoodsAnalysisActivity activity, int n) {
        List<Integer> values = new ArrayList<>();
        for (String row : shownRows(activity)) {
            // Splitting on a literal pipe gives sales at index 1, views at 2 and favourites at 3.
            // parseInt throws if the chosen column is not a whole number.
            values.add(Integer.parseInt(row.split("\\|")[n]));
        }
        return values;
    }

    private static boolean ordered(List<Integer> values, boolean descending) {
        for (int i = 1; i < values.size(); i++) {
            // Equal neighbours pass in either direction, so ties never fail the order check.
            if (descending ? values.get(i) > values.get(i - 1) : values.get(i) < values.get(i - 1)) {
                return false;
            }
        }
        // A list of zero or one value returns false, so a test cannot pass on a list too short to
        // show any order.
        return values.size() > 1;
    }

    private static String sort(int type, int index) {
        // OrderType picks the column and OrderTypeIndex the direction. As the tests below use
        // them, type 0 is sales, 1 views and 2 favourites, and index 0 is descending and 1
        // ascending.
        return "{\"OrderTypeInfo\":[{\"OrderType\":\"" + type + "\",\"OrderTypeIndex\":\"" + index + "\"}]}";
    }

    @Test
    public void brandTileShowsTheServersFiguresAndEachSortButtonReorders() throws Exception {
        signIn("brand01", "123456", 1);
        AgentGoodsAnalysisActivity activity = openFromHome(MainSellerActivity.class);
        // The first load is sorted by sales, descending, and asks for page 1 with 20 rows.
        List<String> bySales = serverRows("getBusinessItemAnalysis", "businessId", "1", "dateType", "1",
                "jsonOrderType", sort(0, 0), "pageIndex", "1", "pageSize", "20");
        waitForRows(bySales, activity);
        assertTrue(ordered(column(activity, 1), true));
        // Pre-sale goods show the badge, the others don't.
        assertTrue(find(bySales, "羊毛大衣").endsWith("|¥1299.00|true"));
        assertTrue(find(bySales, "真丝衬衫").endsWith("|¥459.00|false"));

        // Views: the first tap sorts descending, the second ascending.
        tapAndExpect(activity, R.id.shop_analysis_order_sort_btn, sort(1, 0));
        assertTrue(ordered(column(activity, 2), true));
        tapAndExpect(activity, R.id.shop_analysis_order_sort_btn, sort(1, 1));
        assertTrue(ordered(column(activity, 2), false));

        // Favourites: the first tap sorts descending.
        tapAndExpect(activity, R.id.shop_analysis_member_sort_btn, sort(2, 0));
        assertTrue(ordered(column(activity, 3), true));

        // Sales: this button starts descending, so its first tap sorts ascending.
        tapAndExpect(activity, R.id.shop_analysis_saleroom_sort_btn, sort(0, 1));
        assertTrue(ordered(column(activity, 1), false));
    }

    /** Taps a sort button and waits for the brand's rows the server sorts that way. */
    private static void tapAndExpect(AgentGoodsAnalysisActivity activity, int button, String jsonOrderType) throws Exception {
        // Recording the call count before the tap lets the wait ignore calls made by earlier
        // loads.
        int calls = StandInServer.calls.size();
        activity.findViewById(button).performClick();
        waitFor(() -> {
            // The calls list is copied, so subList reads a snapshot whose size cannot change
            // during the check.
            List<String> made = new ArrayList<>(StandInServer.calls);
            return made.subList(calls, made.size()).contains("getBusinessItemAnalysis");
        });
        // The test waits for the rows only after it sees a new getBusinessItemAnalysis call, so
        // rows from the previous sort cannot satisfy it. The expected rows always use the brand's
        // parameters.
        waitForRows(serverRows("getBusinessItemAnalysis", "businessId", "1", "dateType", "1",
                "jsonOrderType", jsonOrderType, "pageIndex", "1", "pageSize", "20"), activity);
    }

    private static String find(List<String> rows, String title) {
        for (String row : rows) {
            // Full-width spaces are removed so pre-sale titles still match. The trailing "|" keeps
            // a title from matching a longer title that starts with it.
            if (row.replace("　", "").startsWith(title + "|")) {
                return row;
            }
        }
        throw new AssertionError(title + " not in " + rows);
    }

    @Test
    public void channelTileCountsOnlyTheChannelsStoresAndAChosenMonthNarrowsThem() throws Exception {
        signIn("channel01", "123456", 2);
        AgentGoodsAnalysisActivity activity = openFromHome(MainAgencyActivity.class);
        List<String> last30 = serverRows("getChannelItemAnalysis", "channelId", "201", "dateType", "1",
                "jsonOrderType", sort(0, 0), "pageIndex", "1", "pageSize", "20");
        waitForRows(last30, activity);
        // The brand's figures also count store 103, which is not the channel's.
        assertTrue(!last30.equals(serverRows("getBusinessItemAnalysis", "businessId", "1", "dateType", "1",
                "jsonOrderType", sort(0, 0), "pageIndex", "1", "pageSize", "20")));
        assertTrue(find(last30, "羊毛大衣").endsWith("|¥1299.00|true"));

        activity.findViewById(R.id.title_right_tv).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.tv_issue_costomer).performClick();// 月度数据
        Dialog picker = ShadowDialog.getLatestDialog();
        // Calendar moves back one month, so a run in January picks December of the previous year.
        // The year wheel index is the year minus 2014, and the month wheel takes Calendar's
        // zero-based month.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        ((WheelView) picker.findViewById(R.id.date_choose_year_wv)).setCurrentItem(lastMonth.get(Calendar.YEAR) - 2014);
        ((WheelView) picker.findViewById(R.id.date_choose_month_wv)).setCurrentItem(lastMonth.get(Calendar.MONTH));
        picker.findViewById(R.id.date_choose_confirm_tv).performClick();

        // The month request keeps the default sales-descending sort and sends dateType 2 with
        // jsonDate. The month passed to month() is one-based.
        List<String> inMonth = serverRows("getChannelItemAnalysis", "channelId", "201", "dateType", "2",
                "jsonOrderType", sort(0, 0), "jsonDate", month(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1),
                "pageIndex", "1", "pageSize", "20");
        waitForRows(inMonth, activity);
        // The month's rows must differ from the last-30-days rows, so the wait above proves a
        // reload happened.
        assertTrue(!inMonth.equals(last30));
    }
}
