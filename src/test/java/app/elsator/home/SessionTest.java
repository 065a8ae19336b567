/*
 * Follows a signed-in session on the main screens. An account disabled on the server is logged out
 * and sent to login on its next resume. The brand main screen registers its push alias and
 * finishes on the close broadcast while keeping the session. Two back presses leave the store
 * screen. Signing in still works after the database has been closed. Each test waits for the
 * session check before acting, so no reply of one test reaches the next.
 */
package app.elsator.home;

import android.content.Intent;

import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.core.DbManager;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SessionTest extends HomeTestSupport {

    @Test
    public void disabledAccountIsSentBackToLoginOnTheNextResume() throws Exception {
        signIn("store01", "123456", 0);
        // The controller is kept so the same activity can later be paused and resumed.
        ActivityController<MainStoreActivity> controller = Robolectric.buildActivity(MainStoreActivity.class).setup();
        waitFor(() -> text(controller.get(), app.elsator.R.id.main_shop_title_tv).length() > 0);
        waitForSessionCheck();
        assertFalse(controller.get().isFinishing());

        // The record is the live object in the server's data, so disabling it changes what the
        // next session check answers.
        record("accounts", "account", "store01").put("disabled", true);
        // The resume runs the session check again, and this time the check finds the account
        // disabled.
        controller.pause().resume();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextScreen()) != null);
        assertEquals(LoginActivity.class.getName(), className(started[0]));
        assertEquals("该账号已被停用，请联系品牌商", lastToast());
        // Being sent back to login also clears the customer and the loaded store.
        assertNull(AppSession.customer);
        assertFalse(AppSession.hasStoreLoaded());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void mainScreenSetsThePushAliasOfItsAccountAndClosesOnTheCloseBroadcast() throws Exception {
        signIn("brand01", "123456", 1);
        MainSellerActivity home = launch(MainSellerActivity.class, null);
        // The alias is read straight from the push agent's private map and polled until the screen
        // has set it.
        waitFor(() -> "LdyBusiness1".equals(pushAliases().get("kUMessageAliasTypeTaobao")));
        waitForSessionCheck();

        App.getContext().sendBroadcast(new Intent("ACTION_CLOSE_MAIN"));
        waitFor(home::isFinishing);
        // A close is not an exit: the session stays.
        assertTrue(AppSession.hasStoreLoaded());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        signIn("store01", "123456", 0);
        MainStoreActivity home = launch(MainStoreActivity.class, null);
        waitForSessionCheck();
        home.onBackPressed();
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(home.isFinishing());
        // The second press comes right after the first, well inside the two-second window, so the
        // screen finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void sessionIsSavedAndReadAgainAfterTheDatabaseWasClosed() throws Exception {
        // With the database closed first, signIn must reopen it to save the session and read it
        // back, and the store id 101 proves the round trip.
        DbManager.getInstance(App.getContext()).close();
        assertEquals("101", signIn("store01", "123456", 0).getStoreId());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> pushAliases() {
        try {
            Field aliases = PushAgent.class.getDeclaredField("aliases");
            aliases.setAccessible(true);
            return (Map<String, String>) aliases.get(PushAgent.getInstance(App.getContext()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
