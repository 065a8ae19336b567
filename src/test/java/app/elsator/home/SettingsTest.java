/*
 * Tests the settings screen and the screens it leads to, using accounts of all three roles.
 * Settings opens the password, feedback and about screens, and logout finishes both settings and
 * the main screen and clears the session. A password change is checked locally before any request
 * is sent, takes effect at the next login, and keeps the old password when the old one is wrong.
 * Feedback needs content and one contact before it reaches the server. The about page loads its
 * URL with the app's version name.
 */
package app.elsator.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import app.elsator.R;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.view.login.LoginActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.settings.AboutActivity;
import app.elsator.view.settings.FeedBackActivity;
import app.elsator.view.settings.ModifyPwdActivity;
import app.elsator.view.settings.SettingAcitivity;

import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends HomeTestSupport {

    @Test
    public void settingsOpensPasswordFeedbackAndAbout() throws Exception {
        signIn("store01", "123456", 0);
        SettingAcitivity settings = launch(SettingAcitivity.class, null);
        assertEquals(ModifyPwdActivity.class.getName(), className(clickAndGetStarted(settings, R.id.setting_modify_pwd_tv)));
        assertEquals(FeedBackActivity.class.getName(), className(clickAndGetStarted(settings, R.id.setting_feedback_tv)));
        assertEquals(AboutActivity.class.getName(), className(clickAndGetStarted(settings, R.id.setting_about_tv)));
    }

    @Test
    public void logoutClosesTheMainScreenAndOpensLoginWithTheSessionGone() throws Exception {
        signIn("store01", "123456", 0);
        MainStoreActivity home = launch(MainStoreActivity.class, null);
        waitFor(() -> text(home, R.id.main_shop_title_tv).length() > 0);
        waitForSessionCheck();
        // The settings screen is launched with the intent the main screen's tile started, as the
        // app would open it.
        Intent intent = clickAndGetStarted(home, R.id.main_setting_fl);
        SettingAcitivity settings = launch(SettingAcitivity.class, intent);

        // Logout starts the login screen and finishes settings at once. The main screen finishes
        // later, hence the wait.
        assertEquals(LoginActivity.class.getName(), className(clickAndGetStarted(settings, R.id.setting_logout_btn)));
        assertTrue(settings.isFinishing());
        waitFor(home::isFinishing);
        assertNull(AppSession.customer);
        assertFalse(AppSession.hasStoreLoaded());
    }

    /**
     * Fills the old, new and confirm fields and submits them. The looper is then idled because the
     * bound click listener only takes a new click after that, which lets a loop submit the form
     * several times on new screens.
     */
    private ModifyPwdActivity changePassword(String oldPassword, String newPassword, String confirm) {
        ModifyPwdActivity screen = launch(ModifyPwdActivity.class, null);
        ((EditText) screen.findViewById(R.id.activity_modify_pwd_old_psw_et)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.activity_modify_pwd_new_psw_et)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.activity_modify_pwd_confirm_psw_et)).setText(confirm);
        screen.findViewById(R.id.setting_confirm_modify_btn).performClick();
        // The bound click listener takes clicks again once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void changedPasswordIsNeededAtTheNextLoginAndTheOldOneIsRefused() throws Exception {
        signIn("brand01", "123456", 1);
        ModifyPwdActivity screen = changePassword("123456", "abc789", "abc789");
        waitFor(() -> "更改成功".equals(lastToast()));
        assertTrue(screen.isFinishing());

        // The signed-in customer is cleared so that the next two attempts go through the login
        // screen itself.
        AppSession.customer = null;
        login("brand01", "123456", R.id.platform_role_rb);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        // A refused login starts no screen.
        assertNull(nextScreen());
        login("brand01", "abc789", R.id.platform_role_rb);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextScreen()) != null);
        assertEquals(MainSellerActivity.class.getName(), className(started[0]));
    }

    @Test
    public void wrongOldPasswordShowsTheServerMessageAndKeepsThePassword() throws Exception {
        signIn("store01", "123456", 0);
        ModifyPwdActivity screen = changePassword("654321", "abc789", "abc789");
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertFalse(screen.isFinishing());
        // The server stores the password in encrypted form, so the check compares against the
        // encryption of the unchanged "123456".
        assertEquals(EncryptUtils.encrypt("123456"), record("accounts", "account", "store01").getString("password"));
    }

    @Test
    public void passwordChecksRunBeforeAnythingIsSent() throws Exception {
        signIn("channel01", "123456", 2);
        // Each row holds the old, new and confirm fields and the toast expected for them: empty
        // old, empty new, empty confirm, a mismatch, and a 3-character password under the 6-to-16
        // rule.
        String[][] cases = {
                {"", "abc789", "abc789", "请输入原密码"},
                {"123456", "", "abc789", "请输入新密码"},
                {"123456", "abc789", "", "请重新输入新密码"},
                {"123456", "abc789", "abc780", "输入的新密码不一致"},
                {"123456", "abc", "abc", "登录密码为6至16位数字或字母或特殊符号"}};
        for (String[] c : cases) {
            changePassword(c[0], c[1], c[2]);
            assertEquals(c[3], lastToast());
        }
        // The short pause gives any request that was wrongly sent time to arrive before the call
        // log is checked.
        Thread.sleep(300);
        // modifyChannelPassword is checked because the form is used here by the channel account.
        assertFalse(StandInServer.calls.contains("modifyChannelPassword"));
    }

    private FeedBackActivity sendFeedback(String content, String qq, String phone) {
        FeedBackActivity screen = launch(FeedBackActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_opinion_content)).setText(content);
        ((EditText) screen.findViewById(R.id.et_qq)).setText(qq);
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
        // No looper idle follows, since each call launches a new screen and submits it only once.
        screen.findViewById(R.id.bt_submit).performClick();
        return screen;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        signIn("store01", "123456", 0);
        FeedBackActivity screen = sendFeedback("希望增加导出报表", "", "13800000001");
        waitFor(() -> "提交反馈成功!".equals(lastToast()));
        assertTrue(screen.isFinishing());
        JSONArray feedbacks = StandInServer.data.getJSONArray("feedbacks");
        // Exactly one feedback record is stored, and it carries the signed-in store's id along
        // with the platform and version fields.
        assertEquals(1, feedbacks.length());
        JSONObject feedback = feedbacks.getJSONObject(0);
        assertEquals("希望增加导出报表", feedback.getString("content"));
        assertEquals("13800000001", feedback.getString("phone"));
        assertEquals("101", feedback.getString("storeId"));
        assertEquals("android", feedback.getString("system"));
        assertEquals("2.0.0", feedback.getString("versionName"));
    }

    @Test
    public void feedbackNeedsContentAndOneContact() throws Exception {
        signIn("store01", "123456", 0);
        // A contact without content is refused first with the content message.
        sendFeedback("", "12345", "");
        assertEquals("请输入您的宝贵意见.", lastToast());
        // Content with neither QQ nor phone is refused with the contact message.
        sendFeedback("很好用", "", "");
        assertEquals("请输入您的QQ或者手机号码.", lastToast());
        Thread.sleep(300);
        assertFalse(StandInServer.calls.contains("submitFeedback"));
    }

    @Test
    public void aboutLoadsTheAboutPageOfThisVersion() throws Exception {
        AboutActivity about = launch(AboutActivity.class, null);
        String versionName = App.getContext().getPackageManager()
                .getPackageInfo(App.getContext().getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        // The version name is checked first, so the expected URL below is known to use the same
        // value.
        assertEquals("2.0.0", versionName);
        // The page URL is the H5 base URL followed by the about path and the version query.
        assertEquals(AppSession.getH5Url() + "/aboutLdyBusiness?version=2.0.0",
                shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
