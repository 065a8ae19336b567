/*
 * Checks the brand and channel home screens against figures summed from the StandInServer data.
 * The brand account sees stores 101, 102 and 103, while the channel account sees only stores 101
 * and 102. The tests also check that each tile of the brand screen starts its screen with the
 * expected extras. Monthly figures come from monthSum, so the expected values follow the current
 * date instead of being fixed.
 */
package app.elsator.home;

import android.content.Intent;
import android.view.View;

import app.elsator.R;
import app.elsator.view.agencyAnalysis.AgentAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;
import app.elsator.view.agencyAnalysis.AgentGoodsAnalysisActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.goodsManage.GoodsManageActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BrandHomeTest extends HomeTestSupport {

    /**
     * Signs in with the given role, launches the home screen, and waits both for the shop title
     * and for the session check. Waiting on both keeps any late reply of this test from landing in
     * the next test.
     */
    private <T extends MainSellerActivity> T openHome(Class<T> home, String account, int role) throws Exception {
        signIn(account, "123456", role);
        T activity = launch(home, null);
        waitFor(() -> text(activity, R.id.main_shop_title_tv).length() > 0);
        waitForSessionCheck();
        return activity;
    }

    @Test
    public void brandHomeShowsTheFiguresOfAllItsStoresAndReLaysTheRows() throws Exception {
        MainSellerActivity home = openHome(MainSellerActivity.class, "brand01", 1);
        assertEquals("艾尔萨品牌", text(home, R.id.main_shop_title_tv));
        assertEquals("2", text(home, R.id.main_unread_msg_tv));
        // Today: 557 + 459 (store 101) + 899 (store 102).
        assertEquals("1915.00", text(home, R.id.agent_today_sales_tv));
        // Orders are dated relative to today, so the month totals are recomputed from the data
        // instead of being written as fixed strings.
        assertEquals(monthSum("payment", null, "101", "102", "103"), text(home, R.id.agent_month_sales_tv));
        assertEquals(monthSum("payment", "online", "101", "102", "103"), text(home, R.id.agent_online_sales_tv));
        assertEquals(monthSum("payment", "offline", "101", "102", "103"), text(home, R.id.agent_offline_sales_tv));
        assertEquals("8", text(home, R.id.main_customers_tv));
        assertEquals("今日 + 1", text(home, R.id.main_today_customers_tv));
        // Checks both the set of tiles in each row and their order after the brand screen re-lays
        // them.
        assertEquals(Arrays.asList(R.id.main_product_manager_rl, R.id.main_customer_orders_rl, R.id.brand_store_analysis_rl),
                childIds(home, R.id.main_data_ll));
        assertEquals(Arrays.asList(R.id.main_goods_analysis_rl, R.id.main_customer_analiysis_rl, R.id.main_analysis_null_rl),
                childIds(home, R.id.main_data2_ll));
        // The recruit tile is taken out of the screen.
        assertNull(home.findViewById(R.id.guider_recruit_rl));
        assertEquals(View.GONE, home.findViewById(R.id.main_message_fl).getVisibility());
    }

    @Test
    public void eachEntryOpensItsScreenWithItsExtras() throws Exception {
        MainSellerActivity home = openHome(MainSellerActivity.class, "brand01", 1);
        Object[][] entries = {
                {R.id.rl_agent_online_sales, DataChartActivity.class},
                {R.id.main_customers_rl, DataChartActivity.class},
                {R.id.main_product_manager_rl, GoodsManageActivity.class},
                {R.id.main_customer_orders_rl, OrdersActivity.class},
                {R.id.brand_store_analysis_rl, AgentAnalysisActivity.class},
                {R.id.main_goods_analysis_rl, AgentGoodsAnalysisActivity.class},
                {R.id.main_customer_analiysis_rl, AgentCustomerAnalysisActivity.class},
                {R.id.main_setting_fl, SettingAcitivity.class}};
        // Each tile's click must start exactly the listed activity class.
        for (Object[] entry : entries) {
            assertEquals(((Class<?>) entry[1]).getName(), className(clickAndGetStarted(home, (Integer) entry[0])));
        }
        // The sales cards open the chart on their own amount type: online "1", total "0", offline "2".
        Object[][] charts = {
                {R.id.rl_agent_online_sales, "1", 1},
                {R.id.agency_month_sales_rl, "0", 1},
                {R.id.agent_offline_sales_rl, "2", 1},
                {R.id.agent_today_sales_rl, "0", 1},
                {R.id.main_customers_rl, null, 2}};
        for (Object[] chart : charts) {
            Intent intent = clickAndGetStarted(home, (Integer) chart[0]);
            // A null expected value means the card puts no DEFAULT_SALE_AMOUNT_TYPE extra at all.
            // A missing VIEW_TYPE reads as -1 and would fail the test.
            assertEquals(chart[1], intent.getStringExtra("DEFAULT_SALE_AMOUNT_TYPE"));
            assertEquals(chart[2], intent.getIntExtra("VIEW_TYPE", -1));
        }
        assertEquals(0, clickAndGetStarted(home, R.id.agent_today_sales_rl).getIntExtra("DATE_TYPE", -1));
        // The month orders card opens view type 3 with order type "0".
        Intent orders = clickAndGetStarted(home, R.id.agent_month_orders_rl);
        assertEquals("0", orders.getStringExtra("DEFAULT_ORDER_NUM_TYPE"));
        assertEquals(3, orders.getIntExtra("VIEW_TYPE", -1));
        assertEquals(2, clickAndGetStarted(home, R.id.main_goods_analysis_rl).getIntExtra("StartCategory", -1));
        assertEquals(2, clickAndGetStarted(home, R.id.main_customer_analiysis_rl).getIntExtra("StartCategory", -1));
    }

    @Test
    public void channelHomeShowsTheFiguresOfItsOwnStoresOnly() throws Exception {
        // The channel account logs in through the real login screen, and the screen that login
        // started is then launched with its own intent, so its extras reach MainAgencyActivity.
        login("channel01", "123456", R.id.qu_dao_role_rb);
        Intent[] started = new Intent[1];
        // The lambda assigns and tests in one step, keeping the first non-null screen intent it
        // sees.
        waitFor(() -> (started[0] = nextScreen()) != null);
        MainAgencyActivity home = launch(MainAgencyActivity.class, started[0]);
        waitFor(() -> text(home, R.id.main_shop_title_tv).length() > 0);
        waitForSessionCheck();
        // Channel 201 holds stores 101 and 102; store 103 is the brand's alone.
        assertEquals("1915.00", text(home, R.id.agent_today_sales_tv));
        assertEquals(monthSum("payment", null, "101", "102"), text(home, R.id.agent_month_sales_tv));
        assertEquals(monthSum("payment", "online", "101", "102"), text(home, R.id.agent_online_sales_tv));
        assertEquals(monthSum("payment", "offline", "101", "102"), text(home, R.id.agent_offline_sales_tv));
        // The channel counts 6 customers where the brand counts 8, since store 103 is left out.
        assertEquals("6", text(home, R.id.main_customers_tv));
        assertEquals("今日 + 1", text(home, R.id.main_today_customers_tv));
    }
}
