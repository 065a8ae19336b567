/*
 * Checks for app updates and installs them on behalf of a view. checkUpdate sends the current
 * version and turns the reply into an upgrade prompt or a normal continue; when the view accepts,
 * downloadUpdate fetches the package on a worker thread, then returns to the UI thread to launch
 * the system installer, or else falls back to onNormal(false).
 */
package app.elsator.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.UpdateConfig;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 版本检查：向服务器查询当前版本是否有更新，有则onUpgrade，无更新或查询失败则onNormal。
 */
public class VersionUpgradePresenter {

    /**
     * Callbacks the hosting screen implements; every onNormal call here passes false.
     */
    public interface UpgradeView {
        void onUpgrade(UpdataInfoModel updataInfo);

        void onNormal(boolean isFirstLogin);
    }

    private Activity activity;
    private UpgradeView view;

    public VersionUpgradePresenter(Activity activity, UpgradeView view) {
        this.activity = activity;
        this.view = view;
    }

    public void checkUpdate() {
        ApiClient.getInstance().checkUpdate(AppSession.getAppVersion(), new ApiRequest(activity, false, false) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                UpdateConfig config = new JsonHelper<UpdateConfig>().fromJson(response.getResult(), UpdateConfig.class);
                // An upgrade is offered only when a config was parsed and its enabled flag is set.
                if (config != null && config.isEnabledFlag()) {
                    view.onUpgrade(new UpdataInfoModel(config.getUpdateTitle(), config.getUpdateNote(),
                            config.isForced(), config.getDownloadUrl()));
                } else {
                    view.onNormal(false);
                }
            }

            // Any request state change is reported as onNormal(false), letting the screen go on
            // without an update.
            @Override
            public void onRequestStateChanged(int state) {
                view.onNormal(false);
            }
        });
    }

    /**
     * 下载新版本：从下载地址取回安装包存入外部存储，再通过FileProvider交给系统安装（请求码999回到欢迎页）；
     * 下载失败则提示并按无更新继续。
     */
    public void downloadUpdate(final UpdataInfoModel updataInfo) {
        new Thread() {
            @Override
            public void run() {
                // The file name is the URL's last path segment: a URL ending in /pkg/new.apk saves
                // as new.apk in the app's external Downloads folder.
                final File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        Uri.parse(updataInfo.getDownloadUrl()).getLastPathSegment());
                final boolean downloaded = download(updataInfo.getDownloadUrl(), apk);
                // The download stays off the main thread, but the toast, the view callback and the
                // installer launch must run on it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (downloaded) {
                            install(apk);
                        } else {
                            ToastUtil.showToast(activity, "下载新版本失败");
                            view.onNormal(false);
                        }
                    }
                });
            }
        }.start();
    }

    private static boolean download(String url, File file) {
        // try-with-resources closes both streams on success and on failure; any exception becomes
        // a false result.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop, and each pass writes just the
            // n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0, a file URI handed to another app throws FileUriExposedException, so a
        // FileProvider content URI with a read grant is used; its authority must match a provider
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, "app.elsator.updateProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, 999);
    }
}
