/*
 * Fetches courier tracking data for the express number set through setExpressNo and the company
 * passed to each load, and hands the result or an error to the view. A loading flag allows only
 * one request at a time, and the view's loading indicator is shown and hidden around each request.
 * setExpressNo must be called before loadExpressInfo, and the context must be an Activity.
 */
package app.elsator.express;

import android.app.Activity;
import android.content.Context;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.order.ExpressInfoBean;
import app.elsator.view.order.ExpressDataView;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

/**
 * 查询物流信息控制层
 *
 */
public class ExpressInfoPresenter {

    private Context context;
    private ExpressDataView<ExpressInfoBean> expressView;
    /**
     * True from the start of a load until success, a request state callback, or the empty-number
     * branch clears it; calls made meanwhile are ignored.
     */
    private boolean loading;
    private String expressNo;

    public ExpressInfoPresenter(Context context, ExpressDataView<ExpressInfoBean> expressView) {
        super();
        this.context = context;
        this.expressView = expressView;
    }

    /**
     * 加载物流信息数据
     */
    public void loadExpressInfo(final String expressCompany) {
        if (loading) {
            return;
        }
        loading = true;
        expressView.showLoading();
        // The cast throws ClassCastException if the presenter was built with a context that is not
        // an Activity.
        ApiRequest request = new ApiRequest((Activity) context) {

            @Override
            public void onSuccessResponse(ApiResponse apiResponse) throws Exception {
                expressView.hideLoading();
                loading = false;
                JsonHelper<ExpressInfoBean> helper = new JsonHelper<ExpressInfoBean>();
                ExpressInfoBean infoBean = helper.fromJson(apiResponse.getResult(), ExpressInfoBean.class);
                // The company is passed back with the bean so the view can tell which company's
                // data arrived.
                expressView.onDataLoaded(expressCompany, infoBean);
            }

            @Override
            public void onRequestStateChanged(int state) {
                // Any state change the request reports hides the indicator, reports an error for
                // this company, and frees the presenter for another load.
                expressView.hideLoading();
                expressView.onDataError(expressCompany);
                loading = false;
            }
        };
        // Error toasts are off, so the view shows any failure itself through onDataError.
        request.setShowErrorToast(false);
        // When no express number has been set, no request is sent and the load ends at once.
        if (!StringUtils.isEmpty(expressNo)) {
            ApiClient.getInstance().getExpressInfo(AppSession.customer.getStoreId(), expressNo, expressCompany, request);
        } else {
            expressView.hideLoading();
            loading = false;
        }
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }
}
