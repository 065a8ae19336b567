package app.elsator.web;

/**
 * webview网页获取标题回调接口
 *
 */
public interface TitleCallback {

    /**
     * 讲标题更新到界面
     *
     */
    void onTitleReceived(String title);
}
