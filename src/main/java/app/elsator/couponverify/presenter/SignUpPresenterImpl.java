/*
 * Runs a sign-up through the model and reports the outcome to the view: the request is bound to
 * the view's lifecycle, moved from io to the main thread, and ends in signUpSuccess or a toast
 * with the error message.
 */
package app.elsator.couponverify.presenter;

import app.elsator.util.RxSchedulers;

import rx.functions.Action1;

public class SignUpPresenterImpl implements SignUpContract.SignUpPresenter {
    private SignUpContract.SignUpView view;
    private SignUpContract.SignUpModel model;
    public SignUpPresenterImpl(SignUpContract.SignUpView view) {
        this.view = view;
        this.model = new SignUpModelImpl();
    }

    @Override
    public void signUp(final String storeId, String mobile) {
        model.postSignUp(view.getAppContext(),storeId,mobile)
                .compose(view.getAppContext()
                        .bindToLifecycle())
                .compose(RxSchedulers.<String>ioToMain())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // The emitted string is ignored; receiving any value counts as
                                // success.
                                view.signUpSuccess();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.toast(throwable.getMessage());
                            }
                        }
                );
    }
}
