/*
 * Tests of the message hub and the screens it leads to: system messages with their detail,
 * articles, and product messages. The hub test checks the counts and entries it shows for a store,
 * then feeds it an activity result to show it reloads when back on top. The system message tests
 * open a message from the list, read its detail, and return its result to the list so the read
 * state is shown. Articles are loaded one page at a time with getData, and an empty server list
 * shows the empty view.
 */
package app.elsator.message;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.view.article.InformationActivity;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.message.MessageDetailActivity;
import app.elsator.view.message.MessageTypeActivity;
import app.elsator.view.message.ProductMessageActivity;
import app.elsator.view.message.SysMessageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message hub, system messages and their detail, articles, and the product message screen.
 */
public class MessageHubTest extends AppTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsTheServersCountsOpensEachEntryAndReloadsOnReturn() throws Exception {
        signIn("store01", "123456", 0);
        // The hub shows or hides entries by seller type, so the store type is saved before it is
        // launched.
        AppSession.saveSellerType(AppSession.storeTypeValue);
        MessageTypeActivity hub = launch(MessageTypeActivity.class, new Intent());
        waitFor(() -> hub.findViewById(R.id.sys_message_num_tv).getVisibility() == View.VISIBLE);
        // store 101: two unread system messages, three pending customer-level applications
        assertEquals("+2", text(hub, R.id.sys_message_num_tv));
        assertEquals("3", text(hub, R.id.sys_message_level_num_tv));
        assertEquals("张导购申请将顾客郑先生从LV1升级到LV2", text(hub, R.id.tvMsgContent));
        // a store never sees the expert-guider entry
        assertEquals(View.GONE, hub.findViewById(R.id.rl_daren_guider).getVisibility());

        hub.findViewById(R.id.rlytSysMsg).performClick();
        assertEquals(SysMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        hub.findViewById(R.id.rlytApplyMsg).performClick();
        Intent apply = nextStarted();
        assertEquals(MessageApplyActivity.class.getName(), apply.getComponent().getClassName());
        // The level application entry opens the customer level list, type 0.
        assertEquals(0, apply.getIntExtra("type", 0));
        hub.findViewById(R.id.activity_message_type_information_rl).performClick();
        assertEquals(InformationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a message read meanwhile lowers the badge once the hub is back on top
        StandInServer.call("getSysMessageDetail", "messageId", "9001");
        // Simulates a return from the system message screen; request code 0 and no data are enough
        // to make the hub reload.
        shadowOf(hub).receiveResult(new Intent(hub, SysMessageActivity.class), 0, null);
        waitFor(() -> "+1".equals(text(hub, R.id.sys_message_num_tv)));
    }

    @Test
    public void sysMessagesListTheCallersMessagesAndOpenTheirDetail() throws Exception {
        signIn("store01", "123456", 0);
        SysMessageActivity list = launch(SysMessageActivity.class, new Intent());
        waitFor(() -> list.getAdapter().getCount() == 3);
        ListView listView = list.getPullToRefreshAdapterViewBase().getRefreshableView();
        // newest first; the header row of the pull-to-refresh list comes before them
        listView.performItemClick(null, 2, 0);
        Intent open = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9002", open.getStringExtra("messageId"));

        MessageDetailActivity detail = launch(MessageDetailActivity.class, open);
        waitFor(() -> text(detail, R.id.message_detail_reply_content_tv).length() > 0);
        assertEquals("您反馈的意见有回复", text(detail, R.id.message_detail_reply_tv));
        assertEquals("感谢您的反馈，我们会尽快优化。", text(detail, R.id.message_detail_reply_content_tv));
        assertEquals("希望订单页加载更快", text(detail, R.id.message_detail_my_feedback_tv));
        detail.findViewById(R.id.back_iv).performClick();
        // The detail answers with result code 112 and the message id, which the list uses to
        // reload.
        assertEquals(112, shadowOf(detail).getResultCode());
        assertEquals("9002", shadowOf(detail).getResultIntent().getStringExtra("messageId"));

        // the detail's result reloads the list, where the message is now read
        shadowOf(list).receiveResult(open, 112, shadowOf(detail).getResultIntent());
        waitFor(() -> list.getAdapter().getCount() == 3
                && listView.getAdapter().getView(2, null, listView).findViewById(R.id.sys_message_unread_v).getVisibility() == View.GONE);
        // The stored message itself is now marked read, isRead 1.
        assertEquals(1, new JSONObject(StandInServer.find("sysMessages", "messageId", "9002").toString()).getInt("isRead"));
    }

    @Test
    public void messageWithoutATypeShowsItsTitle() throws Exception {
        signIn("store01", "123456", 0);
        // With the type removed, the detail falls back to showing the message title in its
        // heading.
        StandInServer.find("sysMessages", "messageId", "9001").remove("type");
        MessageDetailActivity detail = launch(MessageDetailActivity.class, new Intent().putExtra("messageId", "9001"));
        waitFor(() -> text(detail, R.id.message_detail_reply_content_tv).length() > 0);
        assertEquals("佣金已到账", text(detail, R.id.message_detail_reply_tv));
    }

    @Test
    public void aBrandSeesOnlyItsOwnSystemMessages() throws Exception {
        signIn("brand01", "123456", 1);
        SysMessageActivity list = launch(SysMessageActivity.class, new Intent());
        waitFor(() -> list.getAdapter().getCount() == 2);
        ListView listView = list.getPullToRefreshAdapterViewBase().getRefreshableView();
        // Position 1 is the first message after the header.
        assertEquals("新门店入驻", ((TextView) listView.getAdapter().getView(1, null, listView)
                .findViewById(R.id.sys_message_title_tv)).getText().toString());
    }

    @Test
    public void articlesLoadAPageAtATime() throws Exception {
        signIn("store01", "123456", 0);
        InformationActivity articles = launch(InformationActivity.class, new Intent());
        // The first page holds 20 articles.
        waitFor(() -> articles.getAdapter().getCount() == 20);
        // 21 articles reach store 101 (one is only for store 103): the next page holds the last
        articles.getData(false);
        waitFor(() -> articles.getAdapter().getCount() == 21);
        ListView listView = articles.getPullToRefreshAdapterViewBase().getRefreshableView();
        // Position 4 is the fourth article, since the header takes position 0.
        View fourth = listView.getAdapter().getView(4, null, listView);
        assertEquals("导购培训（第4期）", ((TextView) fourth.findViewById(R.id.information_title_tv)).getText().toString());
        assertEquals("适用门店：南京路旗舰店、淮海路店", ((TextView) fourth.findViewById(R.id.information_stores_tv)).getText().toString());

        // every article withdrawn: a refresh empties the list and shows the empty view
        StandInServer.data.put("articles", new JSONArray());
        // getData(true) reloads from the start, so the empty server list replaces the 21 rows.
        articles.getData(true);
        waitFor(() -> articles.findViewById(R.id.custom_empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, articles.getAdapter().getCount());
    }

    @Test
    public void productMessagesOpenWithTheirTitle() {
        ProductMessageActivity activity = launch(ProductMessageActivity.class, new Intent());
        assertEquals("商品消息", text(activity, R.id.tv_title));
        // The screen opens without showing any toast.
        assertNull(lastToast());
    }
}
