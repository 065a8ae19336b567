/*
 * Wraps the paged sign-up record request in an rx Observable so the presenter can compose it with
 * lifecycle and scheduler transformers. Each subscription issues one request with the given store,
 * page index and page size. A success response is parsed into one list bean, emitted and
 * completed, and onResponseData turns the response message into an error.
 */
package app.elsator.couponverify.presenter;

import app.elsator.api.ApiClient;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import rx.Observable;
import rx.Subscriber;

public class SignUpRecordModelImpl implements SignUpRecordContract.SignUpRecordModel {
    @Override
    public Observable<ActivitySignUpRecordListBean> getSignUpRecords(final BaseActivity activity,final String storeId,final int indexPage,final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<ActivitySignUpRecordListBean>() {
            @Override
            public void call(final Subscriber<? super ActivitySignUpRecordListBean> subscriber) {
                ApiClient.getInstance().getSignUpRecords(storeId, indexPage, pageSize, new ApiRequest(activity,true,false) {
                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        JsonHelper<ActivitySignUpRecordListBean> helper = new JsonHelper<>();
                        // The whole result string is parsed as a single list bean, not as a list
                        // of beans.
                        ActivitySignUpRecordListBean data = helper.fromJson(response.getResult(), ActivitySignUpRecordListBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRequestStateChanged(int requestState) {

                    }

                    @Override
                    public void onResponseData(ApiResponse response) {
                        super.onResponseData(response);
                        // Calling super first keeps the base request's handling; the message then
                        // reaches the view through showMessage.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }
                });
            }
        });
    }
}
