/*
 * Drives the scan screen end to end against StandInServer. The static helpers sign in, launch the
 * capture screen, feed it a code through its code field or its typing dialog, and then wait for
 * the next started intent or toast. Each test launches whatever screen was started from that
 * intent, reads its views and then reads StandInServer's stored records. Together they check that
 * verification, write-off and customer creation change the stored state once, and that repeated,
 * inactive, foreign or unknown codes are refused. SignUpTest imports these helpers, so a change to
 * their signatures touches both classes.
 */
package app.elsator.scan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.couponVerify.InputCustomerInfoActivity;
import app.elsator.view.couponVerify.VerificationCardVoucherActivity;
import app.elsator.view.scanBuy.ScanBuyWriteOffActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The scan screen (typed codes stand for scanned ones) and the screens it opens: the customer, the
 * coupon or card verification, the scan-buy write-off, and the dialog's customer form.
 */
public class ScanCodeTest extends AppTestBase {

    /** The scan screen as the store home's scan tile starts it. */
    static CustomCaptureActivity scanScreen(boolean isEnabledActivity) throws Exception {
        // Signing in first makes the screen's requests run for store01's store, whose id 101 the
        // customer-form test later finds on added customers.
        signIn("store01", "123456", 0);
        // isEnabledActivity is the extra the store home puts on this intent, as SignUpTest checks;
        // with false, a scanned sign-up code opens nothing.
        return launch(CustomCaptureActivity.class, new Intent().putExtra("isEnabledActivity", isEnabledActivity));
    }

    /** A code read by the scan screen. */
    static void scan(CustomCaptureActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.capture_code_et)).setText(code);
        // The click submits whatever the field holds, so the text must be set first; the outcome
        // comes later, which is why every scan is followed by waitStarted or waitToast.
        activity.findViewById(R.id.capture_code_btn).performClick();
    }

    /** A code typed into the scan screen's typing dialog. */
    static Dialog typeInDialog(CustomCaptureActivity activity, String code) {
        // Opens the typing dialog; getLatestDialog returns it only because it is the last dialog
        // shown, so no other dialog may open in between.
        activity.findViewById(R.id.capture_input_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.scan_input_code_et)).setText(code);
        dialog.findViewById(R.id.scan_input_code_submit_btn).performClick();
        // The dialog is returned as the screen leaves it, so callers can assert that it closed
        // once the code was accepted.
        return dialog;
    }

    /**
     * Waits until some activity start is recorded and fails unless it names the given screen; the
     * intent is returned so the test can launch that screen with the extras the scan screen set.
     */
    static Intent waitStarted(Class<?> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        final Intent[] started = new Intent[1];
        // The first non-null start is kept, so a start of a different screen fails the assertion
        // below instead of being skipped.
        waitFor(() -> (started[0] = nextStarted()) != null);
        // getComponent() is null for an implicit intent such as a dial intent, so this helper only
        // fits starts that name a screen; SignUpTest reads its dial intent another way.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    static void waitToast(String text) throws Exception {
        // If the latest toast already has this text the wait ends at once, so tests reset
        // ShadowToast before waiting for the same text a second time.
        waitFor(() -> text.equals(lastToast()));
    }

    static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // screen has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JSONObject code(String code) throws Exception {
        // Matches on the code field of the server's codes records; assertions read used, amount
        // and smallTicket from the result after verification.
        return StandInServer.find("codes", "code", code);
    }

    @Test
    public void mobileOrCustomerIdOpensTheCustomer() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        // An 11-digit mobile leads to the customer screen, whose nickname, mobile and guide lines
        // the server's customer fills.
        scan(activity, "13700008001");
        InputCustomerInfoActivity customer = launch(InputCustomerInfoActivity.class, waitStarted(InputCustomerInfoActivity.class));
        assertEquals("林小姐", text(customer, R.id.input_customer_nick_tv));
        assertEquals("手机：13700008001", text(customer, R.id.input_customer_mobile_tv));
        assertEquals("导购：张导购", text(customer, R.id.input_customer_guider_tv));

        // A short numeric code goes out as the customerId extra, and the customer screen shows it
        // on the id line.
        scan(activity, "8003");
        Intent started = waitStarted(InputCustomerInfoActivity.class);
        assertEquals("8003", started.getStringExtra("customerId"));
        customer = launch(InputCustomerInfoActivity.class, started);
        assertEquals("顾客ID：8003", text(customer, R.id.input_customer_id_tv));
        assertEquals("导购：陈导购（兼职）", text(customer, R.id.input_customer_guider_tv));

        // A mobile that is no customer of this store: the server's message.
        scan(activity, "13700008005");
        waitToast("未找到手机号为13700008005的顾客");
        // nextStarted is null here, so the unknown mobile started no screen and the scan screen
        // stays put.
        assertNull(nextStarted());
    }

    @Test
    public void couponAsksForAmountAndTicketAndIsVerifiedOnlyOnce() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        // Typed through the dialog rather than scanned, which also covers the dialog closing once
        // the code is accepted.
        Dialog dialog = typeInDialog(activity, "QX10001");
        Intent started = waitStarted(VerificationCardVoucherActivity.class);
        // The dialog must already be closed by the time the verify screen is started.
        assertFalse(dialog.isShowing());

        VerificationCardVoucherActivity voucher = launch(VerificationCardVoucherActivity.class, started);
        assertEquals("[代金券]满300减50", text(voucher, R.id.voucher_title_tv));
        assertEquals("券码：QX10001", text(voucher, R.id.voucher_code_tv));
        assertEquals("顾客：林小姐", text(voucher, R.id.voucher_customer_tv));
        // This coupon asks for both amount and ticket number, so both rows are visible and both
        // are required.
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.voucher_amount_ll).getVisibility());
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.voucher_ticket_ll).getVisibility());
        // Each click reports one missing field only, amount before ticket; lastToast is read
        // without waiting, so these checks happen on the device before any request.
        voucher.findViewById(R.id.voucher_verify_btn).performClick();
        assertEquals("请输入消费金额", lastToast());
        ((EditText) voucher.findViewById(R.id.voucher_amount_et)).setText("350");
        voucher.findViewById(R.id.voucher_verify_btn).performClick();
        assertEquals("请输入小票号", lastToast());
        ((EditText) voucher.findViewById(R.id.voucher_ticket_et)).setText("T20260001");
        voucher.findViewById(R.id.voucher_verify_btn).performClick();
        waitToast("核销成功");
        // On success the screen finishes, and the server record holds used 1 with the entered
        // amount and the ticket number under smallTicket.
        assertTrue(voucher.isFinishing());
        assertEquals(1, code("QX10001").getInt("used"));
        assertEquals("350", code("QX10001").getString("amount"));
        assertEquals("T20260001", code("QX10001").getString("smallTicket"));

        // The same code again: refused by the server, on the scan screen and on the verify screen.
        scan(activity, "QX10001");
        // Rescanning the used code toasts the server's refusal and starts nothing.
        waitToast("该券码已核销，不能重复核销");
        assertNull(nextStarted());
        // Relaunching from the earlier intent gives a verify screen opened before the code was
        // used, so only the server can refuse this second verification.
        voucher = launch(VerificationCardVoucherActivity.class, started);
        ((EditText) voucher.findViewById(R.id.voucher_amount_et)).setText("100");
        ((EditText) voucher.findViewById(R.id.voucher_ticket_et)).setText("T20260002");
        // Cleared so that the same refusal toast from the scan screen cannot satisfy the wait
        // below.
        ShadowToast.reset();
        voucher.findViewById(R.id.voucher_verify_btn).performClick();
        waitToast("该券码已核销，不能重复核销");
        // A refused verification leaves the verify screen open.
        assertFalse(voucher.isFinishing());
    }

    @Test
    public void cardWithoutAmountIsVerifiedAndInactiveOrOtherStoreCodesAreBlocked() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        // The gift card says nothing about amount or ticket: neither is asked for.
        scan(activity, "QX10002");
        VerificationCardVoucherActivity voucher = launch(VerificationCardVoucherActivity.class,
                waitStarted(VerificationCardVoucherActivity.class));
        assertEquals("导购：陈导购（兼职）", text(voucher, R.id.voucher_guider_tv));
        // Both rows are GONE and the verify click still succeeds, so hidden rows are not checked
        // for input.
        assertEquals(View.GONE, voucher.findViewById(R.id.voucher_amount_ll).getVisibility());
        assertEquals(View.GONE, voucher.findViewById(R.id.voucher_ticket_ll).getVisibility());
        voucher.findViewById(R.id.voucher_verify_btn).performClick();
        waitToast("核销成功");
        assertEquals(1, code("QX10002").getInt("used"));

        scan(activity, "QX10003");
        voucher = launch(VerificationCardVoucherActivity.class, waitStarted(VerificationCardVoucherActivity.class));
        // A code outside its validity period still opens the verify screen, with the state line
        // giving the reason and the button disabled.
        assertEquals("该券码不在有效期内，不能核销", text(voucher, R.id.voucher_state_tv));
        assertFalse(voucher.findViewById(R.id.voucher_verify_btn).isEnabled());

        scan(activity, "QX10004");
        voucher = launch(VerificationCardVoucherActivity.class, waitStarted(VerificationCardVoucherActivity.class));
        // A code of another store is handled the same way: a reason on the state line and a
        // disabled button.
        assertEquals("该券码不属于本门店，不能核销", text(voucher, R.id.voucher_state_tv));
        assertFalse(voucher.findViewById(R.id.voucher_verify_btn).isEnabled());

        scan(activity, "ZZ404");
        // An unknown code reaches no screen; the server's message is toasted on the scan screen.
        waitToast("券码不存在");
        assertNull(nextStarted());
    }

    @Test
    public void scanBuyOrderIsShownAndWrittenOffOnce() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        scan(activity, "SMG20260001");
        ScanBuyWriteOffActivity writeOff = launch(ScanBuyWriteOffActivity.class, waitStarted(ScanBuyWriteOffActivity.class));
        assertEquals("周先生", text(writeOff, R.id.tv_name));
        assertEquals("lv2", text(writeOff, R.id.tv_level));
        // The total is shown with a currency sign and two decimals.
        assertEquals("¥667.00", text(writeOff, R.id.tv_total));
        assertEquals("3", text(writeOff, R.id.tv_item_num));
        // The item count (3) and the list's row count (2) differ, so the test fixes both.
        assertEquals(2, ((RecyclerView) writeOff.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        writeOff.findViewById(R.id.tv_write_off).performClick();
        // Write-off finishes later; the success panel turning visible is the signal.
        waitFor(() -> writeOff.findViewById(R.id.llyt_write_off_success).getVisibility() == View.VISIBLE);
        // After success the write-off panel and button are gone and only the scan-again button
        // remains.
        assertEquals(View.GONE, writeOff.findViewById(R.id.llyt_write_off).getVisibility());
        assertEquals(View.GONE, writeOff.findViewById(R.id.tv_write_off).getVisibility());
        assertEquals(View.VISIBLE, writeOff.findViewById(R.id.tv_scnan_again).getVisibility());
        // The order is stored under the lower-case code although it was scanned in upper case, and
        // the later lower-case scans reach the same orders.
        assertEquals(1, StandInServer.find("scanBuyOrders", "scanPurchaseCode", "smg20260001").getInt("writtenOff"));
        writeOff.findViewById(R.id.tv_scnan_again).performClick();
        // Scan again just finishes the write-off screen, which returns to the scan screen.
        assertTrue(writeOff.isFinishing());

        scan(activity, "smg20260001");
        // A second write-off of the same order is refused, and so is an order of another store;
        // neither starts a screen.
        waitToast("该订单已核销");
        scan(activity, "smg20260002");
        waitToast("该订单不是本门店的订单");
        assertNull(nextStarted());
    }

    @Test
    public void dialogCustomerFormChecksTheMobileAndAddsTheCustomer() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        activity.findViewById(R.id.capture_input_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The customer link unfolds the customer form inside the same dialog.
        dialog.findViewById(R.id.scan_input_customer_tv).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.scan_input_customer_ll).getVisibility());
        ((EditText) dialog.findViewById(R.id.scan_input_name_et)).setText("赵女士");
        dialog.findViewById(R.id.scan_input_female_rb).performClick();
        ((EditText) dialog.findViewById(R.id.scan_input_birthday_et)).setText("1992-03-04");
        ((EditText) dialog.findViewById(R.id.scan_input_address_et)).setText("上海市静安区");
        ((EditText) dialog.findViewById(R.id.scan_input_id_card_et)).setText("310101199203040021");
        ((EditText) dialog.findViewById(R.id.scan_input_phone_et)).setText("1371111");
        // A 7-digit phone is rejected on the device: the toast is read without waiting and the
        // dialog stays open.
        dialog.findViewById(R.id.scan_input_customer_submit_btn).performClick();
        assertEquals("请输入正确的手机号！", lastToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.scan_input_phone_et)).setText("13711112222");
        dialog.findViewById(R.id.scan_input_customer_submit_btn).performClick();
        // With an 11-digit mobile the form is sent, and the dialog closes once the reply arrives.
        waitFor(() -> !dialog.isShowing());
        JSONObject added = StandInServer.find("customers", "mobile", "13711112222");
        assertEquals("赵女士", added.getString("customerName"));
        // The female radio button is stored as the gender text, and the store id is the signed-in
        // store's 101.
        assertEquals("女", added.getString("gender"));
        assertEquals("310101199203040021", added.getString("cardNum"));
        assertEquals("1", added.getString("cardType"));
        assertEquals("101", added.getString("storeId"));

        // The form's lookup finds the customer by that mobile.
        activity.findViewById(R.id.capture_input_btn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.scan_input_customer_tv).performClick();
        ((EditText) again.findViewById(R.id.scan_input_phone_et)).setText("13711112222");
        // A fresh dialog's phone search finds the customer just added and opens the customer
        // screen.
        again.findViewById(R.id.scan_input_phone_search_btn).performClick();
        InputCustomerInfoActivity customer = launch(InputCustomerInfoActivity.class, waitStarted(InputCustomerInfoActivity.class));
        assertEquals("赵女士", text(customer, R.id.input_customer_nick_tv));
    }

    @Test
    public void customerFormReplyIsShownAfterAPlainCouponTitleAndAfterTheFormWasClosed() throws Exception {
        CustomCaptureActivity activity = scanScreen(true);
        // The record is edited before the code is typed, so the reply toast must carry this title,
        // that of the code last typed into the dialog.
        StandInServer.find("codes", "code", "QX10002").put("title", "羊绒围巾兑换卡");
        typeInDialog(activity, "QX10002");
        // The verify screen is started but not launched; the test carries on in the scan screen's
        // dialog.
        waitStarted(VerificationCardVoucherActivity.class);
        // A form with only a name is enough to get a reply; the expected toast joins the title
        // with a success suffix and an exclamation mark.
        Dialog dialog = customerForm(activity, "赵女士");
        waitToast("羊绒围巾兑换卡核销成功!");
        assertFalse(dialog.isShowing());

        // The form is closed before its reply arrives.
        ShadowToast.reset();
        // Dismissed right after submit: the reply must still toast, and the customer must still be
        // stored for store 101.
        customerForm(activity, "钱先生").dismiss();
        waitToast("羊绒围巾兑换卡核销成功!");
        // shownToastCount counts from the reset, so 1 means the closed form's reply produced
        // exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("101", StandInServer.find("customers", "customerName", "钱先生").getString("storeId"));
    }

    /** Submits the dialog's customer form with just a name. */
    private static Dialog customerForm(CustomCaptureActivity activity, String name) {
        activity.findViewById(R.id.capture_input_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.scan_input_customer_tv).performClick();
        ((EditText) dialog.findViewById(R.id.scan_input_name_et)).setText(name);
        dialog.findViewById(R.id.scan_input_customer_submit_btn).performClick();
        return dialog;
    }
}
