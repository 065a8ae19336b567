/*
 * Checks the store commission screen against StandInServer's loadStoreCommission reply. It covers
 * the amounts, the tips with their prefixes, the description laid over the first visit, the
 * description dialog and the pending-rule dialog. A second launch in the same test shows that the
 * first-visit overlay does not come back once closed. The other test removes the store from the
 * server's data so the load fails. After the failure toast, the tip icons and the withdraw button
 * must open no dialog and start nothing.
 */
package app.elsator.commission;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.elsator.R;
import app.elsator.view.commission.StoreCommissionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The store commission screen: the server's amounts and tips, the first-visit guide and the
 * description and rule dialogs.
 */
public class StoreCommissionTest extends CommissionTestBase {

    @Test
    public void showsTheServersAmountsTheGuideOnceAndTheDialogs() throws Exception {
        signIn("store01", "123456", 0);
        // Read before launch so the expected values come from the same data the screen loads.
        JSONObject expected = server("loadStoreCommission", "storeId", "101");
        StoreCommissionActivity activity = launch(StoreCommissionActivity.class, new Intent());
        waitForAmounts(activity);
        assertEquals(expected.getString("totalWithdrawCommission"), text(activity, R.id.total_commission));
        assertEquals(expected.getString("frozenWithdrawCommission"), text(activity, R.id.wait_settle_commission));
        // Both tips are shown with a ". " prefix; the calculation tip below has a leading newline
        // instead.
        assertEquals(". " + expected.getString("withdrawCommissionTips"), text(activity, R.id.withdrawCommissionTips_tv));
        assertEquals(". " + expected.getString("businessCustomTips"), text(activity, R.id.businessWithdrawCommissionTips_tv));

        // The first visit lays the commission description over the screen until it is closed.
        assertEquals("\n" + expected.getString("commissionCalculateTips"), text(activity, R.id.tv_commission_calculate_tips));
        activity.findViewById(R.id.llyt_close).performClick();
        // Closing removes the overlay's views, so the lookup finds nothing at all, not just a
        // hidden view.
        assertNull(activity.findViewById(R.id.tv_commission_calculate_tips));

        activity.findViewById(R.id.right_sub_iv_button).performClick();
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description.isShowing());
        // The same description opened from the title bar shows with its llyt_head section hidden.
        assertEquals(View.GONE, description.findViewById(R.id.llyt_head).getVisibility());
        assertEquals(expected.getString("serverCommissionTips"), text(description, R.id.tv_server_commission_tips));
        assertEquals(expected.getString("spreadCommissionTips"), text(description, R.id.tv_spread_commission_tips));
        description.findViewById(R.id.llyt_close).performClick();
        assertFalse(description.isShowing());

        activity.findViewById(R.id.wait_settle_commission_tips).performClick();
        Dialog rule = ShadowDialog.getLatestDialog();
        assertEquals(expected.getString("frozenWithdrawCommissionTips"), text(rule, R.id.dialog_message_tv));
        // The rule dialog has only a confirm button; its cancel button is hidden.
        assertEquals(View.GONE, rule.findViewById(R.id.dialog_message_cancel_btn).getVisibility());
        rule.findViewById(R.id.dialog_message_confirm_btn).performClick();
        assertFalse(rule.isShowing());

        StoreCommissionActivity again = launch(StoreCommissionActivity.class, new Intent());
        waitForAmounts(again);
        // The second launch skips the overlay, so the first-visit state lasts beyond the first
        // activity.
        assertNull(again.findViewById(R.id.tv_commission_calculate_tips));
    }

    @Test
    public void tipsAndWithdrawDoNothingWhenTheLoadFailed() throws Exception {
        signIn("store01", "123456", 0);
        // The store is gone from the server: Code 001.
        StandInServer.data.getJSONArray("stores").remove(0);
        StoreCommissionActivity activity = launch(StoreCommissionActivity.class, new Intent());
        // The failure toast marks the end of the load. The dialog count is taken after it, so only
        // dialogs opened by the clicks would change it.
        waitFor(() -> "请求失败，请稍后再试".equals(lastToast()));
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.can_withdraw_commission_tips).performClick();
        activity.findViewById(R.id.wait_settle_commission_tips).performClick();
        activity.findViewById(R.id.withdraw_btn).performClick();
        // No clicked control showed a dialog or started a screen.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(nextStarted());
    }
}
