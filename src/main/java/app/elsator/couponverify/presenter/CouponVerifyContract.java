/*
 * Declares the contract between the coupon verification screen, its presenter and the sign-up info
 * model. The presenter runs a scan-purchase write-off or a sign-up info lookup. It reports results
 * by asking the view to open the matching page, show a toast or show a message dialog.
 */
package app.elsator.couponverify.presenter;

import android.content.Context;

import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

public interface CouponVerifyContract {
    interface CouponVerifyPresenter {
        /**
         * 扫码购核销
         * @param context
         * @param storeId
         * @param scanPurchaseCode
         */
        void writeOffScanBuy(Context context, String storeId, String scanPurchaseCode);

        /**
         * 获取活动报名信息
         * @param storeId
         * @param mobile
         */
        void loadSignUpInfo(String storeId, String mobile);

    }

    interface CouponVerifyView {
        /**
         * 跳转扫码购核销页面
         * @param scanPurchaseOrderBean
         */
        void toScanBuyWriteOff(ScanPurchaseOrderBean scanPurchaseOrderBean);

        /**
         * Serves the presenter both as the request context and as the lifecycle source its
         * subscriptions are bound to.
         */
        BaseActivity getAppContext();

        void toast(String msg);

        /**
         * 跳转活动报名信息页面
         * @param data
         * @param signUpCode
         */
        void toActivitySignUpInfoPage(ActivitySignUpInfoBean data, String signUpCode);

        /**
         * 展示提示框
         * @param errorMsg
         */
        void showMsgDialog(String errorMsg);
    }

    interface SignUpInfoModel {
        Observable<ActivitySignUpInfoBean> getSignUpInfo(BaseActivity activity,String storeId,String mobile);
    }
}
