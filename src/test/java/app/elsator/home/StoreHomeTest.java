package app.elsator.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.achievement.GuiderAchievementActivity;
import app.elsator.view.achievement.ShopAchievementActivity;
import app.elsator.view.analysis.ProductAnalysisActivity;
import app.elsator.view.analysis.ShopDataAnalysisActivity;
import app.elsator.view.analysis.ShopVIPAnalysisActivity;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.dataChart.DataChartActivity;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.order.OrdersActivity;
import app.elsator.view.settings.SettingAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreHomeTest extends HomeTestSupport {

    /**
     * Signs in with role 0 and a store account, then waits for two things before returning: a
     * non-empty shop title, meaning the home load has answered, and the session check. Tests that
     * assert right after this helper therefore see a fully loaded screen.
     */
    private MainStoreActivity openStoreHome(String account) throws Exception {
        signIn(account, "123456", 0);
        MainStoreActivity home = launch(MainStoreActivity.class, null);
        waitFor(() -> text(home, R.id.main_shop_title_tv).length() > 0);
        waitForSessionCheck();
        return home;
    }

    @Test
    public void storeHomeShowsItsFiguresAndAllTilesWhenEveryFlagIsOn() throws Exception {
        MainStoreActivity home = openStoreHome("store01");
        assertEquals("南京路旗舰店", text(home, R.id.main_shop_title_tv));
        // Unread system messages + pending upgrade applications of store 101 (fewer than 10).
        assertEquals(String.valueOf(storeBadge("101")), text(home, R.id.main_unread_msg_tv));
        // Commission open: today's performance and commission, this month's commission.
        assertEquals(View.VISIBLE, home.findViewById(R.id.llyt_open_commission).getVisibility());
        // With commission open, the plain performance row is hidden and today's performance is
        // shown in the commission block's own view, which the next line reads.
        assertEquals(View.GONE, home.findViewById(R.id.main_today_performance_ll).getVisibility());
        assertEquals("1016.00", text(home, R.id.main_today_performance_tv_c));
        assertEquals("50.80", text(home, R.id.main_today_commission_tv));
        // The month figures are not fixed strings: monthSum totals the fixture rows of store 101,
        // so changing the fixtures does not break these two lines.
        assertEquals(monthSum("commission", null, "101"), text(home, R.id.main_month_commission_tv));
        assertEquals(monthSum("payment", null, "101"), text(home, R.id.main_month_performance_tv));
        assertEquals("2", text(home, R.id.main_orders_tv));
        assertEquals("4", text(home, R.id.main_customers_tv));
        assertEquals("今日 + 1", text(home, R.id.main_today_customers_tv));
        // childIds gives the row's children in layout order, so this checks both which tiles are
        // present and where each one sits; with every flag on, row one holds four tiles.
        assertEquals(Arrays.asList(R.id.main_customer_orders_rl, R.id.main_scan_ll, R.id.main_guider_analysis_rl,
                R.id.guider_recruit_rl), childIds(home, R.id.main_data_ll));
        assertEquals(Arrays.asList(R.id.main_store_commission_rl, R.id.main_store_data_rl, R.id.main_goods_rl,
                R.id.main_customer_analiysis_rl), childIds(home, R.id.main_data2_ll));
        assertTrue(AppSession.isStoreCommissionOpen());
    }

    @Test
    public void storeWithoutCommissionAndRecruitShowsItsPerformanceAndNeitherTile() throws Exception {
        MainStoreActivity home = openStoreHome("store02");
        assertEquals("淮海路店", text(home, R.id.main_shop_title_tv));
        assertEquals(View.GONE, home.findViewById(R.id.llyt_open_commission).getVisibility());
        assertEquals("899.00", text(home, R.id.main_today_performance_tv));
        // With no new customers today the extra line is empty rather than showing a zero.
        assertEquals("", text(home, R.id.main_today_customers_tv));
        // Without commission and recruitment each row drops one tile and holds three, with no
        // placeholder added.
        assertEquals(Arrays.asList(R.id.main_customer_orders_rl, R.id.main_scan_ll, R.id.main_guider_analysis_rl),
                childIds(home, R.id.main_data_ll));
        assertEquals(Arrays.asList(R.id.main_store_data_rl, R.id.main_goods_rl, R.id.main_customer_analiysis_rl),
                childIds(home, R.id.main_data2_ll));
        assertFalse(AppSession.isStoreCommissionOpen());
    }

    @Test
    public void tilesFollowTheServerFlagsOnTheNextResume() throws Exception {
        signIn("store01", "123456", 0);
        // The controller is kept, unlike with launch, so the test can drive pause and resume
        // itself and make the screen reload the edited store record.
        ActivityController<MainStoreActivity> controller = Robolectric.buildActivity(MainStoreActivity.class).setup();
        MainStoreActivity home = controller.get();
        // Waiting for four tiles in row one means the first layout, built with every flag on, is
        // complete before the record is changed.
        waitFor(() -> childIds(home, R.id.main_data_ll).size() == 4);
        waitForSessionCheck();
        // QR code switched off: the scan tile goes, the placeholder fills row two.
        record("stores", "storeId", "101").put("isEnabledQRCode", 0);
        controller.pause().resume();
        waitFor(() -> !childIds(home, R.id.main_data_ll).contains(R.id.main_scan_ll));
        assertEquals(Arrays.asList(R.id.main_customer_orders_rl, R.id.main_guider_analysis_rl, R.id.guider_recruit_rl,
                R.id.main_store_commission_rl), childIds(home, R.id.main_data_ll));
        // Row two then has only three real tiles, so the fourth slot is the placeholder.
        assertEquals(R.id.main_analysis_null_rl, (int) childIds(home, R.id.main_data2_ll).get(3));

        // QR code back on, commission and recruitment off: the scan tile is back, and shown.
        record("stores", "storeId", "101").put("isEnabledQRCode", 1).put("isOpenCommission", 0).put("isStoreOpenRecruitGuider", 0);
        controller.pause().resume();
        waitFor(() -> childIds(home, R.id.main_data_ll).contains(R.id.main_scan_ll));
        // Checks visibility as well as presence, so a tile that is back in the row but still
        // hidden would fail here.
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_scan_ll).getVisibility());
        // Everything on again: all three tiles are shown.
        record("stores", "storeId", "101").put("isOpenCommission", 1).put("isStoreOpenRecruitGuider", 1);
        controller.pause().resume();
        waitFor(() -> childIds(home, R.id.main_data2_ll).contains(R.id.main_store_commission_rl));
        for (int id : new int[]{R.id.main_scan_ll, R.id.guider_recruit_rl, R.id.main_store_commission_rl}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void eachEntryOpensItsScreenWithItsExtras() throws Exception {
        MainStoreActivity home = openStoreHome("store01");
        // Each pair is a clickable view id and the activity class its click is expected to start;
        // several ids share a target, for example the two performance entries and the three
        // commission entries.
        Object[][] entries = {
                {R.id.main_customers_rl, DataChartActivity.class},
                {R.id.main_customer_orders_rl, OrdersActivity.class},
                {R.id.main_store_data_rl, ShopDataAnalysisActivity.class},
                {R.id.main_customer_analiysis_rl, ShopVIPAnalysisActivity.class},
                {R.id.main_today_performance_rlyt, ShopAchievementActivity.class},
                {R.id.main_month_performance_rl, ShopAchievementActivity.class},
                {R.id.rlyt_main_month_commission, StoreCommissionActivity.class},
                {R.id.rlyt_main_today_commission, StoreCommissionActivity.class},
                {R.id.main_store_commission_rl, StoreCommissionActivity.class},
                {R.id.main_today_orders_rl, DataChartActivity.class},
                {R.id.main_scan_ll, CustomCaptureActivity.class},
                {R.id.main_guider_analysis_rl, GuiderAchievementActivity.class},
                {R.id.main_goods_rl, ProductAnalysisActivity.class},
                {R.id.main_message_fl, MessageTypeActivity.class},
                {R.id.main_setting_fl, SettingAcitivity.class}};
        for (Object[] entry : entries) {
            // Compares class names rather than Class objects because only the started intent's
            // component name is available.
            assertEquals(((Class<?>) entry[1]).getName(), className(clickAndGetStarted(home, (Integer) entry[0])));
        }
        // The same DataChartActivity is told which view to show by VIEW_TYPE: 2 for the customers
        // entry, 3 for today's orders.
        assertEquals(2, clickAndGetStarted(home, R.id.main_customers_rl).getIntExtra("VIEW_TYPE", -1));
        Intent todayOrders = clickAndGetStarted(home, R.id.main_today_orders_rl);
        assertEquals(3, todayOrders.getIntExtra("VIEW_TYPE", -1));
        assertEquals("0", todayOrders.getStringExtra("DEFAULT_ORDER_NUM_TYPE"));
        // ShopAchievementActivity gets DateType 0 from the today entry and 1 from the month entry.
        assertEquals(0, clickAndGetStarted(home, R.id.main_today_performance_rlyt).getIntExtra("DateType", -1));
        assertEquals(1, clickAndGetStarted(home, R.id.main_month_performance_rl).getIntExtra("DateType", -1));
        // Store 101 has activities enabled ("1"), which the scan screen is told.
        assertTrue(clickAndGetStarted(home, R.id.main_scan_ll).getBooleanExtra("isEnabledActivity", false));
    }

    @Test
    public void recruitTileAsksTheServerEachTimeAndIgnoresFastRepeats() throws Exception {
        MainStoreActivity home = openStoreHome("store01");
        // A one-element array holds the result because a lambda may only capture effectively final
        // locals; the lambda in waitFor writes into the array's slot.
        Intent[] started = new Intent[1];
        home.findViewById(R.id.guider_recruit_rl).performClick();
        waitFor(() -> (started[0] = nextScreen()) != null);
        assertEquals(GuideRecruitActivity.class.getName(), className(started[0]));

        // The store has just closed recruitment: after the 3 s guard the tile only tells so.
        record("stores", "storeId", "101").put("isStoreOpenRecruitGuider", 0);
        home.findViewById(R.id.guider_recruit_rl).performClick();
        // The second click comes inside the 3 s guard, so it never reaches the server and the
        // recruit call is still counted once.
        assertEquals(1, Collections.frequency(StandInServer.calls, "fetchGuideRecruitByStore"));
        // Moving the main looper's clock on by 4 s, more than the 3 s guard, lets the next click
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        home.findViewById(R.id.guider_recruit_rl).performClick();
        waitFor(() -> "导购招募功能已关闭".equals(lastToast()));
        assertNull(nextScreen());
    }

    @Test
    public void failedHomeLoadShowsAnErrorAndTurnsTheCommissionFlagOff() throws Exception {
        signIn("store01", "123456", 0);
        // The flag is set to true first so that the final assertion proves the failed load turned
        // it off, not that it was never on.
        AppSession.saveStoreCommission(true);
        // The store is gone from the server: Code 001.
        StandInServer.data.getJSONArray("stores").remove(0);
        launch(MainStoreActivity.class, null);
        waitFor(() -> "请求失败，请稍后再试".equals(lastToast()));
        waitForSessionCheck();
        assertFalse(AppSession.isStoreCommissionOpen());
    }
}
