/*
 * Fetches one page of store articles and broadcasts the result to registered observers through
 * java.util.Observable. A caller registers with registerObserver, then calls fetchArticles with
 * the activity, which supplies the page size and page index. The response callback stores the
 * total count, parses the article list and notifies observers with the list, an empty list, or
 * null on a parse error. Observers read getTotal during notification to get the count that matches
 * the list.
 */
package app.elsator.article.presenter;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.article.InformationBean;
import app.elsator.view.article.InformationActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Single shared instance; total keeps the last response's article count across all callers.
 */
public class InformationModel extends Observable {
    private final static InformationModel instance = new InformationModel();
    private int total = 0;

    private InformationModel() {
    }

    public static InformationModel getInstance() {
        return instance;
    }

    /**
     * Returns the shared instance so registration and fetching can be chained.
     */
    public InformationModel registerObserver(Observer observer) {
        this.addObserver(observer);
        return instance;
    }

    private void publishArticles(List<InformationBean> informationBeanList) {
        // An empty list is published too, so observers end their progress on an empty page; null
        // (a parse failure) tells them the request failed.
        this.setChanged();
        this.notifyObservers(informationBeanList);
    }

    public InformationModel fetchArticles(InformationActivity informationActivity) {
        // The store id comes from the current session's customer, and the two empty strings are
        // passed as they are; results arrive only through the ApiRequest callback below.
        ApiClient.getInstance().getArticles(AppSession.customer.getStoreId(), "", "", informationActivity.getPageSize(), informationActivity.getIndexPage(),
                new ApiRequest(informationActivity) {
                    @Override
                    public void onRequestStateChanged(int requestState) {
                    }

                    @Override
                    public void onSuccessResponse(ApiResponse response) throws Exception {
                        List<InformationBean> list = new ArrayList<>();
                        JsonHelper<InformationBean> helper = new JsonHelper<InformationBean>();
                        String s = response.getResult();
                        try {
                            // total is set before parsing, so it is updated even when the list
                            // then fails to parse and null is published.
                            total = response.getTotal();
                            // When the result string is empty the list stays empty and is still
                            // published; otherwise the articles are read from the result's
                            // articleList field.
                            if (!StringUtils.isEmpty(s)) {
                                list = helper.fromJsonList(response.optResultString("articleList"), InformationBean.class);
                            }
                        } catch (Exception e) {
                            // A parse error publishes null, which observers report as a failure.
                            e.printStackTrace();
                            list = null;
                        }
                        publishArticles(list);
                    }
                });
        return instance;
    }

    public int getTotal() {
        return total;
    }
}
