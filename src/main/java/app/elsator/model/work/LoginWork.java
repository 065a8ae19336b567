/*
 * Validates the login form, sends the login request, and on a parsed customer saves it to the
 * database, reloads the session, opens the main screen for the role and stores session settings.
 * The role argument decides both the seller type and the screen: 0 store, 1 seller, 2 agency.
 */
package app.elsator.model.work;

import android.content.Intent;
import android.widget.EditText;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.core.DbManager;
import app.elsator.model.javabean.CustomerBean;
import app.elsator.view.login.MainAgencyActivity;
import app.elsator.view.login.MainSellerActivity;
import app.elsator.view.login.MainStoreActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.base.BaseActivity;

import java.util.List;

public class LoginWork {
	private BaseActivity activity;

	public LoginWork(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param loginInfo
	 *            账号、密码、商户名
	 * @param role
	 *            店长（0）、店员（1）、加盟商（2）
	 */
	public void login(List<EditText> loginInfo, final int role) {
		// A null list or one with fewer than three fields does nothing and shows no message;
		// fields are read as account, password, then business name, each trimmed.
		if (loginInfo != null && loginInfo.size() >= 3) {
			final String account = loginInfo.get(0).getText().toString().trim();
			String password = loginInfo.get(1).getText().toString().trim();
			String businessMch = loginInfo.get(2).getText().toString().trim();
			// The business name is checked first, so when several fields are empty its toast is
			// the one shown.
			if (StringUtils.isEmpty(businessMch)) {
				ToastUtil.show(activity, "请输入正确的商户名");
				return;
			} else if (StringUtils.isEmpty(account)) {
				ToastUtil.show(activity, "账号不能为空!");
				return;
			} else if (StringUtils.isEmpty(password)) {
				ToastUtil.show(activity, "密码不能为空!");
				return;
			}

			// Saved before the request is sent, so it stays even if login fails.
			AppSession.saveBusinessMch(businessMch);
			ApiClient.getInstance().login(account, password, businessMch, role, new ApiRequest(activity, true) {

				@Override
				public void onRequestStateChanged(int state) {
				}

				@Override
				public void onSuccessResponse(ApiResponse response) throws Exception {
					JsonHelper<CustomerBean> customerHelper = new JsonHelper<>();
					CustomerBean customer = customerHelper.fromJson(response.getResult(), CustomerBean.class);
					// A result that does not parse to a customer ends the callback with no screen
					// change and no message.
					if (customer != null) {
						// The customer is written to the database first, and AppSession then
						// reloads it from there.
						DbManager.getInstance(activity).saveStoreInfo(customer);
						AppSession.loadCustomerFromDb(activity);

						/**
						 * 跳转到相应的调用界面
						 */

						switch (role) {
							case 0:
								AppSession.saveSellerType(AppSession.storeTypeValue);
								activity.startActivity(new Intent(activity, MainStoreActivity.class), true);
								break;
							case 1:
								AppSession.saveSellerType(AppSession.sellerTypeValue);
								activity.startActivity(new Intent(activity, MainSellerActivity.class), true);
								break;
							case 2:
								AppSession.saveSellerType(AppSession.agencyTypeValue);
								activity.startActivity(new Intent(activity, MainAgencyActivity.class), true);
								break;
							// Other role values open no screen, but the account, role and settings
							// below are still saved.
							default:
								break;
						}
						AppSession.saveLoginAccount(account);
						AppSession.saveLoginRole(role);
						AppSession.saveH5Url(response.optResultString("html5Url"));
						AppSession.saveStoreCommission(response.optResultInt("isOpenCommission") == 1);
						// Goods-tag settings come from the same result JSON as the customer.
						GoodsTagStore goodsTagStore = new GoodsTagStore(activity);
						goodsTagStore.saveGoodsTag(response.getResult());
					}
				}

			});
		}
	}

}
