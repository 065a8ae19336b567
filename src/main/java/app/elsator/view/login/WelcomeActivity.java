/*
 * Decides which page follows the launch screen. It first migrates legacy data and loads the saved
 * customer. A logged-in account then goes through a version check, while no account goes straight
 * to routing. VersionUpgradePresenter answers through onUpgrade or onNormal. Cancelling the update
 * dialog, or being denied storage permission on an optional update, also leads to routing.
 * startNextScreen picks a message code, and mHandler turns it into the guide page, the login page
 * or a role-specific main page, finishing this activity each time.
 */
package app.elsator.view.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.elsator.core.AppSession;
import app.elsator.presenter.VersionUpgradePresenter;
import app.elsator.ui.LegacyDataMigrator;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.VersionUpdateDialog;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionHelper;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.LogUtils;

import java.util.Date;

public class WelcomeActivity extends RealBaseActivity implements VersionUpgradePresenter.UpgradeView {


    /**
     * Only the guide path waits this long; the login and main-page codes are sent with no delay.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;

    /**
     * Status codes read by the handler field below; mHandler uses its own codes 0, 1 and 2
     * instead.
     */
    protected static final int NEW_VERSION = 1;
    protected static final int LAST_VERSION = 2;
    protected static final int UPDATE_ERROR = 3;
    protected static final int DOWN_ERROR = 4;

    /**
     * Assigned together with versionUpdateDialog in onUpgrade, so a non-null value here implies
     * the dialog exists; onActivityResult relies on that.
     */
    private UpdataInfoModel updataInfoModel;

    private VersionUpdateDialog versionUpdateDialog;

    private VersionUpgradePresenter versionUpgradePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception from migration, customer loading or starting the update check is caught,
        // and routing starts before the trace is printed.
        try {
            LegacyDataMigrator.migrateIfNeeded(this);
            LogUtils.logTaggedInfo(TAG, "time start:" + new Date().getTime());
            // startMainActivity later reads the login role from this session customer.
            if (AppSession.customer == null) {
                AppSession.loadCustomerFromDb(this);
            }
            // Without a stored login account the update check is skipped entirely.
            if (!StringUtils.isEmpty(AppSession.getLoginAccount())) {
                versionUpgradePresenter = new VersionUpgradePresenter(this, this);
                // 检查更新
                versionUpgradePresenter.checkUpdate();
            } else {
                startNextScreen();
            }
        } catch (Exception e) {
            startNextScreen();
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
    }

    /**
     * When the guide flag is set, it is cleared before code 1 is posted with the splash delay.
     * Otherwise code 2 (login page) is sent when no store is loaded, or code 0 (main page) when
     * one is. Reached from onCreate, onNormal and the update dialog's listener.
     */
    private void startNextScreen() {
        //判断是否是第一次运行
        if (AppSession.isGuideShown()) {
            AppSession.saveGuideShown(false);
            //进入引导页
            mHandler.sendEmptyMessageDelayed(1, SPLASH_DELAY_MILLIS);
        } else {
            Message message = new Message();
            if (!AppSession.hasStoreLoaded()) {
                message.what = 2;
            } else {
                message.what = 0;
            }
            mHandler.sendMessage(message);
        }
    }

    /**
     * 判断详细身份跳转到不同页面
     */
    protected void startMainActivity() {
        // Role 0 and any unrecognised role both give the store type and MainStoreActivity; 1 gives
        // seller, 2 gives agency. The saved seller type is what MessageTypeActivity compares
        // against "LDY_STORE_TYPE".
        switch (AppSession.customer.getLoginRole()) {
            case 0:
                AppSession.saveSellerType("LDY_STORE_TYPE");

                startActivity(new Intent(this, MainStoreActivity.class));
                break;
            case 1:
                AppSession.saveSellerType("LDY_SELLER_TYPE");

                startActivity(new Intent(this, MainSellerActivity.class));
                break;
            case 2:
                AppSession.saveSellerType("LDY_AGENCY_TYPE");

                startActivity(new Intent(this, MainAgencyActivity.class));
                break;
            default:
                AppSession.saveSellerType("LDY_STORE_TYPE");
                startActivity(new Intent(this, MainStoreActivity.class));
                break;
        }
        // Finishing takes the launch screen off the back stack, so Back from the main page does
        // not return here.
        finish();
    }

    @Override
    public void onUpgrade(UpdataInfoModel updataInfo) {
        // Kept so onActivityResult can check isUnInstall after request code 999 comes back.
        updataInfoModel = updataInfo;

        versionUpdateDialog = new VersionUpdateDialog(this, updataInfo);
        versionUpdateDialog.setOnUpdateListener(new VersionUpdateDialog.UpdateListener() {
            @Override
            public void onDownload(final UpdataInfoModel model) {
                // The download needs WRITE_EXTERNAL_STORAGE. On denial, an optional update
                // continues to routing, while a forced one does nothing further here.
                PermissionHelper.getInstance().requestPermission(WelcomeActivity.this, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        versionUpgradePresenter.downloadUpdate(updataInfo);
                    }

                    @Override
                    public void onDenied(String permission) {
                        //如果不是强制更新
                        if(!model.isForceUpdate()){
                            startNextScreen();
                        }
                    }
                },Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onCancel() {
                startNextScreen();
            }
        });
        if (!versionUpdateDialog.isShowing()) {
            versionUpdateDialog.show();
        }
    }

    @Override
    public void onNormal(boolean isFirstLogin) {
        // No update is needed, so routing proceeds; isFirstLogin is not used.
        startNextScreen();
    }

    /**
     * 根据消息跳转到对应页面
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    startMainActivity();
                    break;
                case 2:
                    // 进入登录页面
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();// 上一个页面的activity 销毁
                    break;
                // Covers code 1 from startNextScreen and any other unexpected code.
                default:
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    finish();
                    break;
            }
        }
    };

    /**
     * LAST_VERSION and UPDATE_ERROR continue routing, DOWN_ERROR shows a toast first, and
     * NEW_VERSION or any other code does nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEW_VERSION:

                    break;
                case LAST_VERSION:
                    startNextScreen();
                    break;
                case UPDATE_ERROR:
                    startNextScreen();
                    break;
                case DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    startNextScreen();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A routing message still pending when the splash is left must not start the next page.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 is matched only here. When the stored update info reports isUnInstall,
        // the existing dialog is reset with init() rather than rebuilt.
        if (requestCode == 999) {
            if (updataInfoModel != null && updataInfoModel.isUnInstall()) {
                versionUpdateDialog.init();
            }
        }
    }
}
