package app.elsator.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.customerUpgrade.CheckRecordActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;

import com.sylarix.module.base.BaseAbsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upgrade applications: agreeing and refusing them, their records, and the customer they concern.
 */
public class ApplyTest extends AppTestBase {

    /** The row of the list's item (the pull-to-refresh header comes first). */
    private static View row(BaseAbsActivity<?> activity, int item) {
        // Item is shifted by one because position 0 of the list view is the header; item 0 is at
        // position 1.
        ListView listView = activity.getPullToRefreshAdapterViewBase().getRefreshableView();
        return listView.getAdapter().getView(item + 1, null, listView);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Records are keyed by recordId as a string, so the int is converted before the lookup.
     */
    private static JSONObject record(String list, int recordId) {
        return StandInServer.find(list, "recordId", String.valueOf(recordId));
    }

    private static MessageApplyActivity openApplications(int type, int rows) throws Exception {
        MessageApplyActivity activity = launch(MessageApplyActivity.class, new Intent().putExtra("type", type));
        // Returns only once the adapter holds the expected number of rows, so callers can index
        // rows right away.
        waitFor(() -> activity.getAdapter().getCount() == rows);
        return activity;
    }

    @Test
    public void agreeingAndRefusingMovesCustomerApplicationsToTheRecords() throws Exception {
        signIn("store01", "123456", 0);
        // Store 101 has three pending customer applications.
        MessageApplyActivity apply = openApplications(0, 3);
        View first = row(apply, 0);
        assertEquals("张导购申请将顾客 郑先生从LV1升级到LV2", text(first, R.id.tv_applyUpdateMsg));

        first.findViewById(R.id.tv_consent).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定将顾客升级到Lv.2吗?", text(confirm.getWindow().getDecorView(), R.id.dialog_message_tv));
        confirm.findViewById(R.id.dialog_confirm_btn).performClick();
        // An agreed application leaves the list, so the count drops from 3 to 2.
        waitFor(() -> apply.getAdapter().getCount() == 2);
        assertEquals("已同意申请", lastToast());
        // applyStatus 1 marks an agreed application and 2 a refused one, as the refusal below
        // shows.
        assertEquals(1, record("applyUpdates", 6003).getInt("applyStatus"));
        // Agreeing also raises the customer's level on the server to the level applied for.
        assertEquals(2, StandInServer.find("customers", "customerId", "8004").getInt("currentVIPLevel"));

        row(apply, 0).findViewById(R.id.tv_refuse).performClick();
        // Picking a preset reason refuses at once, with no further confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason2).performClick();
        waitFor(() -> apply.getAdapter().getCount() == 1);
        assertEquals("已拒绝申请", lastToast());
        assertEquals(2, record("applyUpdates", 6001).getInt("applyStatus"));

        apply.findViewById(R.id.title_right_tv).performClick();
        Intent records = nextStarted();
        assertEquals(CheckRecordActivity.class.getName(), records.getComponent().getClassName());
        CheckRecordActivity check = launch(CheckRecordActivity.class, records);
        // the two just answered and the two answered before
        waitFor(() -> check.getAdapter().getCount() == 4);
        assertEquals("已同意", text(row(check, 0), R.id.check_record_status_tv));
        View refused = row(check, 1);
        assertEquals("刘导购申请将顾客 周先生从LV2升级到LV3", text(refused, R.id.check_record_msg_tv));
        assertEquals("已拒绝", text(refused, R.id.check_record_status_tv));
        assertEquals("拒绝原因：会员资质不足", text(refused, R.id.check_record_reason_tv));
    }

    @Test
    public void anOtherReasonMustBeTypedAndAnAnswerRefusedByTheServerShowsItsMessage() throws Exception {
        signIn("store01", "123456", 0);
        MessageApplyActivity apply = openApplications(0, 3);
        row(apply, 0).findViewById(R.id.tv_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason4).performClick();
        AlertDialog reason = (AlertDialog) ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请填写原因", lastToast());
        ((EditText) reason.findViewById(R.id.et_reason)).setText("  顾客已退卡 ");
        reason.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> apply.getAdapter().getCount() == 2);
        assertEquals("顾客已退卡", record("applyUpdates", 6003).getString("rejectReason"));

        // answered elsewhere after the list was loaded
        StandInServer.call("storeApplyUpdate", "storeId", "101", "recordId", "6001", "status", "1");
        row(apply, 0).findViewById(R.id.tv_consent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        waitFor(() -> "该申请已处理".equals(lastToast()));
    }

    @Test
    public void aCustomerApplicationOpensTheCustomersInfo() throws Exception {
        signIn("store01", "123456", 0);
        MessageApplyActivity apply = openApplications(0, 3);
        row(apply, 0).findViewById(R.id.tv_applyUpdateMsg).performClick();
        Intent open = nextStarted();
        assertEquals(CustomerInfoActivity.class.getName(), open.getComponent().getClassName());
        // The customer id travels as an int extra.
        assertEquals(8004, open.getIntExtra("customerId", 0));

        CustomerInfoActivity info = launch(CustomerInfoActivity.class, open);
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.customer_info_name_tv).length() > 0);
        assertEquals("郑先生", text(info.getWindow().getDecorView(), R.id.customer_info_name_tv));
        assertEquals("手机：13700008004", text(info.getWindow().getDecorView(), R.id.customer_info_mobile_tv));
    }

    @Test
    public void expertGuiderApplicationsAreAnsweredByTheStoreAndByTheChannel() throws Exception {
        signIn("store01", "123456", 0);
        // Type 1 lists the expert guider applications, two of them for store 101.
        MessageApplyActivity store = openApplications(1, 2);
        assertEquals("钱小姐(13600007101)申请成为达人导购", text(row(store, 0), R.id.tv_applyUpdateMsg));
        row(store, 0).findViewById(R.id.tv_consent).performClick();
        // Agreeing to an expert guider application opens a popup of guider types instead of a
        // dialog; confirming without a choice keeps the default type, stored as "1".
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.layout__check_sort_confirm_btn).performClick();
        waitFor(() -> store.getAdapter().getCount() == 1);
        assertEquals(1, record("darenGuiderApplies", 7101).getInt("applyStatus"));
        assertEquals("1", record("darenGuiderApplies", 7101).getString("guideTypeId"));

        // without guider categories an application can't be agreed to
        StandInServer.data.put("guideTypes", new JSONArray());
        // After one was agreed, one application is left for the store.
        MessageApplyActivity untyped = openApplications(1, 1);
        row(untyped, 0).findViewById(R.id.tv_consent).performClick();
        // With an empty type list the popup never opens; the refusal is told by toast.
        assertEquals("无法通过申请，后台未维护导购分类", lastToast());

        signIn("channel01", "123456", 2);
        // The channel account sees its own two expert guider applications.
        MessageApplyActivity channel = openApplications(1, 2);
        row(channel, 0).findViewById(R.id.tv_refuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason1).performClick();
        waitFor(() -> channel.getAdapter().getCount() == 1);
        assertEquals("招募人数已满", record("darenGuiderApplies", 7103).getString("rejectReason"));

        // key 1 opens the expert guider records; with the channel's refusal there are three.
        CheckRecordActivity check = launch(CheckRecordActivity.class, new Intent().putExtra("key", 1));
        waitFor(() -> check.getAdapter().getCount() == 3);
        assertEquals("拒绝原因：招募人数已满", text(row(check, 1), R.id.check_record_reason_tv));
    }
}
