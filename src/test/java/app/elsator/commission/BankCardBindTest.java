/*
 * Drives one flow across three screens. After sign-in the store commission screen loads its
 * amounts, and with no card bound its withdraw button shows a confirm dialog; confirming starts
 * the card-binding screen with type 0. The test submits the binding form three times: once with an
 * empty name, once with a short number the server refuses, and once with a number it accepts,
 * whose stored card is read back from StandInServer. It then pauses and resumes the first screen
 * so it reloads, and expects the withdraw button to start the withdrawal form instead.
 */
package app.elsator.commission;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.view.commission.BankCardBindActivity;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.commission.WithdrawalsActivity;
import app.elsator.view.customView.CustomDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Binding a card from the withdraw button of a store without one.
 */
public class BankCardBindTest extends CommissionTestBase {

    /**
     * Sets all three fields and then submits, so each call replaces every field. An empty string
     * is how a test leaves a field blank. The click comes last so the submit reads the new texts.
     */
    private static void fill(BankCardBindActivity bind, String realName, String bankName, String cardNo) {
        ((EditText) bind.findViewById(R.id.bank_card_bind_real_name_et)).setText(realName);
        ((EditText) bind.findViewById(R.id.bank_card_bind_bank_name_et)).setText(bankName);
        ((EditText) bind.findViewById(R.id.bank_card_bind_card_no_et)).setText(cardNo);
        bind.findViewById(R.id.bank_card_bind_submit_btn).performClick();
    }

    @Test
    public void withoutACardTheWithdrawButtonLeadsToBindingAndThenToTheForm() throws Exception {
        signIn("store01", "123456", 0);
        ActivityController<StoreCommissionActivity> home = Robolectric.buildActivity(StoreCommissionActivity.class, new Intent()).setup();
        waitForAmounts(home.get());
        home.get().findViewById(R.id.withdraw_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialog);
        assertEquals("使用提现功能需要添加一张支持提现的储蓄卡", text(dialog, R.id.dialog_message_tv));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_message_cancel_btn).getVisibility());
        // Nothing may start while the dialog is open. The visible cancel button shows this is the
        // two-choice form of the dialog.
        assertNull(nextStarted());
        dialog.findViewById(R.id.dialog_message_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        Intent intent = nextStarted();
        assertEquals(BankCardBindActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("type", -1));

        final BankCardBindActivity bind = launch(BankCardBindActivity.class, intent);
        fill(bind, "", "工商银行", "6222021234567890");
        // Checked at once, without waitFor, so the empty name is rejected during the click itself.
        assertEquals("请输入持卡人姓名", lastToast());
        // The server refuses a card number that is not one.
        fill(bind, "王店长", "工商银行", "6222 0212");
        waitFor(() -> "请输入正确的银行卡号".equals(lastToast()));
        // The screen stays open after a refusal, so the same form can be submitted again.
        assertFalse(bind.isFinishing());

        fill(bind, "王店长", "工商银行", "6222 0212 3456 7890");
        waitFor(bind::isFinishing);
        assertEquals("银行卡绑定成功", lastToast());
        // The spaced number is accepted and stored without its spaces: the card found for store
        // 101 holds the 16 digits 6222021234567890.
        JSONObject card = StandInServer.find("bankCards", "storeId", "101");
        assertEquals("6222021234567890", card.getString("bankCardNo"));
        assertEquals("王店长", card.getString("bankRealName"));

        // Back on the commission screen (reloaded on resume), the withdraw button opens the form.
        ((TextView) home.get().findViewById(R.id.can_withdraw_commission)).setText("");
        // Pausing and resuming makes the screen reload. Clearing the amount text first makes
        // waitForAmounts wait for the new reply, because the old text would already match.
        home.pause().resume();
        waitForAmounts(home.get());
        home.get().findViewById(R.id.withdraw_btn).performClick();
        assertEquals(WithdrawalsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
