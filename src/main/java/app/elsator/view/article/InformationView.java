package app.elsator.view.article;

import app.elsator.model.javabean.article.InformationBean;

import java.util.List;

/**
 * The article list as InformationPresenter drives it.
 */
public interface InformationView {

    /**
     * 0 before a page is requested, 1 once its rows are shown.
     */
    void showProgressIndicator(int state);

    /**
     * list holds one page's rows; total is passed with it to executeOnLoadDataSuccess.
     */
    void showArticles(List<InformationBean> list, int total);

    void showMessage(String message);
}
