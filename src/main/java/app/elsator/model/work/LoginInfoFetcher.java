/*
 * Chooses the id matching the session's login role (store id for role 0, business id for role 1,
 * channel id for any other role) and requests login info with that id and the device id. The
 * result reaches only the given callback, and AppSession.customer must be non-null.
 */
package app.elsator.model.work;

import com.sylarix.androidframe.common.system.DeviceUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.base.BaseActivity;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;

public class LoginInfoFetcher {

	/**
	 * 
	 * 功能描述：获取登陆人的相关信息
	 * 
	 * @param callback
	 *            通过callback拿到操作结果
	 */
	public void fetchLoginInfo(BaseActivity activity, ApiRequest callback) {
		DeviceUtils deviceInfo = new DeviceUtils();
		String deviceId = deviceInfo.getDeviceId(activity);
		String roleId = null;
		if (AppSession.customer.getLoginRole() == 0) {
			roleId = AppSession.customer.getStoreId();
		} else if (1 == AppSession.customer.getLoginRole()) {
			roleId = AppSession.customer.getBusinessId();
		} else {
			roleId = AppSession.customer.getChannelId();
		}

		ApiClient.getInstance().getLoginInfo(AppSession.customer.getLoginRole(), roleId, deviceId, callback);
	}
}
