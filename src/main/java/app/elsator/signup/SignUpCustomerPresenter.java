/*
 * Loads one page of sign-up customers. The model's raw response is mapped on an I/O thread into a
 * customer list plus three counters. The result is then delivered to the view on the main thread,
 * bound to the activity's lifecycle. The counters travel through fields because map can return
 * only the list.
 */
package app.elsator.signup;

import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;
import app.elsator.view.activityRecord.CustomerSignUpActivity;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;
import rx.functions.Func1;

public class SignUpCustomerPresenter {

	private CustomerSignUpActivity activity;
	private SignUpCustomerView view;
	private SignUpCustomerModel model;

	/**
	 * Set in map before the list is emitted, and read in the success action, which runs after that
	 * on the main thread.
	 */
	int alreadySignNum;
	int noSignNum;
	int totalCount;

	public SignUpCustomerPresenter(CustomerSignUpActivity activity, SignUpCustomerView view) {
		this.activity = activity;
		this.view = view;
		if (model == null)
			model = new SignUpCustomerModel();
	}

	/**
	 * The activity parameter is used for the request, while lifecycle binding uses the activity
	 * given to the constructor.
	 */
	public void loadSignUpCustomers(BaseActivity activity, final String storeId, final String activityId, int pageIndex, int pageSize) {
		model.fetchSignUpCustomers(activity, storeId, activityId, pageIndex, pageSize).map(new Func1<ApiResponse, List<SignUpCustomerBean>>() {
			@Override
			public List<SignUpCustomerBean> call(ApiResponse response) {
				JsonHelper<SignUpCustomerBean> jsonHelper = new JsonHelper<>();
				List<SignUpCustomerBean> customers = null;
				try {
					// If parsing throws, the stream ends with that error instead of a list.
					customers = jsonHelper.fromJsonList(response.optResultString("customerList"), SignUpCustomerBean.class);
					alreadySignNum = response.optResultInt("alreadySignNum");
					noSignNum = response.optResultInt("noSignNum");
					// totalCount comes from the response's total rather than from the result body.
					totalCount = response.getTotal();
				} catch (JSONException e) {
					e.printStackTrace();
					throw rx.exceptions.Exceptions.propagate(e);
				}

				return customers;
			}
		}).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(this.activity.bindToLifecycle()).subscribe(new Action1<List<SignUpCustomerBean>>() {
			@Override
			public void call(List<SignUpCustomerBean> result) {
				view.requestSuccess(result, alreadySignNum, noSignNum, totalCount);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// Any failure, whether from the request or from parsing, is reported without
				// detail.
				view.requestError();
			}
		});
	}
}
