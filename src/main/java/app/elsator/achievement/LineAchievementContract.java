/*
 * Declares the view, presenter and model for line-level achievement. The regular and online
 * variants take the same date range, goods, type, order and store filters and produce the same
 * LineAchievementBean. The view renders that bean through one method and reports failures through
 * toast.
 */
package app.elsator.achievement;

import app.elsator.model.javabean.achievement.LineAchievementBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

public interface LineAchievementContract {

    interface LineView{
        void showLineArchievementData(LineAchievementBean data);
        void toast(String text);
        BaseActivity getAppContext();
    }
    interface LinePresenter {
        void loadLineAchievement(String startDate, String endDate, String goodsId, String type, String orderId,String storeId);
        void loadOnlineLineAchievement(String startDate, String endDate, String goodsId, String type, String orderId,String storeId);
    }
    interface LineModel {
        Observable<LineAchievementBean> fetchLineAchievement(BaseActivity activity, String startDate, String endDate, String goodsId, String type, String orderId,String storeId);
        Observable<LineAchievementBean> fetchOnlineLineAchievement(BaseActivity activity, String startDate, String endDate, String goodsId, String type, String orderId,String storeId);
    }
}
