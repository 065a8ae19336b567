package app.elsator.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.UpdateConfig;

import com.sylarix.androidframe.Component.download.UpdataInfoModel;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

/**
 * 版本检查：向服务器查询当前版本是否有更新，有则onUpgrade，无更新或查询失败则onNormal。
 */
public class VersionUpgradePresenter {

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
                if (config != null && config.isEnabledFlag()) {
                    view.onUpgrade(new UpdataInfoModel(config.getUpdateTitle(), config.getUpdateNote(),
                            config.isForced(), config.getDownloadUrl()));
                } else {
                    view.onNormal(false);
                }
            }

            @Override
            public void onRequestStateChanged(int state) {
                view.onNormal(false);
            }
        });
    }

    /**
     * 下载新版本：交给系统按下载地址打开，返回时以请求码999回到欢迎页。
     */
    public void downloadUpdate(UpdataInfoModel updataInfo) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(updataInfo.getDownloadUrl())), 999);
    }
}
