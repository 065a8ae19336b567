/*
 * Checks activity sign-up codes, sign-up records and the signed-up customers of an activity
 * against StandInServer. The scans reuse ScanCodeTest's helpers to reach the sign-up info screen.
 * The records and customer screens are read through their RecyclerViews, which are measured and
 * laid out by hand so that their view holders exist. The tests assert both the screens' texts and
 * the server's stored state. One test fires a pull-to-refresh by calling SwipeRefreshLayout's
 * listener through reflection.
 */
package app.elsator.scan;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.activityRecord.ActivitySignUpRecordActivity;
import app.elsator.view.activityRecord.CustomerSignUpActivity;
import app.elsator.view.couponVerify.ActivitySignUpInfoActivity;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.login.MainStoreActivity;

import com.sylarix.module.refresh.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static app.elsator.scan.ScanCodeTest.scan;
import static app.elsator.scan.ScanCodeTest.scanScreen;
import static app.elsator.scan.ScanCodeTest.text;
import static app.elsator.scan.ScanCodeTest.typeInDialog;
import static app.elsator.scan.ScanCodeTest.waitStarted;
import static app.elsator.scan.ScanCodeTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activity sign-up codes read on the scan screen, the sign-up records and the signed-up customers
 * of an activity.
 */
public class SignUpTest extends AppTestBase {

    /** Lays the list out as a screen would, so its rows exist. */
    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView only creates view holders for rows inside its bounds, so the exact 480 by
        // 1600 size must leave room for every row read; a row below that would give no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Lays the list out again on each read, so rows loaded since the last read are bound; a
        // row without a holder gives a NullPointerException.
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpCodeOpensTheSignUpWhichSignsTheCustomerInOnce() throws Exception {
        // From the store home's scan tile: store 101 has activities enabled.
        signIn("store01", "123456", 0);
        MainStoreActivity home = launch(MainStoreActivity.class, null);
        // Waiting for the shop title lets the home finish loading the store before the tile is
        // pressed, after which the tile's intent must carry isEnabledActivity true.
        waitFor(() -> text(home, R.id.main_shop_title_tv).length() > 0);
        home.findViewById(R.id.main_scan_ll).performClick();
        Intent scanIntent = waitStarted(CustomCaptureActivity.class);
        assertTrue(scanIntent.getBooleanExtra("isEnabledActivity", false));
        CustomCaptureActivity activity = launch(CustomCaptureActivity.class, scanIntent);
        // Scanned in upper case, yet the server record is found under the lower-case signUpCode.
        scan(activity, "HD10002");
        Intent started = waitStarted(ActivitySignUpInfoActivity.class);
        ActivitySignUpInfoActivity info = launch(ActivitySignUpInfoActivity.class, started);
        assertEquals("春季新品品鉴会", text(info, R.id.sign_up_activity_title_tv));
        assertEquals("报名人：周明", text(info, R.id.sign_up_name_tv));
        assertEquals("手机：13700008002", text(info, R.id.sign_up_mobile_tv));
        assertEquals("未签到", text(info, R.id.sign_up_status_tv));
        info.findViewById(R.id.sign_up_btn).performClick();
        waitToast("签到成功");
        assertTrue(info.isFinishing());
        // After sign-in the server's record holds status 2 and the info screen has finished.
        assertEquals(2, StandInServer.find("activitySignUps", "signUpCode", "hd10002").getInt("status"));

        // Relaunched from the same intent, the screen still offers the button, so the second
        // refusal comes from the server and leaves the screen open.
        info = launch(ActivitySignUpInfoActivity.class, started);
        info.findViewById(R.id.sign_up_btn).performClick();
        waitToast("该顾客已签到");
        assertFalse(info.isFinishing());
    }

    @Test
    public void unknownSignUpCodeShowsTheServerMessageAndDisabledActivitiesIgnoreScannedOnes() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        // An unknown sign-up code gets its message in a dialog rather than a toast, unlike an
        // unknown coupon code.
        typeInDialog(activity, "hd99999");
        // The typing dialog stays the latest dialog until the message dialog opens, so the wait
        // also requires the message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("报名信息不存在", ((TextView) message.findViewById(R.id.dialog_message_tv)).getText().toString());
        assertNull(nextStarted());

        // A store without activities: a scanned sign-up code opens nothing.
        activity = launch(CustomCaptureActivity.class, new Intent().putExtra("isEnabledActivity", false));
        // Clearing calls first means the check below sees only this scan's requests: no
        // getSignUpInfo call shows that the code was dropped on the device, not refused by the
        // server.
        StandInServer.calls.clear();
        scan(activity, "hd10002");
        waitFor(() -> true);
        assertNull(nextStarted());
        assertFalse(StandInServer.calls.contains("getSignUpInfo"));
    }

    @Test
    public void recordsLeadToTheSignedUpCustomersWhoCanBeCalled() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        // The scan screen's title-bar action opens the sign-up records.
        activity.findViewById(R.id.title_right_tv).performClick();
        ActivitySignUpRecordActivity records = launch(ActivitySignUpRecordActivity.class, waitStarted(ActivitySignUpRecordActivity.class));
        RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler_view);
        // The records load later; at least two must be present before rows are read.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("春季新品品鉴会", rowText(list, 0, R.id.sign_up_record_title_tv));
        assertEquals("报名 3 人，已签到 1 人", rowText(list, 0, R.id.sign_up_record_num_tv));
        assertEquals("会员生日沙龙", rowText(list, 1, R.id.sign_up_record_title_tv));

        // Clicking the first record passes the store id and activity id on as string extras.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = waitStarted(CustomerSignUpActivity.class);
        assertEquals("101", started.getStringExtra("storeId"));
        assertEquals("1", started.getStringExtra("activityId"));

        CustomerSignUpActivity customers = launch(CustomerSignUpActivity.class, started);
        TextView title = (TextView) customers.findViewById(R.id.title_tv);
        // The title gains the total once the list has loaded, so it marks when the rows can be
        // read.
        waitFor(() -> title.getText().toString().equals("已报名顾客(3)"));
        RecyclerView rows = (RecyclerView) customers.findViewById(R.id.recycler_view);
        // Rows interleave headers and customers: 0 the signed-in header, 1 its customer, 2 the
        // not-signed-in header, 3 and 4 its customers; the header counts 1 and 2 add up to the 3
        // in the title.
        assertEquals("已签到人数( 1 )", rowText(rows, 0, R.id.item_header_title_view));
        assertEquals("林小姐", rowText(rows, 1, R.id.sign_up_customer_nick_view));
        // sign_state_button is visible on a signed-in row and gone on a not-signed-in one.
        assertEquals(View.VISIBLE, laidOut(rows).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.sign_state_button).getVisibility());
        assertEquals("未签到人数( 2 )", rowText(rows, 2, R.id.item_header_title_view));
        assertEquals("周明", rowText(rows, 3, R.id.sign_up_customer_name_view));
        assertEquals("吴女士", rowText(rows, 4, R.id.sign_up_customer_nick_view));
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.sign_state_button).getVisibility());

        // Clicking a customer row opens a call dialog holding that customer's mobile.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("拨打周先生电话", ((TextView) call.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("13700008002", ((TextView) call.findViewById(R.id.tv_phone)).getText().toString());
        call.findViewById(R.id.btn_ok).performClick();
        // The dial intent names no screen: read it from the activity.
        Intent dial = shadowOf(customers).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no call
        // permission is involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13700008002"), dial.getData());
    }

    @Test
    public void refusedCustomerListEndsThePull() throws Exception {
        signIn("store01", "123456", 0);
        // Activity 3 is another store's: the server refuses its customers.
        CustomerSignUpActivity customers = launch(CustomerSignUpActivity.class, new Intent().putExtra("activityId", "3"));
        RefreshLayout refresh = (RefreshLayout) customers.findViewById(R.id.refresh_layout);
        // A pull: the spinner shows and the layout's listener reloads.
        refresh.setRefreshing(true);
        // mListener is SwipeRefreshLayout's private listener field; reading it from refresh works
        // only because RefreshLayout extends SwipeRefreshLayout.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Even a refused load must turn the spinner off, and the title is left without a count.
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("已报名顾客", ((TextView) customers.findViewById(R.id.title_tv)).getText().toString());
    }
}
