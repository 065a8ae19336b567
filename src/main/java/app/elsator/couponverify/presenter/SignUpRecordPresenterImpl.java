/*
 * Loads one page of sign-up records for the view. The model's Observable is bound to the view's
 * lifecycle and switched from io to the main thread. It ends in showSignUpRecords with the parsed
 * bean, or in showMessage with the error text.
 */
package app.elsator.couponverify.presenter;

import app.elsator.util.RxSchedulers;
import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import rx.functions.Action1;

public class SignUpRecordPresenterImpl implements SignUpRecordContract.SignUpRecordPresenter {
    private SignUpRecordContract.SignUpRecordView view;
    private SignUpRecordContract.SignUpRecordModel model;
    public SignUpRecordPresenterImpl(SignUpRecordContract.SignUpRecordView view) {
        this.view = view;
        // The model is built in the constructor, so loadSignUpRecords can be called right after
        // construction.
        this.model = new SignUpRecordModelImpl();
    }

    @Override
    public void loadSignUpRecords(final String storeId, final int indexPage, final int pageSize) {
        // Page index and size go to the model unchanged, and each call issues a fresh request
        // because the model's Observable starts its work on subscription.
        model.getSignUpRecords(view.getAppContext(),storeId,indexPage,pageSize)
                .compose(view.getAppContext().bindToLifecycle())
                .compose(RxSchedulers.<ActivitySignUpRecordListBean>ioToMain())
                .subscribe(new Action1<ActivitySignUpRecordListBean>() {
                               @Override
                               public void call(ActivitySignUpRecordListBean data) {
                                   view.showSignUpRecords(data);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   view.showMessage(throwable.getMessage());
                               }
                           }
                );
    }
}
