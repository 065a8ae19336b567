/*
 * Presenter for coupon verification that runs two requests and sends their results to the view.
 * writeOffScanBuy calls the scan-purchase write-off API through a callback and, on success, opens
 * the write-off page with the parsed order. loadSignUpInfo subscribes to the sign-up info model's
 * Observable, bound to the view's lifecycle and switched from io to the main thread. It then opens
 * the sign-up info page or shows a dialog with the error message.
 */
package app.elsator.couponverify.presenter;

import android.content.Context;

import app.elsator.api.ApiClient;
import app.elsator.util.RxSchedulers;
import app.elsator.model.javabean.couponVerify.ActivitySignUpInfoBean;
import app.elsator.model.javabean.scanBuy.ScanPurchaseOrderBean;

import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import rx.functions.Action1;

public class CouponVerifyPresenterImpl implements CouponVerifyContract.CouponVerifyPresenter {
    private CouponVerifyContract.CouponVerifyView view;
    private CouponVerifyContract.SignUpInfoModel model;
    public CouponVerifyPresenterImpl(CouponVerifyContract.CouponVerifyView view) {
        this.view = view;
        // The model is created here, so each presenter has its own instance.
        this.model = new SignUpInfoModelImpl();
    }

    @Override
    public void writeOffScanBuy(Context context, final String storeId, final String scanPurchaseCode) {
        ApiClient.getInstance().scanBuyWriteOff(storeId, scanPurchaseCode, new ApiRequest(context, true, true) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                // Only a successful response that parses to a non-null order leads anywhere; any
                // other outcome leaves the view unchanged here.
                if (response.isSuccess()) {
                    JsonHelper<ScanPurchaseOrderBean> jsonHelper = new JsonHelper<>();
                    ScanPurchaseOrderBean scanPurchaseOrderBean = jsonHelper.fromJson(response.getResult(), ScanPurchaseOrderBean.class);
                    if(scanPurchaseOrderBean!=null){
                        // The scanned code is copied onto the order so it reaches the write-off
                        // page, whose method takes only the bean.
                        scanPurchaseOrderBean.setScanPurchaseCode(scanPurchaseCode);
                        view.toScanBuyWriteOff(scanPurchaseOrderBean);
                    }
                }
            }

            @Override
            public void onRequestStateChanged(int requestState) {

            }
        });
    }

    @Override
    public void loadSignUpInfo(final String storeId, final String mobile) {
        model.getSignUpInfo(view.getAppContext(),storeId,mobile)
                .compose(view.getAppContext()
                        .bindToLifecycle())
                .compose(RxSchedulers.<ActivitySignUpInfoBean>ioToMain())
                .subscribe(new Action1<ActivitySignUpInfoBean>() {
                               @Override
                               public void call(ActivitySignUpInfoBean data) {
                                   // The mobile number is passed in the signUpCode slot of
                                   // toActivitySignUpInfoPage.
                                   view.toActivitySignUpInfoPage(data,mobile);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // The message is the one SignUpInfoModelImpl wraps from the
                                   // server response when it raises the error.
                                   view.showMsgDialog(throwable.getMessage());
                               }
                           }
                );
    }


}
