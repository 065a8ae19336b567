/*
 * Callbacks a logistics screen implements to receive loading state, loaded results and errors.
 */
package app.elsator.view.order;

/**
 * 物流信息页面：加载中、加载完成、数据、失败
 */
public interface ExpressDataView<T> {

    void showLoading();

    void hideLoading();

    void onDataLoaded(String methodName, T result);

    void onDataError(String errorMessage);
}
