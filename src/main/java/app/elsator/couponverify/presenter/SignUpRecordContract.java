/*
 * Declares the paged sign-up record flow: the presenter asks the model for one page by store, page
 * index and page size, and the view shows the parsed record list or a message.
 */
package app.elsator.couponverify.presenter;

import app.elsator.model.javabean.couponVerify.ActivitySignUpRecordListBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

public interface SignUpRecordContract {
    interface SignUpRecordPresenter {
        void loadSignUpRecords(String storeId, int indexPage, int pageSize);
    }

    interface SignUpRecordView {
        void showSignUpRecords(ActivitySignUpRecordListBean data);

        void showMessage(String msg);

        BaseActivity getAppContext();
    }

    interface SignUpRecordModel {
        Observable<ActivitySignUpRecordListBean> getSignUpRecords(BaseActivity activity, String storeId, int indexPage, int pageSize);
    }
}
