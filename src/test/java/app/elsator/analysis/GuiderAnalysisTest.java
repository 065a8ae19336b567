package app.elsator.analysis;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.analysis.ShopDataAnalysisActivity;
import app.elsator.view.analysis.ShopGuiderAnalysisActivity;
import app.elsator.view.analysis.ShopGuiderAnalysisIndexActivity;
import app.elsator.view.analysis.ShopGuiderAnalysisResultActivity;
import app.elsator.view.customView.PickerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuiderAnalysisTest extends AppTestBase {

    /** "name|figure" of each row the screen's guider list shows. */
    private static List<String> rows(FragmentActivity activity) {
        // The list belongs to the fragment's view, not the activity's, so it is looked up through
        // the fragment manager on every call.
        return Rows.of(activity.getSupportFragmentManager().findFragmentById(R.id.guider_analysis_content).getView()
                .findViewById(R.id.pull_to_refresh_adapter_view), R.id.guider_analysis_name_tv, R.id.guider_analysis_figure_tv);
    }

    /**
     * As in the other list tests, a timed-out wait is followed by a direct assertEquals so that
     * the failure shows both lists.
     */
    private static void waitForRows(FragmentActivity activity, List<String> expected) throws Exception {
        try {
            waitFor(() -> rows(activity).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, rows(activity));
        }
    }

    /**
     * Taps the title's right text to open the period popup. It then taps the view with the given
     * id inside the application's latest popup window, for example analysis_seven_day_tv.
     */
    private static void choosePeriod(ShopGuiderAnalysisActivity activity, int item) {
        click(activity.findViewById(R.id.title_right_tv));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    @Test
    public void storeDataLeadsToGuidersRankedByEachTabsFigureAndPeriod() throws Exception {
        signIn("store01", "123456", 0);
        click(launch(ShopDataAnalysisActivity.class, null).findViewById(R.id.shop_data_guider_analysis_tv));
        // The screen is launched from the intent the tap recorded, so it gets the same extras.
        ShopGuiderAnalysisActivity activity = launch(ShopGuiderAnalysisActivity.class, nextStarted());
        // Today's sales of store 101's guiders, highest first.
        waitForRows(activity, Arrays.asList("张导购|557.00", "刘导购|459.00", "陈导购|0.00"));

        // The last seven days reload the tab at once; a new tab ranks highest first, a second tap
        // lowest first.
        choosePeriod(activity, R.id.analysis_seven_day_tv);
        waitForRows(activity, Arrays.asList("张导购|2142.00", "陈导购|1299.00", "刘导购|459.00"));
        // A tab tapped while not selected ranks highest first. Tapping it again reverses to lowest
        // first, as the next check shows.
        click(activity.findViewById(R.id.dynamic_rb));
        waitForRows(activity, Arrays.asList("刘导购|3", "张导购|2", "陈导购|1"));
        click(activity.findViewById(R.id.dynamic_rb));
        waitForRows(activity, Arrays.asList("陈导购|1", "张导购|2", "刘导购|3"));
        // The vouchers tab, newly chosen, ranks highest first; ties keep the order the rows show.
        click(activity.findViewById(R.id.total_vouchers_rb));
        waitForRows(activity, Arrays.asList("陈导购|1", "张导购|0", "刘导购|0"));
        // A tab left while ranked highest first ranks highest first again when it is chosen again.
        click(activity.findViewById(R.id.performance_rb));
        waitForRows(activity, Arrays.asList("张导购|2142.00", "陈导购|1299.00", "刘导购|459.00"));

        // Month mode before a month is confirmed is refused (the tap ranks lowest first); a
        // confirmed year and month reload the tab and are counted.
        choosePeriod(activity, R.id.analysis_month_tv);
        // This dialog object is kept and its pickers are set after the month item is chosen a
        // second time, so the same dialog is expected to be shown again. Dismissing it now leaves
        // no month confirmed.
        Dialog monthDialog = ShadowDialog.getLatestDialog();
        monthDialog.dismiss();
        click(activity.findViewById(R.id.performance_rb));
        waitFor(() -> "请选择月份".equals(lastToast()));
        choosePeriod(activity, R.id.analysis_month_tv);
        // month is one-based. The month picker gets month - 1 as its index, so its items are taken
        // to run from January.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        ((PickerView) monthDialog.findViewById(R.id.dialog_month_pv)).setSelected(month - 1);
        ((PickerView) monthDialog.findViewById(R.id.dialog_year_pv)).setSelected(1);// last year
        click(monthDialog.findViewById(R.id.dialog_month_confirm_btn));
        // Asks for dateType 2 with dateIndex written as year年month月, using last year and the
        // one-based month, and orderType and orderIndex 0. The rows are expected in the server's
        // order.
        JSONArray ranked = ((org.json.JSONObject) StandInServer.call("getGuiderAnalysis", "storeId", "101", "orderType", "0",
                "orderIndex", "0", "dateType", "2", "dateIndex", (Calendar.getInstance().get(Calendar.YEAR) - 1) + "年" + month + "月"))
                .getJSONArray("guiderList");
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < ranked.length(); i++) {
            expected.add(ranked.getJSONObject(i).getString("guiderName") + "|" + ranked.getJSONObject(i).getString("figure"));
        }
        waitForRows(activity, expected);
    }

    @Test
    public void indicatorsConfirmShowsTheDefaultResult() throws Exception {
        signIn("store01", "123456", 0);
        click(launch(ShopGuiderAnalysisActivity.class, null).findViewById(R.id.shop_vip_analysis_screen_ll));
        ShopGuiderAnalysisIndexActivity index = launch(ShopGuiderAnalysisIndexActivity.class, nextStarted());
        // The right-hand title sits in the bar's right half, clear of the back arrow.
        View right = index.findViewById(R.id.title_right_tv);
        assertTrue(right.getLeft() >= ((View) right.getParent()).getWidth() / 2
                && right.getLeft() >= index.findViewById(R.id.back_iv).getRight());
        // Confirming without changing any indicator opens the result screen. It shows the same
        // today's-sales rows that the guider screen shows first.
        click(index.findViewById(R.id.confirm_analysis_index_btn));
        ShopGuiderAnalysisResultActivity result = launch(ShopGuiderAnalysisResultActivity.class, nextStarted());
        waitForRows(result, Arrays.asList("张导购|557.00", "刘导购|459.00", "陈导购|0.00"));
    }
}
