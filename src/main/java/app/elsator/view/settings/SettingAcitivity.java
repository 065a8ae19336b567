/*
 * Settings screen that opens the change-password, feedback and about pages and logs out. The
 * activity is the only click listener and dispatches by view id, and back closes it with the exit
 * animation. Logout clears the saved and in-memory login state and the stored store rows. It then
 * broadcasts ACTION_CLOSE_MAIN and opens the login page.
 */
package app.elsator.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.core.DbManager;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.login.LoginActivity;

/**
 * 设置：修改密码、意见反馈、关于、退出登录
 */
public class SettingAcitivity extends RealBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_setting, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        setFirstLoading(false);
        ((TextView) findViewById(R.id.title_tv)).setText("设置");
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.setting_modify_pwd_tv).setOnClickListener(this);
        findViewById(R.id.setting_feedback_tv).setOnClickListener(this);
        findViewById(R.id.setting_about_tv).setOnClickListener(this);
        findViewById(R.id.setting_logout_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finishAnimation();
                break;
            case R.id.setting_modify_pwd_tv:
                startActivity(new Intent(this, ModifyPwdActivity.class), false);
                break;
            case R.id.setting_feedback_tv:
                startActivity(new Intent(this, FeedBackActivity.class), false);
                break;
            case R.id.setting_about_tv:
                startActivity(new Intent(this, AboutActivity.class), false);
                break;
            case R.id.setting_logout_btn:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 退出登录：与 LogoutWork 处理失效登录相同，清除本地登录信息，关闭主界面，打开登录页
     */
    private void logout() {
        // Saves the logged-out state together with whether the session is a business role; this
        // must run before customer is cleared below.
        AppSession.saveBrandSellerLogout(this, AppSession.isBusinessRole());
        // Deletes every row of the storeInfo table in the local database.
        DbManager.getInstance(this).getDatabase().execSQL("delete from storeInfo ");
        AppSession.customer = null;
        Intent intent = new Intent();
        intent.setAction("ACTION_CLOSE_MAIN");
        // Only receivers registered for this exact action string get it; the intent carries no
        // extras.
        sendBroadcast(intent);
        startActivity(new Intent(this, LoginActivity.class), true);
    }
}
