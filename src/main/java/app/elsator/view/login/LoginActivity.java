/*
 * Login screen: it pre-fills the account fields from AppSession, lets the user pick one of three
 * login roles and toggles password visibility. On submit it hands the entered fields and the
 * chosen role to LoginWork. The role is kept as an int code in loginRole; the radio group's
 * listener updates it, and both the username hint and submit read it.
 */
package app.elsator.view.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.helper.ActivityHelper;
import app.elsator.model.work.LoginWork;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.customView.MessageDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.request.LogUtils;

import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends RealBaseActivity {
	private final static String TAG = LoginActivity.class.getSimpleName();

	@Bind({ R.id.login_username_et, R.id.login_password_et, R.id.login_seller_et })
	List<EditText> enterInViews;
	@Bind(R.id.login_username_et)
	EditText userNameText;
	@Bind(R.id.login_password_et)
	EditText passWordText;
	@Bind(R.id.login_seller_et)
	EditText sellerEt;

	@Bind(R.id.login_user_role_group)
	RadioGroup loginUserRoleGroup;
	@Bind(R.id.login_password_see_change_iv)
	ImageView loginPasswordSeeChangeIv;

	@Bind(R.id.fen_dian_role_rb)
	RadioButton fenDianRoleRb;
	@Bind(R.id.qu_dao_role_rb)
	RadioButton quDaoRoleRb;
	@Bind(R.id.platform_role_rb)
	RadioButton platformRoleRb;

	/**
	 * Role code matching the radio buttons: 0 fenDianRoleRb, 1 platformRoleRb, 2 quDaoRoleRb.
	 */
	private int loginRole = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_login, 0);
	}

	@Override
	public void initView() {
		super.initView();
		// Binding must come before any use of the fields below; it fills the @Bind fields and
		// installs the click handlers.
		ButterKnife.bind(this);

		setFirstLoading(false);

		// togglePwdShown unboxes this tag as a Boolean, so it must be set before the first tap;
		// false means the password starts hidden.
		loginPasswordSeeChangeIv.setTag(false);

		AppSession.fillBusinessMch(sellerEt);

		AppSession.fillLoginAccount(userNameText);
		
		// A stored role of -1 falls back to 0. Any other stored value is used as is, and one
		// outside 0 to 2 leaves no button checked.
		loginRole = AppSession.getLoginRole() != -1 ? AppSession.getLoginRole() : 0;

		switch (loginRole) {
			case 0:
				fenDianRoleRb.setChecked(true);
				break;
			case 1:
				platformRoleRb.setChecked(true);
				break;
			case 2:
				quDaoRoleRb.setChecked(true);
				break;
		}

		// The listener is attached after the initial check, so pre-selecting the stored role
		// doesn't run toggleUserNameHint.
		loginUserRoleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
					case R.id.fen_dian_role_rb:
						loginRole = 0;
						break;
					case R.id.qu_dao_role_rb:
						loginRole = 2;
						break;
					case R.id.platform_role_rb:
						loginRole = 1;
						break;
				}
				toggleUserNameHint();
			}
		});
		
		ActivityHelper.setup(this);
	}

	@OnClick(R.id.login_seller_notice_iv)
	public void showNoticeDialog(View view) {
		final MessageDialog dialog = new MessageDialog(this, 1);
		dialog.setMessage("商户名是您的品牌商设置的唯一标识");
		dialog.setOnConfirmListener(new MessageDialog.OnConfirmListener() {
			@Override
			public void onConfirm(View v) {
				dialog.dismissDialog();
			}
		});
		dialog.showDialog();
	}

	@OnClick(R.id.login_password_see_change_iv)
	public void togglePwdShown(View view) {
		// The tag records whether the password is visible; each tap flips it together with the
		// icon and the transformation.
		boolean isPwdShown = (Boolean) view.getTag();
		if (isPwdShown) {
			view.setTag(false);
			((ImageView) view).setImageResource(R.drawable.ic_eye_close);
			passWordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			view.setTag(true);
			((ImageView) view).setImageResource(R.drawable.ic_eye_activation);
			passWordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		passWordText.postInvalidate();

		Editable password = passWordText.getText();
		// The cursor goes to the trimmed length: for "abc " the length 4 trims to 3, placing the
		// cursor before the trailing space.
		int pos = password.toString().trim().length();
		passWordText.setSelection(pos);
	}

	@OnClick(R.id.login_submit_btn)
	public void submitLogin(View view) {
		// Passes the fields in the order username, password, seller, plus the current role code.
		new LoginWork(this).login(enterInViews, getLoginRole());
	}

	private int getLoginRole() {
		LogUtils.logTaggedInfo(TAG, "loginRole:" + loginRole);
		return loginRole;
	}

	/**
	 * 切换不同角色登陆用户名的提示
	 */
	private void toggleUserNameHint() {
		//分店账号/渠道商账号/平台账号
		if (getLoginRole() == 1) {
			// Codes 1 and 2 get their own hints; 0 and any other code fall through to the last
			// branch.
			userNameText.setHint("请输入您的平台账号");//平台
		} else if (getLoginRole() == 2) {
			userNameText.setHint("请输入您的渠道商账号");//渠道商
		} else {
			userNameText.setHint("请输入您的分店账号");//分店
		}
	}
}
