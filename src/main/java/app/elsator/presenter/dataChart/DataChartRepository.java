/*
 * Wraps the statistics API calls in RxJava Observables. Each method builds an Observable that, on
 * every subscription, makes one ApiRequest tied to the given activity and picks an endpoint from
 * the login role in AppSession.customer. Role 1 uses the business endpoints, role 2 the channel
 * endpoints, and role 0 the store endpoints where one exists. A successful response emits the raw
 * result string once and then completes. When no branch matches the role, or the request reports
 * only state changes, no request result is emitted and the Observable neither emits nor completes.
 */
package app.elsator.presenter.dataChart;

import android.app.Activity;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;

import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * 统计图表Repository
 **/
public class DataChartRepository {

    /**
     * 获取销售金额
     */
    public Observable<String> getSaleAmount(final Activity activity, final String dateType, final String jsonDate, final String filterStoreId, final String saleAmountType) {
        // Observable.create defers all work to subscription, so the role check and the request run
        // on whatever thread subscribes: the io scheduler when called from DataChartPresenter.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // The request is built with the activity passed in, which the presenter takes from
                // view.getBaseActivity().
                ApiRequest request = new ApiRequest(activity) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        // One value, then completion; subscribers get exactly one string per
                        // successful response.
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    // Left empty, so a failed or otherwise changed request state sends no error or
                    // completion to the subscriber.
                    @Override
                    public void onRequestStateChanged(int state) {

                    }
                };

                // These four keys go to both the business and channel endpoints; each branch below
                // adds its own owner id.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("DateType", dateType);
                paramsMap.put("JsonDate", jsonDate);
                paramsMap.put("FilterStoreId", filterStoreId);
                paramsMap.put("SaleAmountType", saleAmountType);

                // Only roles 1 and 2 send anything; a store login (role 0) subscribes but gets no
                // value.
                if (AppSession.customer.getLoginRole() == 1) {
                    paramsMap.put("BusinessId", AppSession.customer.getBusinessId());
                    ApiClient.getInstance().getBusinessSaleAmount(paramsMap, request);
                } else if (AppSession.customer.getLoginRole() == 2) {
                    paramsMap.put("ChannelId", AppSession.customer.getChannelId());
                    ApiClient.getInstance().getChannelSaleAmount(paramsMap, request);
                }
            }
        });
    }

    /**
     * 获取订单数量
     */
    public Observable<String> getOrderNum(final Activity activity, final String dateType, final String jsonDate, final String filterStoreId, final String orderNumType) {
        return Observable.create(new Observable.OnSubscribe<String>() {


            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest request = new ApiRequest(activity) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {

                    }
                };

                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("DateType", dateType);
                paramsMap.put("JsonDate", jsonDate);
                paramsMap.put("FilterStoreId", filterStoreId);
                // OrderNumType goes in the shared map for the business and channel branches; the
                // store branch passes it as a separate argument.
                paramsMap.put("OrderNumType", orderNumType);

                if (AppSession.customer.getLoginRole() == 1) {
                    paramsMap.put("BusinessId", AppSession.customer.getBusinessId());
                    ApiClient.getInstance().getBusinessOrderNum(paramsMap, request);
                } else if (AppSession.customer.getLoginRole() == 2) {
                    paramsMap.put("ChannelId", AppSession.customer.getChannelId());
                    ApiClient.getInstance().getChannelOrderNum(paramsMap, request);
                } else if (AppSession.customer.getLoginRole() == 0) {
                    // The store endpoint takes the session's store id and leaves out
                    // filterStoreId, since a store login filters only to itself.
                    ApiClient.getInstance().getStoreOrderNum(AppSession.customer.getStoreId(), dateType, jsonDate, orderNumType, request);
                }
            }
        });
    }

    /**
     * 获取客户信息
     */
    public Observable<String> getCustomerNum(final Activity activity, final String dateType, final String jsonDate, final String filterStoreId) {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest request = new ApiRequest(activity) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {

                    }
                };

                // Here role 0 goes to the store endpoint, 1 to business, and any other role,
                // unknown values included, to the channel endpoint.
                if (AppSession.customer.getLoginRole() == 0) {
                    ApiClient.getInstance().getStoreCustomerNum(AppSession.customer.getStoreId(), dateType, jsonDate, request);
                } else if (AppSession.customer.getLoginRole() == 1) {
                    // Business and channel customer counts take filterStoreId; the store version
                    // does not.
                    ApiClient.getInstance().getBusinessCustomerNum(AppSession.customer.getBusinessId(), dateType, jsonDate, filterStoreId, request);
                } else {
                    ApiClient.getInstance().getChannelCustomerNum(AppSession.customer.getChannelId(), dateType, jsonDate, filterStoreId, request);
                }
            }
        });
    }

    /**
     * 获取渠道门店列表
     */
    public Observable<String> getChannelStoreList(final Activity activity, final String filterStoreId, final String dateType, final String jsonDate) {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiRequest request = new ApiRequest(activity) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        subscriber.onNext(response.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {

                    }
                };

                // Only business and channel logins have a store list; role 0 sends no request, so
                // the subscriber receives nothing.
                if (AppSession.customer.getLoginRole() == 1) {
                    ApiClient.getInstance().getBusinessStoreList(AppSession.customer.getBusinessId(), dateType, jsonDate, request);
                } else if (AppSession.customer.getLoginRole() == 2) {
                    ApiClient.getInstance().getChannelStoreList(AppSession.customer.getChannelId(), dateType, jsonDate, request);
                }
            }
        });
    }
}
