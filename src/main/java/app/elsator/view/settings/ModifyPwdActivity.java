/*
 * Lets the logged-in user change their password. onClick checks that the three fields are filled,
 * that the new entries match and that the new password passes PasswordUtils. It then passes both
 * passwords, encrypted, to modifyPwd. modifyPwd builds one request whose callbacks show the
 * outcome. It sends that request to the store, business or channel endpoint depending on the
 * session's login role.
 */
package app.elsator.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.view.RealBaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.text.encrypt.EncryptUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.validation.PasswordUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

public class ModifyPwdActivity extends RealBaseActivity {

    @Bind(R.id.activity_modify_pwd_old_psw_et)
    ClearEditText activityModifyPwdOldPswEt;
    @Bind(R.id.activity_modify_pwd_new_psw_et)
    ClearEditText activityModifyPwdNewPswEt;
    @Bind(R.id.activity_modify_pwd_confirm_psw_et)
    ClearEditText activityModifyPwdConfirmPswEt;
    @Bind(R.id.setting_confirm_modify_btn)
    Button settingConfirmModifyBtn;
    @Bind(R.id.back_iv)
    ImageButton backIv;
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.acitvity_modify_pwd, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding must come before titleTv is set on the next line.
        ButterKnife.bind(this);
        titleTv.setText("修改密码");
        setFirstLoading(false);
    }

    @OnClick({R.id.setting_confirm_modify_btn, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_confirm_modify_btn://修改按钮的点击事件
                // All three inputs are trimmed, so leading or trailing spaces are not part of the
                // password.
                String oldPwdStr = activityModifyPwdOldPswEt.getText().toString().trim();
                String newPwdStr = activityModifyPwdNewPswEt.getText().toString().trim();
                String confirmpwdStr = activityModifyPwdConfirmPswEt.getText().toString().trim();
                // Checks run in order and stop at the first problem: old password empty, new
                // password empty, then confirmation empty.
                if (StringUtils.isEmpty(oldPwdStr)) {//如果原密码输入为空
                    ToastUtil.showToast(ModifyPwdActivity.this, "请输入原密码");
                } else if (StringUtils.isEmpty(newPwdStr)) {
                    ToastUtil.showToast(ModifyPwdActivity.this, "请输入新密码");
                } else if (StringUtils.isEmpty(confirmpwdStr)) {
                    ToastUtil.showToast(ModifyPwdActivity.this, "请重新输入新密码");
                } else {
                    // Matching is checked before the password rules, so "abc123" against "abc124"
                    // reports a mismatch, not a rule error.
                    if (confirmpwdStr.equals(newPwdStr)) {
                        if (PasswordUtils.isValidPassword(newPwdStr)) {
                            // Only the old and new passwords are sent, each encrypted; the
                            // confirmation is used only for the local check.
                            modifyPwd(EncryptUtils.encrypt(oldPwdStr), EncryptUtils.encrypt(newPwdStr));
                        } else {
                            ToastUtil.showToast(ModifyPwdActivity.this, "登录密码为6至16位数字或字母或特殊符号");
                        }
                    } else {
                        ToastUtil.showToast(ModifyPwdActivity.this, "输入的新密码不一致");
                    }
                }
                break;

            case R.id.back_iv:
                finishAnimation();
                break;

            default:
                break;
        }
    }

    /**
     * 修改密码
     */
    public void modifyPwd(String oldPwdStr, String newPwdStr) {
        // The anonymous request holds all feedback for this change, so each of the three role
        // branches shares the same toasts.
        ApiRequest apiRequest = new ApiRequest(this) {
            @Override
            public void onRequestStateChanged(int requestState) {
                // ApiRequest calls this only when the change fails.
                ToastUtil.showToast(ModifyPwdActivity.this, "更改失败");
            }

            @Override
            public void onSuccessResponse(ApiResponse apiResponse) throws Exception {
                ToastUtil.showToast(ModifyPwdActivity.this, "更改成功");
                finishAnimation();
            }

            @Override
            public void onResponseData(ApiResponse apiResponse) {
                // The parent handling runs first; the server's message is then shown on top of it.
                super.onResponseData(apiResponse);
                // Only a failed reply comes here, so the server's reason follows the failure toast.
                ToastUtil.showToast(ModifyPwdActivity.this, apiResponse.getMessage());
            }
        };
        // The request's own error toast is turned off, so the user sees only the messages from the
        // overrides above.
        apiRequest.setShowErrorToast(false);

        // Role 0 uses the store id and role 1 the business id; any other value, such as 2, goes to
        // the channel endpoint with the channel id.
        if (AppSession.customer.getLoginRole() == 0) {
            ApiClient.getInstance().modifyStorePassword(AppSession.customer.getStoreId(), oldPwdStr, newPwdStr, apiRequest);
        } else if (1 == AppSession.customer.getLoginRole()) {
            ApiClient.getInstance().modifyBusinessPassword(AppSession.customer.getBusinessId(), oldPwdStr, newPwdStr, apiRequest);
        } else {
            ApiClient.getInstance().modifyChannelPassword(AppSession.customer.getChannelId(), oldPwdStr, newPwdStr, apiRequest);
        }
    }

}
