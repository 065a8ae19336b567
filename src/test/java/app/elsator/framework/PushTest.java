/*
 * Checks how the app handles push messages by taking the click handler and message handler that
 * the app set on the PushAgent singleton out of their private fields and calling them directly.
 * click feeds a notification payload to the click handler and returns the screen it started. The
 * tests check which screen each payload's extra keys lead to, the fallback to the main screen of
 * the signed-in role, and the toast and notifications built for incoming messages.
 */
package app.elsator.framework;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import app.elsator.AppTestBase;
import app.elsator.core.App;
import app.elsator.core.DbManager;
import app.elsator.view.customerUpgrade.MessageApplyActivity;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.message.SysMessageActivity;
import app.elsator.view.order.OrderDetailActivity;
import app.elsator.view.order.OrdersActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push messages as the push service hands them to the handlers App registered through PushManager. */
public class PushTest extends AppTestBase {

    private static Object registered(String field) throws Exception {
        // Reflection reads the named private field from the PushAgent instance of the app context.
        java.lang.reflect.Field f = PushAgent.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(PushAgent.getInstance(App.getContext()));
    }

    /** Clicks a notification with this payload; the screen it started, or null. */
    private static Intent click(String payload) throws Exception {
        ((UmengNotificationClickHandler) registered("notificationClickHandler"))
                .dealWithCustomAction(App.getContext(), new UMessage(new JSONObject(payload)));
        // Null when the handler started nothing.
        return nextStarted();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The screen is started from the application context, not from an activity, so it must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void clickOpensTheScreenOfItsKind() throws Exception {
        Intent started = click("{\"extra\":{\"noti_type\":\"sendOrder\"}}");
        assertOpens(OrdersActivity.class, started);
        // The kind's value is passed on as the messageId extra.
        assertEquals("sendOrder", started.getStringExtra("messageId"));
        assertOpens(MessageApplyActivity.class, click("{\"extra\":{\"noti_applyUpdate\":\"7\"}}"));
        started = click("{\"extra\":{\"noti_CustomerOrder\":\"5001\"}}");
        assertOpens(OrderDetailActivity.class, started);
        assertEquals("5001", started.getStringExtra("detail_orderId"));
        assertOpens(SysMessageActivity.class, click("{\"extra\":{\"noti_widthDrawlCommission\":\"1\"}}"));
        // A payload without an extra object starts nothing.
        assertNull(click("{\"body\":{\"title\":\"t\"}}"));
    }

    @Test
    public void otherClicksOpenTheMainScreenOfTheLoggedInRole() throws Exception {
        // Emptying storeInfo removes the signed-in store, so with no login the click leads to the
        // login screen.
        DbManager.getInstance(App.getContext()).getDatabase().execSQL("delete from storeInfo");
        assertOpens(LoginActivity.class, click("{\"extra\":{}}"));
        signIn("brand01", "123456", 1);
        assertOpens(MainSellerActivity.class, click("{\"extra\":{}}"));
        signIn("channel01", "123456", 2);
        // updateValue has no screen of its own, so it falls back to the role's main screen as
        // well.
        assertOpens(MainAgencyActivity.class, click("{\"extra\":{\"noti_type\":\"updateValue\"}}"));
    }

    @Test
    public void messagesAreToastedOrShownAsNotifications() throws Exception {
        UmengMessageHandler handler = (UmengMessageHandler) registered("messageHandler");
        handler.dealWithCustomMessage(App.getContext(), new UMessage(new JSONObject("{\"body\":{\"custom\":\"新订单\"}}")));
        // The toast appears asynchronously, hence the wait.
        waitFor(() -> "新订单".equals(lastToast()));

        Notification custom = handler.getNotification(App.getContext(),
                new UMessage(new JSONObject("{\"body\":{\"title\":\"发货\",\"text\":\"订单已发货\",\"builder_id\":1}}")));
        // builder_id 1 selects the custom layout.
        assertEquals(welrevio.umengcenter.R.layout.notification_view, custom.contentView.getLayoutId());
        NotificationManager manager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel the notification names exists on the manager.
        assertNotNull(manager.getNotificationChannel(custom.getChannelId()));

        // A default notification keeps only as many of the shown ones as messages arrived.
        for (int i = 1; i <= 3; i++) {
            manager.notify(i, new Notification.Builder(App.getContext(), custom.getChannelId()).build());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Notification plain = handler.getNotification(App.getContext(),
                new UMessage(new JSONObject("{\"body\":{\"title\":\"通知\",\"text\":\"内容\"}}")));
        assertEquals("通知", plain.extras.getString(Notification.EXTRA_TITLE));
        StatusBarNotification[] left = manager.getActiveNotifications();
        // Three notifications were shown and then the plain message arrived, leaving two. Ids 2
        // and 3 sum to 5.
        assertEquals(2, left.length);
        assertEquals(5, left[0].getId() + left[1].getId()); // the oldest (1) went
    }
}
