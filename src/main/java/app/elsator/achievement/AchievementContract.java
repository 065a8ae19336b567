/*
 * Declares the three roles of the achievement-detail screen. The view renders a detail bean, shows
 * toasts and supplies the activity used for requests and lifecycle binding. The presenter takes a
 * date range and a customer id. The model returns observables for the regular and the online
 * detail requests.
 */
package app.elsator.achievement;

import app.elsator.model.javabean.achievement.AchievementDetailBean;
import app.elsator.model.javabean.achievement.OnlineAchievementDetailBean;

import com.sylarix.module.base.BaseActivity;

import rx.Observable;

public interface AchievementContract {

    interface AchievementView{
        /**
         * Regular and online results both end up here; the presenter converts online beans to this
         * type first.
         */
        void showAchievementDetailData(AchievementDetailBean data);
        void toast(String text);
        BaseActivity getAppContext();
    }
    interface AchievementPresenter{
        void loadAchievementDetail(String startDate,String endDate,String customerId);
        void loadOnlineAchievementDetail(String startDate,String endDate,String customerId);
    }
    interface AchievementModel{
        Observable<AchievementDetailBean> fetchAchievementDetail(BaseActivity activity, String startDate, String endDate, String customerId);
        Observable<OnlineAchievementDetailBean> fetchOnlineAchievementDetail(BaseActivity activity, String startDate, String endDate, String customerId);
    }
}
