package app.elsator.commission;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.elsator.AppTestBase;

import org.json.JSONObject;

import stubserver.StandInServer;

/**
 * Helpers of the commission tests.
 */
abstract class CommissionTestBase extends AppTestBase {

    /** The stand-in server's reply to an API call, as a test reads it. */
    static JSONObject server(String method, String... keyValues) throws Exception {
        // Reparsing the reply's text gives the test its own object, so reading or editing it
        // leaves the server's data alone.
        return new JSONObject(StandInServer.call(method, keyValues).toString());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view of a list row, once the list has laid it out (null before). */
    static View row(RecyclerView list, int position) {
        // The holder is null for rows not laid out, whether off screen or before the adapter has
        // data.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Waits until the store commission screen shows the server's withdrawable amount. */
    static void waitForAmounts(final Activity home) throws Exception {
        // The expected amount is read from the server first, so an empty or earlier text keeps the
        // wait going.
        final String enable = server("loadStoreCommission", "storeId", "101").getString("enableWithdrawCommission");
        waitFor(() -> text(home, app.elsator.R.id.can_withdraw_commission).equals(enable));
    }
}
