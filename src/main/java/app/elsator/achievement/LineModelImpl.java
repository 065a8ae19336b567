/*
 * Turns the regular and online line-achievement requests of ApiClient into RxJava observables; the
 * two differ only in which ApiClient method they call. On subscription each sends the six filters
 * with an ApiRequest bound to the activity, parses the result into a LineAchievementBean, emits it
 * and completes. Responses delivered through onResponseData end the stream with an error built
 * from the response message.
 */
package app.elsator.achievement;

import app.elsator.api.ApiClient;
import app.elsator.model.javabean.achievement.LineAchievementBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import rx.Observable;
import rx.Subscriber;

public class LineModelImpl implements LineAchievementContract.LineModel {
    @Override
    public Observable<LineAchievementBean> fetchLineAchievement(final BaseActivity activity
            , final String startDate
            , final String endDate
            , final String goodsId
            , final String type
            , final String orderId
            , final String storeId) {
        // Nothing is requested until subscription, and each subscription sends a fresh request
        // with the captured parameters.
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public  void call(final Subscriber<? super LineAchievementBean> subscriber) {
                ApiClient.getInstance().getLineAchievement(startDate, endDate, goodsId, type, orderId, storeId, new ApiRequest(activity, true, false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        // The parsed bean is emitted before onCompleted; the presenter renders
                        // only on onNext.
                        LineAchievementBean data = new JsonHelper<LineAchievementBean>().fromJson(response.getResult(), LineAchievementBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int state) {

                    }

                    @Override
                    public void onResponseData(ApiResponse response) {
                        // After the base handling, the stream ends with an error whose message the
                        // presenter shows as a toast.
                        super.onResponseData(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }

        });
    }

    @Override
    public Observable<LineAchievementBean> fetchOnlineLineAchievement(final BaseActivity activity
            , final String startDate
            , final String endDate
            , final String goodsId
            , final String type
            , final String orderId
            , final String storeId) {
        return Observable.create(new Observable.OnSubscribe<LineAchievementBean>() {
            @Override
            public  void call(final Subscriber<? super LineAchievementBean> subscriber) {
                // Same flow as the regular variant. Only the endpoint differs, and the result is
                // parsed into the same bean type.
                ApiClient.getInstance().getOnlineLineAchievement(startDate, endDate, goodsId, type, orderId, storeId, new ApiRequest(activity, true, false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        LineAchievementBean data = new JsonHelper<LineAchievementBean>().fromJson(response.getResult(), LineAchievementBean.class);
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
