/*
 * Exposes the paged sign-up customer request as an observable that emits the raw ApiResponse and
 * leaves parsing to the presenter. The request is sent only when the observable is subscribed,
 * using the given store, activity id, page index and page size.
 */
package app.elsator.signup;

import app.elsator.api.ApiClient;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import rx.Observable;
import rx.Subscriber;

public class SignUpCustomerModel {

	public Observable<ApiResponse> fetchSignUpCustomers(final BaseActivity activity, final String storeId, final String activityId, final int pageIndex, final int pageSize) {
		return Observable.create(new Observable.OnSubscribe<ApiResponse>() {
			@Override
			public void call(final Subscriber<? super ApiResponse> subscriber) {
				ApiRequest apiRequest = new ApiRequest(activity) {
					@Override
					public void onSuccessResponse(ApiResponse response) throws Exception {
						// The whole response is forwarded so the presenter can read both the list
						// and the counters from it.
						subscriber.onNext(response);
						subscriber.onCompleted();
					}

					@Override
					public void onRequestStateChanged(int state) {
						subscriber.onError(new Throwable("request state " + state));
					}
				};
				ApiClient.getInstance().getSignUpCustomers(storeId, activityId, pageIndex, pageSize, apiRequest);
			}
		});
	}
}
