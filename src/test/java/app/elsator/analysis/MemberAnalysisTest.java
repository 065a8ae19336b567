/*
 * Tests the member analysis list, its links to a member's details and to the filter, and the
 * filter itself with its saved history. The filter screen takes each condition's day count through
 * a dialog (choose). It refuses to confirm with no condition and rejects a condition that clashes
 * with one already set. Confirming starts the result screen with the conditions as a HashMap
 * extra, and the test launches that screen to read the matching names. The history part runs after
 * a confirmed filter, so it expects that condition in the first row and checks the local database
 * is empty after the delete.
 */
package app.elsator.analysis;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.DbManager;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.analysis.ShopVIPAnalysisActivity;
import app.elsator.view.analysis.ShopVipCheckScreenActivity;
import app.elsator.view.analysis.ShopVipScreenHistoryActivity;
import app.elsator.view.analysis.ShopVipScreenResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MemberAnalysisTest extends AppTestBase {

    /**
     * Names of the shown rows, with header and footer left out, read through Rows.
     */
    private static List<String> names(ShopVIPAnalysisActivity activity) {
        return Rows.of(activity.findViewById(R.id.pull_to_refresh_adapter_view), R.id.store_customer_name_tv);
    }

    /** Opens a condition of the filter and confirms this day count in its dialog. */
    private static void choose(ShopVipCheckScreenActivity check, int row, String days) {
        click(check.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_screen_day_et)).setText(days);
        click(dialog.findViewById(R.id.dialog_confirm_tv));
    }

    @Test
    public void membersShowTheirFiguresAndOpenTheirDetailsAndTheFilter() throws Exception {
        signIn("store01", "123456", 0);
        ShopVIPAnalysisActivity members = launch(ShopVIPAnalysisActivity.class, null);
        // Rows load after the screen opens, so the test waits for four of them before reading any.
        waitFor(() -> names(members).size() == 4);
        // Only the first row is compared, with its name line and its figures line joined by "|".
        assertEquals(Arrays.asList("林小姐  Lv.1  13700008001|消费¥3054.00  订单3  导购张导购"), Rows.of(members.findViewById(
                R.id.pull_to_refresh_adapter_view), R.id.store_customer_name_tv, R.id.store_customer_info_tv).subList(0, 1));
        ListView list = ((com.sylarix.module.pulltorefresh.PullToRefreshListView) members.findViewById(R.id.pull_to_refresh_adapter_view)).getRefreshableView();
        // The header takes position 0, so position 2 is the second member; its intent must carry
        // customerId 8002.
        list.performItemClick(null, 2, 0);// the second member, after the list's header
        Intent info = nextStarted();
        assertEquals(CustomerInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(8002, info.getIntExtra("customerId", 0));
        click(members.findViewById(R.id.title_right_tv));
        assertEquals(ShopVipCheckScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void filterNeedsAConditionFindsExactlyTheMatchingMembersAndIsKeptInHistory() throws Exception {
        signIn("store01", "123456", 0);
        ShopVipCheckScreenActivity check = launch(ShopVipCheckScreenActivity.class, null);
        click(check.findViewById(R.id.confirm_check_screen_btn));
        assertEquals("请先选择条件", lastToast());
        choose(check, R.id.check_screen_not_login_ll, "5");
        // A condition that conflicts with not-logged-in is refused with a toast instead of being
        // set.
        click(check.findViewById(R.id.check_screen_overtime_ll));
        assertEquals("无法设置与一段时间内没有登录冲突的条件", lastToast());
        choose(check, R.id.check_screen_buy_ll, "3");
        // The not-logged-in row shows its label with the confirmed day count in brackets.
        assertEquals("一段时间内没有登录(5天)", ((TextView) check.findViewById(R.id.screen_days_not_login_tv)).getText().toString());
        click(check.findViewById(R.id.confirm_check_screen_btn));
        Intent result = nextStarted();
        HashMap<String, String> expected = new HashMap<>();
        expected.put("notLogin", "5");
        expected.put("buy", "3");
        // The conditions reach the result screen as a serializable map from condition key to
        // day-count text. Map equality ignores insertion order.
        assertEquals(expected, result.getSerializableExtra("checkMap"));
        // Not logged in for 5 days (8003 last 10 days ago, 8004 never) and bought within 3 days.
        ShopVipScreenResultActivity found = launch(ShopVipScreenResultActivity.class, result);
        waitFor(() -> !names(found).isEmpty());
        assertEquals(Arrays.asList("吴女士  Lv.3  13700008003", "郑先生  Lv.1  13700008004"), names(found));

        // The history shows the saved condition, reopens its result, and deletes it in edit mode.
        ShopVipScreenHistoryActivity history = launch(ShopVipScreenHistoryActivity.class, null);
        ListView rows = (ListView) history.findViewById(R.id.screen_history_lv);
        // The adapter builds the first row directly, and only the first child of its condition
        // layout is read.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("3天有购买", ((TextView) ((android.view.ViewGroup) row.findViewById(R.id.analysis_history_condition_ll)).getChildAt(0)).getText());
        rows.performItemClick(row, 0, 0);
        assertEquals(expected, nextStarted().getSerializableExtra("checkMap"));
        // The title's right text switches the history into edit mode before the delete icon is
        // tapped. The delete must empty both the adapter and the stored history in DbManager.
        click(history.findViewById(R.id.title_right_tv));
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.detele_iv));
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(0, DbManager.getInstance(history).getShopScreenHistory().size());
    }
}
