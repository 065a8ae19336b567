/*
 * Connects the article screen to the shared article model. It registers itself as an observer at
 * construction, and loadArticles shows a progress indicator and starts a fetch. On notification it
 * passes the list and total count to the view, or shows a failure message when the model publishes
 * null.
 */
package app.elsator.article.presenter;

import app.elsator.model.javabean.article.InformationBean;
import app.elsator.view.article.InformationActivity;
import app.elsator.view.article.InformationView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class InformationPresenter implements InformationBean.Presenter,Observer {

    private InformationView view;//视图界面
    private InformationActivity activity;
    private InformationModel model;//文章model

    @Override
    public void attachView(Object view) {
        // attachView must run before loadArticles and before any notification arrives, because
        // both call the view directly.
        setView((InformationView)view);
    }

    public InformationPresenter(InformationActivity activity) {
        this.activity = activity;
        model = InformationModel.getInstance();
        model.registerObserver(this);
    }

    @Override
    public void detachView() {
        if(this.view!=null){
            this.view=null;
        }
        // Clears every observer of the shared singleton model, including any registered by other
        // presenters.
        model.deleteObservers();
    }

    public void setView(InformationView view){
        this.view = view;
    }

    public void loadArticles(InformationActivity informationActivity) {
        view.showProgressIndicator(0);
        model.fetchArticles(informationActivity);
    }

    @Override
    public void update(Observable observable, Object object) {
        if(object!=null) {
            List<InformationBean> informationBeanList = (List<InformationBean>) object;
            // The model's total count from the last response is passed with the list.
            view.showArticles(informationBeanList,model.getTotal());
            view.showProgressIndicator(1);
        }else{
            view.showMessage("请求数据失败");
        }
    }
}
