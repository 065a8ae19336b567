/*
 * Wraps the sign-up POST request in an rx Observable. Each subscription sends one request; a
 * success response emits a fixed string and completes, and onResponseData reports the response
 * message as an error.
 */
package app.elsator.couponverify.presenter;

import app.elsator.api.ApiClient;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class SignUpModelImpl implements SignUpContract.SignUpModel {
    @Override
    public Observable<String> postSignUp(final BaseActivity activity,final String storeId,final String mobile) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                ApiClient.getInstance().signUp(storeId, mobile, new ApiRequest(activity,true,false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        // The response body is not read, so subscribers learn only that the call
                        // succeeded.
                        subscriber.onNext("成功啦");
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int requestState) {

                    }

                    @Override
                    public void onResponseData(ApiResponse response) {
                        super.onResponseData(response);
                        // super runs first, then the response message travels as the error text
                        // the presenter shows in a toast.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
