/*
 * Runs the splash screen's update check against a server whose version record is edited to offer
 * 9.0.0, then follows the update dialog. updateDialog prepares a stored login and the version
 * record, launches the splash into the welcome field and returns the dialog.
 * assertInstallerGetsThePackage reads that field, so it must run after updateDialog. The three
 * tests cover a download handed to the installer, a download that fails, and the uninstall mode's
 * download button.
 */
package app.elsator.framework;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Button;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.view.VersionUpdateDialog;
import app.elsator.view.login.MainStoreActivity;
import app.elsator.view.login.WelcomeActivity;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.prefs.PreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Scanner;
import java.util.zip.ZipFile;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The splash's update check finds version 9.0.0 on the server and the user takes the update. */
public class UpdateDownloadTest extends AppTestBase {

    /**
     * Set by updateDialog and read by assertInstallerGetsThePackage.
     */
    private WelcomeActivity welcome;

    /** FileProvider keeps the roots it read in a static cache: they name an earlier test's directories. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static cache. Clearing it before each test makes
        // FileProvider read its roots again, for this test's directories.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the splash with a stored login; returns the update dialog it shows. */
    private Dialog updateDialog(String downloadPath) throws Exception {
        AppSession.saveGuideShown(false);
        PreferencesUtils.putBoolean(App.getContext(), "NEW_API", true);
        signIn("store01", "123456", 0);
        // Together with the sign-in, these settings give the splash a stored login for store01.
        AppSession.saveLoginAccount("store01");
        JSONObject version = StandInServer.data.getJSONObject("appVersion");
        // The server's version record now offers 9.0.0 at the given path, which is relative to the
        // server.
        version.put("latest", "9.0.0").put("downloadUrl", downloadPath);
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        welcome = launch(WelcomeActivity.class, null);
        // The check runs in the background; the wait ends once the latest dialog is the update
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the installer to be started; checks it gets the downloaded package of 9.0.0. */
    private void assertInstallerGetsThePackage() throws Exception {
        ShadowActivity.IntentForResult[] install = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the first non-null result, since each call
        // takes the next started activity off the queue.
        waitFor(() -> (install[0] = shadowOf(welcome).getNextStartedActivityForResult()) != null);
        assertEquals(999, install[0].requestCode);
        Intent intent = install[0].intent;
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The package is shared through the app's FileProvider authority with read permission,
        // rather than as a file URI.
        assertEquals("app.elsator.updateProvider", intent.getData().getAuthority());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The URI's last path segment names the file in the app's external downloads folder.
        File apk = new File(welcome.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), intent.getData().getLastPathSegment());
        try (ZipFile zip = new ZipFile(apk)) {
            // The first line of version.txt inside the archive shows that the file is the 9.0.0
            // package.
            assertEquals("9.0.0", new Scanner(zip.getInputStream(zip.getEntry("version.txt"))).nextLine());
        }
    }

    @Test
    public void updateButtonDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        click(updateDialog("/download/elsator-9.0.0.apk").findViewById(R.id.dialog_version_update_btn));
        assertInstallerGetsThePackage();
    }

    @Test
    public void failedDownloadTellsTheUserAndTheSplashGoesOn() throws Exception {
        Dialog dialog = updateDialog("/download/elsator-9.0.0.apk");
        // The package is withdrawn between the check and the download.
        StandInServer.data.getJSONObject("appVersion").put("downloadUrl", "/download/other.apk");
        click(dialog.findViewById(R.id.dialog_version_update_btn));
        Intent[] started = new Intent[1];
        // nextStarted gives null until the splash moves on, so the result is kept from inside the
        // wait.
        waitFor(() -> (started[0] = nextStarted()) != null);
        // After the failure, the splash continues to the store's main screen.
        assertEquals(MainStoreActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("下载新版本失败", lastToast());
    }

    @Test
    public void uninstallModeOffersTheDownloadOfTheNewApp() throws Exception {
        Dialog dialog = updateDialog("/download/elsator-9.0.0.apk");
        UpdataInfoModel model = new UpdataInfoModel("9.0.0", "", false, StandInServer.address() + "/download/elsator-9.0.0.apk");
        // unInstall is a private field, set by reflection to put the model into uninstall mode.
        java.lang.reflect.Field unInstall = UpdataInfoModel.class.getDeclaredField("unInstall");
        unInstall.setAccessible(true);
        unInstall.setBoolean(model, true);
        // The first dialog is dismissed so that the latest dialog afterwards is the one onUpgrade
        // shows.
        dialog.dismiss();
        welcome.onUpgrade(model);
        dialog = ShadowDialog.getLatestDialog();
        Button download = (Button) dialog.findViewById(R.id.dialog_version_update_uninstall_btn);
        assertEquals("立即下载", download.getText().toString());
        click(download);
        // The uninstall mode's button ends in the same hand-off to the installer.
        assertInstallerGetsThePackage();
    }
}
