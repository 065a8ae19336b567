package app.elsator.view.agencyAnalysis;

import java.util.List;

/**
 * 公共的显示加载状态界面
 *
 */
public interface DataLoadView<T> {


    /**
     * 加载数据错误
     * @param throwable 错误类型
     * @param requestType 请求类型
     */
    void loadDataError(Throwable throwable , int requestType);


    /**
     * 数据加载成功
     */
    void loadDataSuccess(T t, int requestType);


    /**
     * 数据加载成功
     */
    void loadDataSuccess(List<T> t, int requestType);

    /**
     * 显示加载界面
     */
    void showProgress(int requestType);

    /**
     * 关闭显示进度
     */
    void hideProgress(int requestType);

    /**
     * 提示信息
     */
    void toast(String content , int  requestType);
}
