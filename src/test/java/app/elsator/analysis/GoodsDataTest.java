package app.elsator.analysis;

import android.app.Dialog;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.analysis.ProductAnalysisActivity;

import com.sylarix.androidframe.Component.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;

public class GoodsDataTest extends AppTestBase {

    /** "title|sold|views|favourites" of each shown row. */
    private static List<String> rows(ProductAnalysisActivity activity) {
        return Rows.of(activity.findViewById(R.id.pull_to_refresh_adapter_view), R.id.tv_title_productanalysis,
                R.id.tv_shares_productanalysis_item, R.id.tv_views_productanalysis_item, R.id.tv_collection_productanalysis_item);
    }

    /**
     * Polls the list until it matches. If waitFor gives up by throwing an AssertionError,
     * assertEquals runs the comparison once more, so the failure names both row lists instead of a
     * bare timeout.
     */
    private static void waitForRows(ProductAnalysisActivity activity, List<String> expected) throws Exception {
        try {
            waitFor(() -> rows(activity).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(activity));
        }
    }

    @Test
    public void storeGoodsAreSortedByEachFigureAndCountedForAChosenMonth() throws Exception {
        signIn("store01", "123456", 0);
        ProductAnalysisActivity activity = launch(ProductAnalysisActivity.class, null);
        // Store 101's last 30 days, most sold first (ties by goods id); the pre-sale title leaves room for its badge.
        waitForRows(activity, Arrays.asList("棉质T恤|6|1|1", "羊绒围巾|2|2|1", "真丝衬衫|2|3|0", "　　羊毛大衣|1|1|2", "皮质手袋|1|2|0"));
        // The first tap ranks by views, highest first, as the expected list shows.
        click(activity.findViewById(R.id.shop_analysis_order_sort_btn));
        waitForRows(activity, Arrays.asList("真丝衬衫|2|3|0", "羊绒围巾|2|2|1", "皮质手袋|1|2|0", "　　羊毛大衣|1|1|2", "棉质T恤|6|1|1"));
        // The second tap ranks by favourites, highest first.
        click(activity.findViewById(R.id.shop_analysis_order_sort_btn));
        waitForRows(activity, Arrays.asList("　　羊毛大衣|1|1|2", "棉质T恤|6|1|1", "羊绒围巾|2|2|1", "皮质手袋|1|2|0", "真丝衬衫|2|3|0"));

        click(activity.findViewById(R.id.title_right_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_issue_costomer));// 月度数据
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar lastMonth = Calendar.getInstance();
        // Calendar.add rolls January back to December of the previous year. The year wheel is then
        // set to that year minus 2014, and the month wheel to the zero-based month.
        lastMonth.add(Calendar.MONTH, -1);
        ((WheelView) picker.findViewById(R.id.date_choose_year_wv)).setCurrentItem(lastMonth.get(Calendar.YEAR) - 2014);
        ((WheelView) picker.findViewById(R.id.date_choose_month_wv)).setCurrentItem(lastMonth.get(Calendar.MONTH));
        click(picker.findViewById(R.id.date_choose_confirm_tv));
        // The request carries dateType 2 and the month as a one-based number, since Calendar
        // months start at 0. The rows are expected in the order the server returns them.
        JSONArray items = ((JSONObject) StandInServer.call("getStoreItemAnalysis", "storeId", "101", "dateType", "2",
                "jsonOrderType", "{\"OrderTypeInfo\":[{\"OrderType\":\"1\",\"OrderTypeIndex\":\"1\"}]}", "jsonDate",
                "{\"DateInfo\":[{\"Year\":\"" + lastMonth.get(Calendar.YEAR) + "\",\"Month\":\"" + (lastMonth.get(Calendar.MONTH) + 1) + "\"}]}"))
                .getJSONArray("itemList");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Pre-sale goods get the same two full-width spaces before the title as the screen
            // shows, so the rows compare equal as plain text.
            expected.add((item.getInt("isPreSale") == 1 ? "　　" : "") + item.getString("content") + "|" + item.getInt("totalOrderCount")
                    + "|" + item.getInt("totalVisitorCount") + "|" + item.getInt("totalFavorCount"));
        }
        waitForRows(activity, expected);
    }
}
