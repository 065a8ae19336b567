/*
 * Loads two agency-analysis data sets for the customer analysis screen and hands each result to
 * the activity with a load type: 1 for the agent customer list and 2 for the channel buy-times
 * result. Each load asks the model for a raw JSON string and parses it with JsonHelper inside map.
 * It then delivers on the main thread, binds the chain to the activity lifecycle and sends errors
 * through the base class's showError with the same load type.
 */
package app.elsator.agencyanalysis.presenter;

import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;
import app.elsator.model.response.agencyanalysis.AgentCustomerModel;
import app.elsator.view.agencyAnalysis.AgentCustomerAnalysisActivity;

import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AgentCustomerPresenter extends BasePresenter<AgentCustomerAnalysisActivity, AgentCustomerBean> {
    /**
     * Created in the constructor, so it is set before either load method can run.
     */
    private AgentCustomerModel         model;
    /**
     * Same object the base class holds as its view, kept here with its concrete type so
     * activity-specific calls such as bindToLifecycle and loadDataSuccess can be made.
     */
    private AgentCustomerAnalysisActivity activity;
    private static final String TAG = "AgentCustomerPresenter";

    public AgentCustomerPresenter(AgentCustomerAnalysisActivity view) {
        super(view);
        if (model == null)
            model = new AgentCustomerModel();
        this.activity = view;
    }

    /**
     * 获取渠道客户的消费次数
     *
     * @param startDate
     * @param endDate
     * @param channelId
     */
    public void loadChannelBuyTimes(String startDate, String endDate, String channelId, int pageSize) {
        // Parses the response as a single bean, not a list, and reports both success and failure
        // as load type 2 so the activity can tell this result from the customer list.
        model.getChannelBuyTimes(activity, startDate, endDate, channelId, pageSize)
                .map(new Func1<String, AgentCustomerBean>() {
                    @Override
                    public AgentCustomerBean call(String s) {
                        LogUtils.logTaggedInfo(TAG, "GetChannelCustomerBuyTimesAnalysis=" + s);
                        JsonHelper<AgentCustomerBean> helper = new JsonHelper<>();
                        return helper.fromJson(s, AgentCustomerBean.class);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(new Action1<AgentCustomerBean>() {
            @Override
            public void call(AgentCustomerBean agentCustomerBean) {
                activity.loadDataSuccess(agentCustomerBean, 2);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable, 2);
            }
        });
    }

    public void loadAgentCustomers() {
        // The two literal arguments are built by string concatenation, giving "1" and "2000". The
        // response is parsed as a list, and both outcomes use load type 1.
        model.getAgentCustomers(activity, 1 + "", 2000 + "").map(new Func1<String, List<AgentCustomerBean>>() {
            @Override
            public List<AgentCustomerBean> call(String s) {
                LogUtils.logTaggedInfo(TAG, "getAgentCustomerData=" + s);
                JsonHelper<AgentCustomerBean> helper = new JsonHelper<>();
                return helper.fromJsonList(s, AgentCustomerBean.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle()).subscribe(new Action1<List<AgentCustomerBean>>() {
            @Override
            public void call(List<AgentCustomerBean> agentCustomerBeen) {
                activity.loadDataSuccess(agentCustomerBeen, 1);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable, 1);
            }
        });
    }
}
