/*
 * Adapts ApiClient's callback requests to RxJava 1 streams. Both public methods build an
 * Observable and hand its subscriber to newRequest, which turns the ApiRequest callbacks into
 * onNext and onCompleted, or into onError.
 */
package app.elsator.model.response.agencyanalysis;

import android.app.Activity;

import app.elsator.api.ApiClient;

import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import rx.Observable;
import rx.Subscriber;

/**
 * 顾客分析Model：每个方法在订阅时发出请求，成功时发出 Result 文本后结束，失败的回复以其 Message 报错。
 */
public class AgentCustomerModel {

    /**
     * 顾客购买次数分析；Result 是一个 AgentCustomerBean。
     */
    public Observable<String> getChannelBuyTimes(final Activity activity, final String dateType, final String jsonDate,
                                                 final String filterStoreId, final int startCategory) {
        // Observable.create is cold: the request runs once per subscription, so subscribing twice
        // sends it twice and not subscribing sends nothing.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getChannelBuyTimes(dateType, jsonDate, filterStoreId, startCategory,
                        newRequest(activity, subscriber));
            }
        });
    }

    /**
     * 品牌或渠道的门店列表；Result 是 [{storeId, storeName}] 数组。
     */
    public Observable<String> getAgentCustomers(final Activity activity, final String pageIndex, final String pageSize) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().getAgentCustomers(pageIndex, pageSize, newRequest(activity, subscriber));
            }
        });
    }

    /**
     * Each subscription gets its own ApiRequest, bound to the activity and to that subscriber.
     */
    private ApiRequest newRequest(Activity activity, final Subscriber<? super String> subscriber) {
        return new ApiRequest(activity) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                subscriber.onNext(response.getResult());
                // Completing right after the single value ends the stream, so the subscriber sees
                // exactly one item on success.
                subscriber.onCompleted();
            }

            // State changes are not forwarded, so the stream carries just the result or an error.
            @Override
            public void onRequestStateChanged(int state) {

            }

            @Override
            public void onResponseData(ApiResponse response) {
                subscriber.onError(new Throwable(response.getMessage()));
            }
        };
    }
}
