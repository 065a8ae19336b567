/*
 * Wraps the callback-based sign-up info request in an rx Observable. Each subscription starts a
 * new request. A success response is parsed into one bean, emitted and followed by completion,
 * while onResponseData turns the response message into an error.
 */
package app.elsator.couponverify.presenter;

import app.elsator.api.ApiClient;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import rx.Observable;
import rx.Subscriber;

public class SignUpInfoModelImpl  implements CouponVerifyContract.SignUpInfoModel{
    @Override
    public Observable<ActivitySignUpInfoBean> getSignUpInfo(final BaseActivity activity,final String storeId,final String mobile) {
        return Observable.create(new Observable.OnSubscribe<ActivitySignUpInfoBean>() {
            @Override
            public void call(final Subscriber<? super ActivitySignUpInfoBean> subscriber) {
                ApiClient.getInstance().getSignUpInfo(storeId, mobile, new ApiRequest(activity,true,false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        JsonHelper<ActivitySignUpInfoBean> jsonHelper = new JsonHelper<>();
                        ActivitySignUpInfoBean data = jsonHelper.fromJson(response.getResult(), ActivitySignUpInfoBean.class);
                        // Emits whatever fromJson returns for the result string, then completes,
                        // so a success callback yields exactly one item.
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int requestState) {

                    }

                    @Override
                    public void onResponseData(ApiResponse response) {
                        // super runs first so the base request keeps its own handling; the wrapped
                        // message then becomes the text the presenter shows in its dialog.
                        super.onResponseData(response);
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
