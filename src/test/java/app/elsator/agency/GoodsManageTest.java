/*
 * A Robolectric test for the goods management list. It signs in as a brand, opens the screen from
 * the home tile, and compares the rendered rows with the rows StandInServer returns for
 * getBusinessGoodsList. serverGoods rebuilds each row's visible text from the JSON item, so the
 * expected strings spell out how price, promotion, sales, store count and status are formatted.
 * Picking a category from the title's dialog must reload the list with that category's typeId.
 */
package app.elsator.agency;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.goodsManage.GoodsManageActivity;
import app.elsator.view.login.MainSellerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsManageTest extends AppTestBase {

    /** Each shown goods as "title|price|promotion (or -)|sales|stores|status". */
    private static List<String> shownGoods(GoodsManageActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.goods_manage_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View promotion = row.findViewById(R.id.item_goods_manage_promotion_tv);
            rows.add(text(row, R.id.item_goods_manage_title_tv) + "|" + text(row, R.id.item_goods_manage_price_tv) + "|"
                    + (promotion.getVisibility() == View.VISIBLE ? text(row, R.id.item_goods_manage_promotion_tv) : "-") + "|"
                    + text(row, R.id.item_goods_manage_sales_tv) + "|" + text(row, R.id.item_goods_manage_stores_tv) + "|"
                    + text(row, R.id.item_goods_manage_status_tv));
        }
        return rows;
    }

    /** Waits until the screen shows these rows; on timeout, shows both lists. */
    private static void waitForRows(List<String> expected, GoodsManageActivity activity) throws Exception {
        try {
            // Polls the rendered rows because the list fills asynchronously.
            waitFor(() -> shownGoods(activity).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, shownGoods(activity));
            throw e;
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> serverGoods(String typeId) throws Exception {
        JSONArray items = ((JSONObject) StandInServer.call("getBusinessGoodsList", "businessId", "1", "typeId", typeId))
                .getJSONArray("itemList");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // promotionPrice is parsed as a number and shown with two decimals only when it is
            // above 0. So "269" yields "促销价 ¥269.00" and "0" yields "-".
            double promotion = Double.parseDouble(item.getString("promotionPrice"));
            // A pre-sale title leaves two full-width spaces for the badge.
            rows.add(("1".equals(item.getString("isPreSale")) ? "　　" : "") + item.getString("title") + "|¥" + item.getString("price") + "|"
                    + (promotion > 0 ? String.format("促销价 ¥%.2f", promotion) : "-") + "|销量 " + item.getString("totalOrderCount")
                    + "|门店 " + item.getString("storeCount") + "家|" + ("1".equals(item.getString("itemStatus")) ? "在售" : "已下架"));
        }
        return rows;
    }

    @Test
    public void brandTileListsTheBrandsGoodsAndACategoryNarrowsThem() throws Exception {
        signIn("brand01", "123456", 1);
        launch(MainSellerActivity.class, null).findViewById(R.id.main_product_manager_rl).performClick();
        Intent started = nextStarted();
        assertEquals(GoodsManageActivity.class.getName(), started.getComponent().getClassName());
        GoodsManageActivity activity = launch(GoodsManageActivity.class, started);
        // typeId "0" is the all-categories request the screen is expected to make on its first
        // load.
        List<String> all = serverGoods("0");
        waitForRows(all, activity);
        assertEquals(5, all.size());
        assertTrue(all.get(0).startsWith("羊绒围巾|¥299.00|促销价 ¥269.00|"));

        // The category list: 全部分类 and the brand's categories; 服装 keeps only its goods.
        activity.findViewById(R.id.title_right_tv).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView types = dialog.getListView();
        // Four entries: 全部分类 first, then the brand's categories.
        assertEquals(4, types.getAdapter().getCount());
        assertEquals("服装", types.getAdapter().getItem(2).toString());
        // Position and id 2 select 服装, and the expected rows are then read from the server with
        // typeId "2".
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        List<String> clothes = serverGoods("2");
        waitForRows(clothes, activity);
        assertEquals(2, clothes.size());
        // The chosen category name replaces the title button's text.
        assertEquals("服装", ((TextView) activity.findViewById(R.id.title_right_tv)).getText().toString());
    }
}
