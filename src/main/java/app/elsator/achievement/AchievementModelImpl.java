/*
 * Wraps the two callback-style ApiClient requests for achievement detail, regular and online, in
 * RxJava observables. Each observable does nothing until it is subscribed. On subscription it
 * sends the request with an ApiRequest bound to the given activity, parses the result string into
 * the matching bean, emits it once and completes. Responses delivered through onResponseData end
 * the stream with an error carrying the response message, which the presenter shows as a toast.
 */
package app.elsator.achievement;

import app.elsator.api.ApiClient;
import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.OnlineAchievementDetailBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;

import rx.Observable;
import rx.Subscriber;

public class AchievementModelImpl implements AchievementContract.AchievementModel {
    @Override
    public Observable<AchievementDetailBean> fetchAchievementDetail(final BaseActivity activity
            , final String startDate
            , final String endDate
            , final String customerId) {
        // Observable.create defers the network call, so each subscription sends its own request
        // and an observable that is never subscribed sends none.
        return Observable.create(new Observable.OnSubscribe<AchievementDetailBean>() {
            @Override
            public  void call(final Subscriber<? super AchievementDetailBean> subscriber) {
                ApiClient.getInstance().getAchievementDetail(startDate, endDate, customerId, new ApiRequest(activity, true, false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        // The result string is parsed into the bean class. onNext must come before
                        // onCompleted, because the presenter's success action runs only on onNext.
                        AchievementDetailBean data = new JsonHelper<AchievementDetailBean>().fromJson(response.getResult(), AchievementDetailBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {

                    }

                    @Override
                    public void onResponseData(ApiResponse response) {
                        // The base handling runs first. The stream then ends with an error whose
                        // message is the response's message, and the presenter's error action
                        // passes that text to the view's toast.
                        super.onResponseData(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }

        });
    }

    @Override
    public Observable<OnlineAchievementDetailBean> fetchOnlineAchievementDetail(final BaseActivity activity
            , final String startDate
            , final String endDate
            , final String customerId) {
        return Observable.create(new Observable.OnSubscribe<OnlineAchievementDetailBean>() {
            @Override
            public  void call(final Subscriber<? super OnlineAchievementDetailBean> subscriber) {
                ApiClient.getInstance().getOnlineAchievementDetail(startDate, endDate, customerId, new ApiRequest(activity, true, false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        // The raw result and the parsed bean are both logged at error level before
                        // the value is emitted.
                        LogUtils.logError(response.getResult());
                        OnlineAchievementDetailBean data = new JsonHelper<OnlineAchievementDetailBean>().fromJson(response.getResult(), OnlineAchievementDetailBean.class);
                        LogUtils.logError(data.toString());
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {

                    }

                    @Override
                    public void onResponseData(ApiResponse response) {
                        super.onResponseData(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }

        });
    }

}
