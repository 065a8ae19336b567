package app.elsator.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.view.VersionUpdateDialog;
import app.elsator.view.login.GuideActivity;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.login.WelcomeActivity;

import com.sylarix.androidframe.common.prefs.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndLoginTest extends AppTestBase {

    /**
     * Holds the last intent found by the wait loops, shared between the helpers and the tests that
     * launch the screen it names.
     */
    private Intent started;

    /**
     * Returns the class name of the first screen the splash starts, leaving its intent in started.
     */
    private String splashRoutesTo() throws Exception {
        launch(WelcomeActivity.class, null);
        waitFor(() -> {
            // Each poll advances the main looper by 200 ms, so delayed routing posted by the
            // splash runs while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return (started = nextStarted()) != null;
        });
        return started.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensLogin() throws Exception {
        assertEquals(GuideActivity.class.getName(), splashRoutesTo());
        GuideActivity guide = launch(GuideActivity.class, started);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutStoredLoginTheSplashOpensLogin() throws Exception {
        // Marks the guide as shown with no stored login, so the splash skips the guide and goes
        // straight to login.
        AppSession.saveGuideShown(false);
        assertEquals(LoginActivity.class.getName(), splashRoutesTo());
    }

    /** A login stored by an earlier run of this install (the one-time migration already done). */
    private static void storedLogin(String account, int role) throws Exception {
        AppSession.saveGuideShown(false);
        // Setting NEW_API to true stands for the one-time migration having run; the test of a
        // login stored before the migration sets it back to false.
        PreferencesUtils.putBoolean(App.getContext(), "NEW_API", true);
        signIn(account, "123456", role);
        AppSession.saveLoginAccount(account);
        // Clearing the in-memory customer makes the splash rely on the stored login, not on the
        // object signIn left behind.
        AppSession.customer = null;
    }

    @Test
    public void storedLoginChecksForUpdateThenOpensTheRoleMainScreen() throws Exception {
        storedLogin("brand01", 1);
        assertEquals(MainSellerActivity.class.getName(), splashRoutesTo());
        // The update check is the first call the server sees, so it comes before anything else in
        // the route to the main screen.
        assertEquals("checkUpdate", StandInServer.calls.get(0));
    }

    @Test
    public void loginStoredBeforeTheOneTimeMigrationMustBeEnteredAgain() throws Exception {
        storedLogin("store01", 0);
        // Overrides the flag set by storedLogin, so the stored login is treated as stored before
        // the migration.
        PreferencesUtils.putBoolean(App.getContext(), "NEW_API", false);
        assertEquals(LoginActivity.class.getName(), splashRoutesTo());
        assertFalse(AppSession.hasStoreLoaded());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        storedLogin("store01", 0);
        StandInServer.data.getJSONObject("appVersion").put("latest", "9.0.0");
        launch(WelcomeActivity.class, null);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0.0", ((TextView) dialog.findViewById(R.id.dialog_version_update_version_tv)).getText().toString());
        // While the update dialog is showing, no screen has been started.
        assertNull(nextStarted());
    }

    private LoginActivity fillLogin(String merchant, String account, String password, int roleRadio) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_seller_et)).setText(merchant);
        ((EditText) login.findViewById(R.id.login_username_et)).setText(account);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        // roleRadio is the id of the role radio button to tick before submitting.
        login.findViewById(roleRadio).performClick();
        click(login.findViewById(R.id.login_submit_btn));
        return login;
    }

    @Test
    public void loginOfEachRoleOpensItsMainScreenAndStoresTheSession() throws Exception {
        Object[][] roles = {
                {"store01", R.id.fen_dian_role_rb, MainStoreActivity.class, 0},
                {"brand01", R.id.platform_role_rb, MainSellerActivity.class, 1},
                {"channel01", R.id.qu_dao_role_rb, MainAgencyActivity.class, 2}};
        for (Object[] role : roles) {
            // Cleared before each login so the assertions below read the customer this login
            // stored, not the previous one.
            AppSession.customer = null;
            fillLogin("elsator", (String) role[0], "123456", (Integer) role[1]);
            waitFor(() -> (started = nextStarted()) != null);
            assertEquals(((Class<?>) role[2]).getName(), started.getComponent().getClassName());
            assertEquals(role[3], AppSession.customer.getLoginRole());
            assertTrue(AppSession.hasValidStore());
            assertEquals(role[0], AppSession.getLoginAccount());
            // Launching the started main screen with its own intent checks that it opens for this
            // role.
            launch((Class<? extends android.app.Activity>) role[2], started);
        }
        // The session is the stored row: it is read back from the database.
        AppSession.customer = null;
        assertTrue(AppSession.hasStoreLoaded());
        assertEquals("201", AppSession.customer.getChannelId());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() throws Exception {
        fillLogin("elsator", "store01", "wrong", R.id.fen_dian_role_rb);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertNull(nextStarted());
        assertFalse(AppSession.hasStoreLoaded());
    }

    @Test
    public void emptyMerchantIsRefusedBeforeAnythingIsSent() throws Exception {
        fillLogin("", "store01", "123456", R.id.fen_dian_role_rb);
        assertEquals("请输入正确的商户名", lastToast());
        // Gives any request that might have been sent 300 ms to show up in the call log before the
        // log is checked for emptiness.
        Thread.sleep(300);
        assertTrue(StandInServer.calls.isEmpty());
    }

    @Test
    public void passwordEyeShowsThePasswordAndNoticeExplainsTheMerchant() {
        LoginActivity login = launch(LoginActivity.class, null);
        EditText password = (EditText) login.findViewById(R.id.login_password_et);
        // The password field starts masked, and one click on the eye removes the mask.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.login_password_see_change_iv));
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.login_seller_notice_iv));
        assertEquals("商户名是您的品牌商设置的唯一标识",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_tv)).getText().toString());
    }
}
