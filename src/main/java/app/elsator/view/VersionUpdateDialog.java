/*
 * Shows a dialog with update information from an UpdataInfoModel and acts on it in one of two
 * modes. In update mode it offers cancel, or exit for a forced update, plus an update button; that
 * button requests storage write permission and, once granted, hands the model to
 * UpdateListener.onDownload. In uninstall mode it checks whether the package returned by
 * getNewPackageName is installed. If it is, it launches that app, opens this app's settings page
 * and ends the process; if not, it starts the same download path. Forced updates hide the close
 * icon and make cancelling exit the app.
 */
package app.elsator.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.helper.ViewStyleHelper;

import com.blankj.utilcode.util.AppUtils;
import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.widget.BaseDialog;

/**
 * 版本更新的弹出框
 */
public class VersionUpdateDialog extends BaseDialog {

	private static final String SCHEME = "package";
	private UpdataInfoModel updateInfoBean;
	private Activity activity;

	// 版本更新的监听
	public interface UpdateListener {
		// 取消按钮的点击事件
		void onCancel();

		// 开始下载的监听
		void onDownload(UpdataInfoModel info);
	}

	private UpdateListener onUpdateListener;

	public UpdateListener getOnUpdateListener() {
		return onUpdateListener;
	}

	public void setOnUpdateListener(UpdateListener onUpdateListener) {
		this.onUpdateListener = onUpdateListener;
	}

	/**
	 * Fields are set before init because init reads updateInfoBean. Back presses and outside
	 * touches cannot close the dialog, so only its buttons do.
	 */
	public VersionUpdateDialog(Activity activity, UpdataInfoModel updateInfoBean) {
		super(activity, R.layout.dialog_version_update, R.style.dialog_common);
		this.activity = activity;
		this.updateInfoBean = updateInfoBean;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		init();
	}

	@Override
	public void init() {
		super.init();
		ImageView closeIv = (ImageView) findViewById(R.id.dialog_version_update_close_iv);
		if (updateInfoBean.isForceUpdate()) {
			// INVISIBLE keeps the icon's space in the layout, and no click listener is attached,
			// so the dialog cannot be closed this way.
			closeIv.setVisibility(View.INVISIBLE);
		} else {
			closeIv.setVisibility(View.VISIBLE);
			closeIv.setOnClickListener(this);
		}

		TextView versionTv = (TextView) findViewById(R.id.dialog_version_update_version_tv);
		// Concatenation hands setText a CharSequence, so a numeric version code is shown as text.
		versionTv.setText("" + updateInfoBean.getVersionCode());

		TextView contentTv = (TextView) findViewById(R.id.dialog_version_update_content_tv);
		StringUtils.setText(contentTv, updateInfoBean.getDescription());
		LinearLayout updateLayout = (LinearLayout) findViewById(R.id.dialog_version_update_ll);
		LinearLayout uninstallLayout = (LinearLayout) findViewById(R.id.dialog_version_uninstall_ll);
		if (!updateInfoBean.isUnInstall()) {
			updateLayout.setVisibility(View.VISIBLE);
			uninstallLayout.setVisibility(View.GONE);

			Button cancelBtn = (Button) findViewById(R.id.dialog_version_update_cancel_btn);
			cancelBtn.setOnClickListener(this);
			ViewStyleHelper.getInstance().setCancelStyle(cancelBtn, 20);
			if (updateInfoBean.isForceUpdate()) {
				cancelBtn.setText("退出");
			}
			Button updateBtn = (Button) findViewById(R.id.dialog_version_update_btn);
			updateBtn.setOnClickListener(this);
			ViewStyleHelper.getInstance().setConfirmStyle(updateBtn, 20);
		} else {
			updateLayout.setVisibility(View.GONE);
			uninstallLayout.setVisibility(View.VISIBLE);

			Button uninstallCancelBtn = (Button) findViewById(R.id.dialog_version_unintall_cancel_btn);
			uninstallCancelBtn.setOnClickListener(this);
			ViewStyleHelper.getInstance().setCancelStyle(uninstallCancelBtn, 20);
			// Installed state is checked here, again below and again on click, so the button acts
			// on the state at the time of the tap.
			if (isAppInstalled(context, updateInfoBean.getNewPackageName())) {
				uninstallCancelBtn.setVisibility(View.GONE);
				contentTv.setText("您已安装升级版店铺助手");
				View contentSv = findViewById(R.id.dialog_version_update_content_sv);
				// The content area now wraps its text, and the close icon is moved down 42dp to
				// suit the shorter message.
				contentSv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIv.getLayoutParams();
				layoutParams.topMargin = DensityUtils.dip2px(context, 42);
			} else {
				uninstallCancelBtn.setVisibility(View.VISIBLE);
			}

			Button uninstallBtn = (Button) findViewById(R.id.dialog_version_update_uninstall_btn);
			uninstallBtn.setOnClickListener(this);
			ViewStyleHelper.getInstance().setConfirmStyle(uninstallBtn, 20);
			if (isAppInstalled(context, updateInfoBean.getNewPackageName())) {
				uninstallBtn.setText("卸载并前往新应用");
				View versionRl = findViewById(R.id.dialog_version_update_rl);
				versionRl.setBackgroundResource(R.drawable.bg_update_popup_uninstall);
				TextView titleTv = (TextView) findViewById(R.id.dialog_version_update_title_tv);
				titleTv.setVisibility(View.INVISIBLE);
				versionTv.setVisibility(View.INVISIBLE);
				contentTv.setTextSize(15);
				contentTv.setGravity(Gravity.CENTER_HORIZONTAL);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
				lp.topMargin = DensityUtils.dip2px(context, 30);
			} else {
				View versionRl = findViewById(R.id.dialog_version_update_rl);
				versionRl.setBackgroundResource(R.drawable.bg_update_popup);
				uninstallBtn.setText("立即下载");
			}
		}
	}

	/**
	 * Returns true when PackageManager finds the package. A missing package raises
	 * NameNotFoundException, which leaves packageInfo null and yields false.
	 */
	private boolean isAppInstalled(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.dialog_version_update_close_iv:
		case R.id.dialog_version_update_cancel_btn:
			// Nothing happens here if no listener is set, apart from the dismiss below. A forced
			// update calls AppUtils.exitApp() instead of onCancel.
			if (onUpdateListener != null) {
				if (updateInfoBean.isForceUpdate()) {
					AppUtils.exitApp();
				} else {
					onUpdateListener.onCancel();
				}
			}
			dismiss();
			break;

		case R.id.dialog_version_update_btn:
			// 点击立即更新
			onUpdate(true);
			break;
		case R.id.dialog_version_unintall_cancel_btn:
			// Ends the process directly, without calling any listener.
			System.exit(0);
			break;
		case R.id.dialog_version_update_uninstall_btn:
			// Launching the new app and opening the settings page both happen before System.exit,
			// since nothing in this process runs after it.
			if (isAppInstalled(context, updateInfoBean.getNewPackageName())) {
				// 如果升级版已经安装
				toNewApp();
				uninstall();
				System.exit(0);
			} else {
				// 点击立即更新
				onUpdate(false);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * dismissAfter is true for the update-mode button and false in uninstall mode, where the
	 * dialog stays open. The dismiss does not wait for onGranted or onDenied; it runs as soon as
	 * requestPermission returns.
	 */
	private void onUpdate(final boolean dismissAfter) {
		com.sylarix.androidframe.common.permission.PermissionHelper.getInstance().requestPermission(activity, new com.sylarix.androidframe.common.permission.PermissionCallback() {
			@Override
			public void onGranted(String perms) {
				if (onUpdateListener != null) {
					onUpdateListener.onDownload(updateInfoBean);
				}
			}

			@Override
			public void onDenied(String perm) {
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (dismissAfter) {
			dismiss();
		}
	}

	private void toNewApp() {
		PackageManager packageManager = context.getPackageManager();
		// Launches the new package's entry activity in a new task.
		Intent intent = packageManager.getLaunchIntentForPackage(updateInfoBean.getNewPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void uninstall() {
		Intent intent = new Intent();
		intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Opens the application details screen for package app.elsator, where the user can
		// uninstall it.
		Uri uri = Uri.fromParts(SCHEME, "app.elsator", null);
		intent.setData(uri);
		context.startActivity(intent);
	}
}
