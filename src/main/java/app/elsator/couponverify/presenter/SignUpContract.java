/*
 * Declares the sign-up flow: the presenter posts a sign-up for a store and mobile number, the
 * model returns an Observable of the outcome, and the view shows success or a toast.
 */
package app.elsator.couponverify.presenter;

import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

public interface SignUpContract {
    interface SignUpPresenter {
        void signUp(String storeId, String mobile);
    }

    interface SignUpView {
        void showActivitySignUpInfoData(ActivitySignUpInfoBean data);

        void signUpSuccess();

        void toast(String msg);

        BaseActivity getAppContext();
    }

    interface SignUpModel {
        Observable<String> postSignUp(BaseActivity activity, String storeId, String mobile);
    }
}
