/*
 * Opens the withdrawal log from the store commission screen's total row and waits for its header
 * to show. It then compares the shown total and rows with StandInServer's data. Rows are built
 * straight from the activity's adapter. Each row's status icon is identified through Robolectric's
 * shadow of its drawable. In this data the log holds two withdrawals, a failed one and a paid one.
 */
package app.elsator.commission;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.elsator.R;
import app.elsator.view.commission.StoreCommissionActivity;
import app.elsator.view.commission.WithdrawDepositLogActivity;

import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The withdrawal log, from the store commission screen's total row.
 */
public class WithdrawLogTest extends CommissionTestBase {

    /** The log's time text of a withdrawal made the given days ago. */
    private static String shownTime(int daysAgo) {
        String time = StandInServer.daysAgo(daysAgo);
        // Matches the log's format: the first four characters are compared as the year. In the
        // current year the text is characters 5 to 15, dropping the year. Otherwise it is
        // characters 0 to 15.
        return time.substring(0, 4).equals(StandInServer.daysAgo(0).substring(0, 4)) ? time.substring(5, 16) : time.substring(0, 16);
    }

    static WithdrawDepositLogActivity openLog() throws Exception {
        StoreCommissionActivity home = launch(StoreCommissionActivity.class, new Intent());
        waitForAmounts(home);
        home.findViewById(R.id.total_withdraw_ll).performClick();
        Intent intent = nextStarted();
        assertEquals(WithdrawDepositLogActivity.class.getName(), intent.getComponent().getClassName());
        final WithdrawDepositLogActivity log = launch(WithdrawDepositLogActivity.class, intent);
        // The header turns visible once the log reply is shown, so the test's checks read loaded
        // data.
        waitFor(() -> log.findViewById(R.id.rl_withdraw_head).getVisibility() == View.VISIBLE);
        return log;
    }

    static View logRow(WithdrawDepositLogActivity log, int position) {
        ListView list = ((PullToRefreshListView) log.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // Builds the row with no convertView, using the refreshable inner ListView as parent.
        return log.getAdapter().getView(position, null, list);
    }

    static int icon(View row) {
        // Robolectric records which resource a drawable was created from, so the icon can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.item_withdraw_deposit_log_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void logShowsTheTotalAndEachWithdrawalsAmountTimeCardStatusAndReason() throws Exception {
        signIn("store01", "123456", 0);
        JSONObject expected = server("loadWithdrawLog", "storeId", "101", "pageSize", "20", "pageIndex", "1");
        WithdrawDepositLogActivity log = openLog();
        assertEquals(expected.getString("totalWithDrawMoeny"), text(log, R.id.tv_cumulativeWithdraw));
        assertEquals(2, log.getAdapter().getCount());

        View failed = logRow(log, 0);
        assertEquals("20.00", text(failed, R.id.item_withdraw_deposit_money_tv));
        assertEquals(shownTime(6), text(failed, R.id.item_withdraw_deposit_time_tv));
        // The failed row shows the bank with the card's last four digits and the holder's name,
        // followed by the refusal reason.
        assertEquals("招商银行5679 王店长", text(failed, R.id.item_withdraw_deposit_success_tv));
        assertEquals("银行卡信息有误，请重新绑定", text(failed, R.id.item_withdraw_deposit_reason_tv));
        assertEquals(R.drawable.ic_fail, icon(failed));
        // The item_withdraw_deposit_bussiness_to_pay_tv label stays hidden on the failed row.
        assertEquals(View.GONE, failed.findViewById(R.id.item_withdraw_deposit_bussiness_to_pay_tv).getVisibility());

        View paid = logRow(log, 1);
        assertEquals("50.00", text(paid, R.id.item_withdraw_deposit_money_tv));
        assertEquals(R.drawable.ic_success, icon(paid));
    }
}
