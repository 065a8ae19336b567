/*
 * Sends the logout request and saves the returned goods tags. Only when the saved login status is
 * 2 does it clear the session: it records the brand-seller logout, deletes the stored storeInfo
 * rows, nulls AppSession.customer, broadcasts "ACTION_CLOSE_MAIN" and opens the login screen. For
 * any other status, only the goods tags change.
 */
package app.elsator.model.work;

import android.content.Intent;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.core.DbManager;
import app.elsator.view.login.LoginActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.base.BaseActivity;

public class LogoutWork {
	private BaseActivity activity;
	public LogoutWork(BaseActivity activity) {
		this.activity = activity;
	}

	public void logout() {
		ApiClient.getInstance().logout(new ApiRequest(activity, false, false) {

			@Override
			public void onRequestStateChanged(int state) {
			}

			@Override
			public void onSuccessResponse(ApiResponse response) throws Exception {
				GoodsTagStore goodsTagStore = new GoodsTagStore(activity);
				goodsTagStore.saveGoodsTag(response.getResult());
				if (goodsTagStore.isLoginAllowed()) {
					if (!StringUtils.isEmpty(goodsTagStore.getLoginStatusTips())) {
						// The tip is read from preferences twice, once for the check and once for
						// the toast.
						ToastUtil.show(activity, goodsTagStore.getLoginStatusTips());
					}
					AppSession.saveBrandSellerLogout(activity, AppSession.isBusinessRole());
					DbManager.getInstance(activity).getDatabase().execSQL("delete from storeInfo ");
					// After this, code that reads AppSession.customer, such as
					// CustomCaptureWorker, fails until a new login sets it.
					AppSession.customer = null;
					Intent intent = new Intent();
					intent.setAction("ACTION_CLOSE_MAIN");
					activity.sendBroadcast(intent);
					activity.startActivity(new Intent(activity, LoginActivity.class), true);
				}
			}

		});
	}
}
