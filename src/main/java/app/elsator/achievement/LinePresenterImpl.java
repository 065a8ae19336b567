/*
 * Drives the line-achievement view. Each load call fetches through the model, binds the
 * subscription to the view's activity lifecycle, delivers on the main thread and either renders
 * the bean or toasts the error message. The regular and online methods follow the same chain and
 * feed the same view method, so the view cannot tell which source produced the data.
 */
package app.elsator.achievement;

import app.elsator.util.RxSchedulers;
import app.elsator.model.javabean.achievement.LineAchievementBean;

import rx.functions.Action1;

public class LinePresenterImpl implements LineAchievementContract.LinePresenter {
    private LineAchievementContract.LineView view;
    private LineAchievementContract.LineModel model;
    public LinePresenterImpl(LineAchievementContract.LineView view) {
        this.view=view;
        // The model is built internally, one per presenter.
        model=new LineModelImpl();
    }

    @Override
    public void loadLineAchievement(String startDate, String endDate, String goodsId, String type, String orderId,String storeId) {

        // getAppContext is called once for the request and once for lifecycle binding. If the
        // activity's lifecycle ends before the response arrives, the result is dropped rather than
        // rendered.
        model.fetchLineAchievement(view.getAppContext(), startDate, endDate, goodsId, type, orderId,storeId)
                .compose(view.getAppContext().bindToLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Action1<LineAchievementBean>() {
                    @Override
                    public void call(LineAchievementBean data) {
                        onLineLoaded(data);
                    }

                    public void onLineLoaded(LineAchievementBean data) {
                        view.showLineArchievementData(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) {
                        // The toast shows the error's message, which for model errors is the
                        // response message.
                        view.toast(throwable.getMessage());
                    }
                });


    }

    @Override
    public void loadOnlineLineAchievement(String startDate, String endDate, String goodsId, String type, String orderId,String storeId) {
        // Only the model call differs from loadLineAchievement.
        model.fetchOnlineLineAchievement(view.getAppContext(), startDate, endDate, goodsId, type, orderId,storeId)
                .compose(view.getAppContext().bindToLifecycle())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Action1<LineAchievementBean>() {
                    @Override
                    public void call(LineAchievementBean data) {
                        onLineLoaded(data);
                    }

                    public void onLineLoaded(LineAchievementBean data) {
                        view.showLineArchievementData(data);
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
}
