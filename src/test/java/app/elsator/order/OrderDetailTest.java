/*
 * Drives the order detail screen and the two logistics screens through Robolectric, signing in as
 * a store or brand account and checking what they render from the orders in StandInServer.
 * openDetail launches OrderDetailActivity with an order id and blocks until its content layout is
 * visible, so later assertions read loaded text. Parcel pages of MultiLogisticsDetailActivity are
 * reached through page, which looks up a pager fragment by a tag built from the pager id and
 * position. Every TextView read goes through the two text helpers. Tests that open a logistics
 * screen take the Intent a click asked to start from nextStarted and launch it themselves.
 */
package app.elsator.order;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.express.ExpressInfoPresenter;
import app.elsator.view.order.LogisticsDetailActivity;
import app.elsator.view.order.MultiLogisticsDetailActivity;
import app.elsator.view.order.OrderDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The order detail and the logistics of its parcels, against the stand-in server.
 */
public class OrderDetailTest extends AppTestBase {

    /**
     * Waits on visibility rather than a fixed delay, so callers only ever get an activity whose
     * order_detail_ll is already VISIBLE.
     */
    private static OrderDetailActivity openDetail(String orderId) throws Exception {
        final OrderDetailActivity activity = launch(OrderDetailActivity.class, new Intent().putExtra("detail_orderId", orderId));
        waitFor(() -> activity.findViewById(R.id.order_detail_ll).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The view of a parcel's page, once the pager has made it. */
    private static View page(MultiLogisticsDetailActivity activity, int position) {
        // Gives null both while the pager has not made the page and while its fragment has no view
        // yet, so callers test for null inside waitFor before reading text.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_logistic + ":" + position);
        return fragment == null ? null : fragment.getView();
    }

    private static String text(View parent, int id) {
        // A view missing under this id throws NullPointerException, and a view that is not a
        // TextView throws ClassCastException; either fails the test.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheServersAmountsAndGoodsAndCopiesTheOrderNumber() throws Exception {
        signIn("store01", "123456", 0);
        OrderDetailActivity activity = openDetail("20261001");
        // Amounts and counts asserted below come from order 20261001 as the server returns it.
        assertEquals("待发货", text(activity, R.id.order_status_tv));
        // Three goods across the two list rows checked below fit only if the first row has
        // quantity one, since the second holds two.
        assertEquals("共3件商品", text(activity, R.id.total_goods_num_tv));
        assertEquals("¥557.00", text(activity, R.id.goods_total_price_tv));
        assertEquals("免运费", text(activity, R.id.order_transport_amount_tv));
        // With free shipping the amount paid equals the goods total, 557.00 in both places.
        assertEquals("实付款：¥557.00", text(activity, R.id.real_payment_tv));
        assertEquals("交易平台：线上商城", text(activity, R.id.order_from_tv));
        assertEquals("收货地址：上海市黄浦区南京东路100号", text(activity, R.id.receiver_address_tv));
        ListView goods = (ListView) activity.findViewById(R.id.order_goods_lv);
        assertEquals(2, goods.getAdapter().getCount());
        // getView is called on the adapter with no convertView, so the row is built fresh whether
        // or not the ListView has laid it out.
        View second = goods.getAdapter().getView(1, null, goods);
        assertEquals("棉质T恤", text(second, R.id.order_goods_info_title_tv));
        assertEquals("¥129.00", text(second, R.id.order_goods_info_price_tv));
        assertEquals("×2", text(second, R.id.order_goods_info_num_tv));

        // A long click on the order number is what copies it; the clip then holds only the bare
        // id, and a toast confirms.
        activity.findViewById(R.id.order_number_tv).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("20261001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制订单编号成功", lastToast());
    }

    @Test
    public void brandSeesTheStoreName() throws Exception {
        signIn("brand01", "123456", 1);
        OrderDetailActivity activity = openDetail("20261003");
        // Only the brand account is checked here; the store-name row must be visible and name the
        // order's store.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_detail_store_name_ll).getVisibility());
        assertEquals("淮海路店", text(activity, R.id.order_detail_store_name_tv));

    }

    @Test
    public void orderWithTwoParcelsOpensOnePagePerParcel() throws Exception {
        signIn("store01", "123456", 0);
        OrderDetailActivity detail = openDetail("20261007");
        // Order 20261007 carries two parcels, which is what sends the logistics row to the
        // multi-parcel screen below.
        assertEquals("该订单已拆分为2个包裹", text(detail, R.id.customer_express_type_tv));
        detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        // The click only records the intent; the test launches that same intent itself a few steps
        // later.
        Intent started = nextStarted();
        assertEquals(MultiLogisticsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The parcel ids arrive in order, and the pager below makes one page per id.
        assertArrayEquals(new String[]{"P2026100701", "P2026100702"}, started.getStringArrayExtra("key_logistic_ids"));

        final MultiLogisticsDetailActivity activity = launch(MultiLogisticsDetailActivity.class, started);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ps_tab).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_logistic);
        assertEquals(2, pager.getAdapter().getCount());
        // Waiting on the number text as well as the page ensures the page's own answer has arrived
        // before its three trace rows are counted.
        waitFor(() -> page(activity, 0) != null && text(page(activity, 0), R.id.tv_logistic_no).equals("物流单号：SF1000000007"));
        View first = page(activity, 0);
        assertEquals("物流公司：顺丰速运", text(first, R.id.tv_logistic_info));
        assertEquals(3, ((LinearLayout) first.findViewById(R.id.ll_logistic_trace_container)).getChildCount());

        // Moving to the second item, then waiting for ZT2000000007, makes sure that page has
        // loaded its own two trace rows.
        pager.setCurrentItem(1);
        waitFor(() -> page(activity, 1) != null && text(page(activity, 1), R.id.tv_logistic_no).equals("物流单号：ZT2000000007"));
        assertEquals(2, ((LinearLayout) page(activity, 1).findViewById(R.id.ll_logistic_trace_container)).getChildCount());
    }

    @Test
    public void orderWithOneParcelOpensTheSingleLogisticsScreen() throws Exception {
        signIn("store01", "123456", 0);
        OrderDetailActivity detail = openDetail("20261004");
        assertEquals("物流单号：SF1000000004", text(detail, R.id.customer_express_num_tv));
        detail.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        Intent started = nextStarted();
        assertEquals(LogisticsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The single-parcel screen is handed the order id under order_id, not a parcel id.
        assertEquals("20261004", started.getStringExtra("order_id"));
        // An order shipped without a package list opens the same screen.
        OrderDetailActivity unpacked = openDetail("20261013");
        unpacked.findViewById(R.id.activity_order_detail_logistics_rl).performClick();
        assertEquals("20261013", nextStarted().getStringExtra("order_id"));

        // Launches the intent captured for 20261004; the one for 20261013 is only checked, never
        // launched.
        final LogisticsDetailActivity activity = launch(LogisticsDetailActivity.class, started);
        waitFor(() -> text(activity, R.id.tv_logistic_no).equals("物流单号：SF1000000004"));
        LinearLayout traces = (LinearLayout) activity.findViewById(R.id.ll_logistic_trace_container);
        assertEquals(3, traces.getChildCount());
        assertEquals("快件已到达上海浦东转运中心", text(traces.getChildAt(0), R.id.tv_info));
        LinearLayout goods = (LinearLayout) activity.findViewById(R.id.ll_goods_overview_container);
        // One picture, the gap and the count, which opens the goods list.
        TextView count = (TextView) goods.getChildAt(2);
        // This index holds only while the order has a single goods picture; with more pictures the
        // count would sit further along.
        assertEquals("共1件商品", count.getText().toString());
        count.performClick();
        // Tapping the count reveals the goods detail container on the same screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_goods_detail_container).getVisibility());
    }

    @Test
    public void logisticsOfAnOrderWithoutExpressShowsTheEmptyView() throws Exception {
        signIn("store01", "123456", 0);
        // Order 20261001 has no express, so this screen shows its empty layout and hides the
        // detail layout.
        final LogisticsDetailActivity activity = launch(LogisticsDetailActivity.class, new Intent().putExtra("order_id", "20261001"));
        waitFor(() -> activity.findViewById(R.id.fragment_logistic_detail_empty_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_logistic_detail_ll).getVisibility());
        // A load before the number is set asks nothing and ends, so a later load is sent.
        ExpressInfoPresenter presenter = new ExpressInfoPresenter(activity, activity);
        presenter.loadExpressInfo("");
        // setExpressNo gets 20261004, whose parcel the wait below expects to show as SF1000000004.
        presenter.setExpressNo("20261004");
        presenter.loadExpressInfo("");
        waitFor(() -> text(activity, R.id.tv_logistic_no).equals("物流单号：SF1000000004"));
    }

    @Test
    public void parcelsScreenWithoutIdsIsEmptyAndARepeatedIdIsShownOnce() throws Exception {
        signIn("store01", "123456", 0);
        MultiLogisticsDetailActivity none = launch(MultiLogisticsDetailActivity.class, new Intent());
        // With no extras at all the pager has nothing to page, and its adapter counts zero instead
        // of failing.
        assertEquals(0, ((ViewPager) none.findViewById(R.id.vp_logistic)).getAdapter().getCount());

        // P2026100701 twice and P2026100702 once: the repeat collapses to leave two pages, and the
        // second is the ZT parcel.
        String[] ids = {"P2026100701", "P2026100701", "P2026100702"};
        final MultiLogisticsDetailActivity activity = launch(MultiLogisticsDetailActivity.class,
                new Intent().putExtra("key_order_id", "20261007").putExtra("key_logistic_ids", ids));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_logistic);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        waitFor(() -> page(activity, 1) != null && text(page(activity, 1), R.id.tv_logistic_no).equals("物流单号：ZT2000000007"));
    }
}
