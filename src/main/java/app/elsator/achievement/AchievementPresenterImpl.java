/*
 * Connects the achievement view to its model. Each load call asks the model for an observable,
 * ties it to the view's activity lifecycle, moves delivery to the main thread and subscribes.
 * Regular results go straight to the view. Online results are first mapped onto the regular detail
 * bean, so the view has a single rendering path. Any error reaches the view only as a toast of its
 * message.
 */
package app.elsator.achievement;

import app.elsator.util.RxSchedulers;
import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.OnlineAchievementDetailBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.LogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AchievementPresenterImpl implements AchievementContract.AchievementPresenter {
    private AchievementContract.AchievementView view;
    private AchievementContract.AchievementModel model;
    public AchievementPresenterImpl(AchievementContract.AchievementView view) {
        this.view=view;
        // The model is created here rather than passed in, so each presenter owns its own model
        // instance.
        model=new AchievementModelImpl();
    }

    @Override
    public void loadAchievementDetail(String startDate, String endDate, String customerId) {
        // The same activity is passed to the model for the request and used for lifecycle binding,
        // so the subscription is dropped when that activity's lifecycle ends.
        model.fetchAchievementDetail(view.getAppContext(), startDate, endDate, customerId)
                .compose(view.getAppContext().bindToLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Action1<AchievementDetailBean>() {
                    @Override
                    public void call(AchievementDetailBean data) {
                        onDetailLoaded(data);
                    }

                    public void onDetailLoaded(AchievementDetailBean data) {
                        view.showAchievementDetailData(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadOnlineAchievementDetail(String startDate, String endDate, String customerId) {
        model.fetchOnlineAchievementDetail(view.getAppContext(), startDate, endDate, customerId)
                .compose(view.getAppContext().bindToLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Action1<OnlineAchievementDetailBean>() {
                    @Override
                    public void call(OnlineAchievementDetailBean data) {
                        onOnlineDetailLoaded(data);
                    }

                    public void onOnlineDetailLoaded(OnlineAchievementDetailBean data) {
                        LogUtils.logError("-----------"+data.toString());
                        // The conversion runs on the main thread, after observeOn, just before
                        // rendering.
                        view.showAchievementDetailData(convertToDetail(data));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        view.toast(throwable.getMessage());
                    }
                });
    }

    /**
     * 将线上订单的业绩对象转化成AchievementDetailBean
     */
    private AchievementDetailBean convertToDetail(OnlineAchievementDetailBean data) {
        // A fresh bean is filled field by field. Fields not copied below keep whatever the new
        // bean starts with.
        AchievementDetailBean bean=new AchievementDetailBean();
        bean.setArchievementAmount(data.getArchiveMent());
        bean.setCustomerName(data.getCustomerName());
        bean.setCustomerId(data.getCustomerId());
        //moneyId为空时业绩类型为"1"，否则为"0"
        bean.setArchievementType(StringUtils.isEmpty(data.getMoneyId())?"1":"0");
        bean.setMoneyId(data.getMoneyId());
        bean.setGoodsId(data.getGoodsId());
        bean.setTid(data.getTid());
        bean.setStoreName(data.getStoreName());
        List<AchievementDetailBean.GoodsBean> goodsBeans=new ArrayList<>();
        // Each online item becomes one GoodsBean in the same order. For example, three online
        // items give an itemList of three elements, and an empty item list gives an empty one.
        for(int i=0;i<data.getItemList().size();i++){
            OnlineAchievementDetailBean.GoodsBean goodsBean=data.getItemList().get(i);
            // GoodsBean is an inner class, so it needs an enclosing AchievementDetailBean
            // instance. A throwaway instance serves that role, not the bean being built.
            AchievementDetailBean.GoodsBean goods=(new AchievementDetailBean()).new GoodsBean();
            goods.setNum(goodsBean.getNum());
            goods.setPicPath(goodsBean.getPicPath());
            goods.setTitle(goodsBean.getTitle());
            goods.setProductSKU(goodsBean.getProductSKU());
            goods.setProductPrice(goodsBean.getProductPrice());
            goods.setOriginalPrice(goodsBean.getOriginalPricce());
            goodsBeans.add(goods);
        }
        bean.setItemList(goodsBeans);
        return bean;
    }
}
