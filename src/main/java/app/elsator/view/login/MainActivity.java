/*
 * Base for the main screens after login. onCreate lets the subclass build its content through
 * onMainCreate and registers a push alias for the session's role. It then listens for the
 * ACTION_CLOSE_MAIN broadcast, marks the app started and asks for storage permission. Back presses
 * go through a double-press check; its second press sets isExit, which onDestroy turns into
 * System.exit(0).
 */
package app.elsator.view.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.helper.ActivityHelper;
import app.elsator.model.work.LogoutWork;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.permission.PermissionManager;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.LogUtils;

import welrevio.umengcenter.push.PushManager;

public abstract class MainActivity extends RealBaseActivity {
	protected Context mContext;

	/** 二维码识别成功返回码 */
	protected static int FROM_MESSAGE_ZCING_CODE = 0;

	abstract protected void onMainCreate(Bundle savedInstanceState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		// Subclass setup runs first, before the push and broadcast registration below.
		onMainCreate(savedInstanceState);

		if (AppSession.hasStoreLoaded()) {
			PushManager pushManager = new PushManager(this);
			// Roles are tested in the order business, store, channel, and only the first match
			// registers an alias; with no matching role no push is started.
			if (AppSession.isBusinessRole()) {// 品牌商
				pushManager.start("LdyBusiness" + AppSession.customer.getBusinessId(), "kUMessageAliasTypeTaobao");
			} else if (AppSession.isStoreRole()) {// 店铺
				pushManager.start("LdyStore" + AppSession.customer.getStoreId(), "kUMessageAliasTypeTaobao");
			} else if (AppSession.isChannelRole()) { // 渠道商
				pushManager.start("LdyChannel" + AppSession.customer.getChannelId(), "kUMessageAliasTypeTaobao");
			}
		}

		// 接收关闭主界面的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_CLOSE_MAIN");
		setIntentFilter(filter);

		App.getContext().setAppStart(true);
		
        // A grant needs no action and a denial is only logged, so the screen carries on either
        // way.
        PermissionManager.getInstance().requestPermission(this, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {

            }

            @Override
            public void onDenied(String permission) {
            	LogUtils.logTaggedInfo(BaseActivity.TAG, "---------onfail:" + permission);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        	
        ActivityHelper.setup(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// isExit is true only after a confirmed double back press; a close broadcast finishes with
		// it false, so the process stays alive.
		if (isExit) {
			System.exit(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate.
		new LogoutWork(this).logout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for this request code with a non-empty code extra is toasted, whatever the
		// result code.
		if (requestCode == FROM_MESSAGE_ZCING_CODE) {
			if (data != null) {
				String code = data.getStringExtra("code");
				if (!StringUtils.isEmpty(code))
					ToastUtil.showToast(this, code);
			}
		}
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		if (intent == null || intent.getAction() == null)
			return;
		if (intent.getAction().equalsIgnoreCase("ACTION_CLOSE_MAIN")) {
			isExit = false;
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		exitApp();
	}

	private boolean isExit;
	private long exitTime = 0;

	public void exitApp() {
		// exitTime starts at 0, so the first press always shows the toast. Example: a press at
		// 10,000 ms stores that time; another at 11,500 ms, 1,500 apart, exits, while one at
		// 12,500 ms shows the toast again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showShortToast(this, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			isExit = true;
			finish();
			App.getContext().setAppStart(false);
		}
	}
}
