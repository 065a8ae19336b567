/*
 * Drives the store commission screen through a withdrawal, with a bank card bound on the server
 * for store 101. openForm waits for the home screen's amounts, follows its withdraw button to the
 * form, and launches the form with the same intent. submit then types an amount and presses
 * submit. One test checks an accepted withdrawal against the server's withdrawable amount before
 * and after, and against the newest row of the withdrawal log. The other checks the messages for
 * amounts the form refuses itself and for one that only the server refuses.
 */
package app.elsator.commission;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.elsator.R;
import app.elsator.model.javabean.commission.StoreCommissionBean;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.commission.WithdrawDepositLogActivity;
import app.elsator.view.commission.WithdrawalsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Withdrawing from the store commission screen with a bound card.
 */
public class WithdrawTest extends CommissionTestBase {

    private static WithdrawalsActivity openForm(StoreCommissionActivity home) throws Exception {
        // The amounts must be loaded before the click, because the bean passed on in the intent is
        // checked against the server's withdrawable amount below.
        waitForAmounts(home);
        home.findViewById(R.id.withdraw_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(WithdrawalsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server("loadStoreCommission", "storeId", "101").getString("enableWithdrawCommission"),
                ((StoreCommissionBean) intent.getSerializableExtra("StoreCommissionBean")).getEnableWithdrawCommission());
        return launch(WithdrawalsActivity.class, intent);
    }

    /**
     * Nothing here waits. A refusal by the form itself shows its message at once, while callers
     * submitting an amount that goes to the server wait on their own.
     */
    private static void submit(WithdrawalsActivity form, String amount) {
        ((EditText) form.findViewById(R.id.withdrawals_amount_et)).setText(amount);
        form.findViewById(R.id.withdrawals_submit_btn).performClick();
    }

    private static void bindCard() throws Exception {
        // The card number ends in 7890, and that is the part of it the log row shows after the
        // bank name.
        server("bindBankCard", "storeId", "101", "type", "0", "bankName", "工商银行", "bankCardNo", "6222021234567890",
                "bankRealName", "王店长");
    }

    @Test
    public void withdrawalWithinLimitsLowersTheWithdrawableAmountAndShowsInTheLog() throws Exception {
        signIn("store01", "123456", 0);
        bindCard();
        JSONObject before = server("loadStoreCommission", "storeId", "101");
        ActivityController<StoreCommissionActivity> home = Robolectric.buildActivity(StoreCommissionActivity.class, new Intent()).setup();
        final WithdrawalsActivity form = openForm(home.get());
        assertEquals("可提现佣金 ¥" + before.getString("enableWithdrawCommission"), text(form, R.id.withdrawals_enable_tv));
        assertEquals("单笔提现金额 10.00 ~ 5000.00 元", text(form, R.id.withdrawals_limit_tv));

        submit(form, "100");
        waitFor(form::isFinishing);
        assertEquals("提现申请已提交", lastToast());

        JSONObject after = server("loadStoreCommission", "storeId", "101");
        // The amounts are compared in whole cents to keep floating-point error out. For example, a
        // withdrawable 1234.56 becomes 123456, and after withdrawing 100 (10000 cents) the server
        // must report 113456.
        assertEquals(Math.round(Double.parseDouble(before.getString("enableWithdrawCommission")) * 100) - 10000,
                Math.round(Double.parseDouble(after.getString("enableWithdrawCommission")) * 100));
        // Back on the commission screen, it shows the lowered amount.
        home.pause().resume();
        waitForAmounts(home.get());

        WithdrawDepositLogActivity log = WithdrawLogTest.openLog();
        // Index 0 is the newest row of the log.
        View newest = WithdrawLogTest.logRow(log, 0);
        assertEquals("100.00", text(newest, R.id.item_withdraw_deposit_money_tv));
        assertEquals("工商银行7890 王店长", text(newest, R.id.item_withdraw_deposit_success_tv));
        assertEquals("提现申请审核中", text(newest, R.id.item_withdraw_deposit_reason_tv));
        assertEquals(R.drawable.ic_audit, WithdrawLogTest.icon(newest));
    }

    @Test
    public void amountsAboveTheWithdrawableOrBelowTheMinimumAreRefusedWithTheirMessage() throws Exception {
        signIn("store01", "123456", 0);
        bindCard();
        final WithdrawalsActivity form = openForm(launch(StoreCommissionActivity.class, new Intent()));
        submit(form, "100000");
        assertEquals("提现金额不能大于可提现佣金", lastToast());
        submit(form, "5");
        assertEquals("单笔提现金额不能少于10.00元", lastToast());
        submit(form, "");
        assertEquals("请输入正确的提现金额", lastToast());
        // None of the three refused amounts reached the server.
        assertFalse(StandInServer.calls.contains("applyWithdraw"));

        // Once the amount is no longer withdrawable (another withdrawal took it), the server
        // refuses it and the form shows its message.
        String enable = server("loadStoreCommission", "storeId", "101").getString("enableWithdrawCommission");
        // Withdraws all but 10 directly on the server; for example, 500.00 leaves 10 after
        // applying 490.00. The form still holds the amount it loaded, so 20 passes its own check
        // but not the server's.
        server("applyWithdraw", "storeId", "101", "amount", String.format("%.2f", Double.parseDouble(enable) - 10));
        // The same message was already toasted for 100000, so the old toast is cleared; otherwise
        // the wait below would be met at once.
        ShadowToast.reset();
        submit(form, "20");
        waitFor(() -> "提现金额不能大于可提现佣金".equals(lastToast()));
        // A submission the server refuses leaves the form open.
        assertFalse(form.isFinishing());
    }
}
