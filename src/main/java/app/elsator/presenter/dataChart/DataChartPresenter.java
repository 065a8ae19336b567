/*
 * Loads the four data sets for the statistics charts: sales amount, order count, customer count,
 * and channel store list. Each loader gets a raw JSON Observable from DataChartRepository, maps it
 * to its bean, and passes the bean to the matching show method on DataChartView. The view supplies
 * the activity whose lifecycle bounds each subscription. Every load sends a new request, because
 * the repository's Observables start a request when subscribed.
 */
package app.elsator.presenter.dataChart;

import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.model.javabean.dataChart.CustomerNumBean;
import app.elsator.model.javabean.dataChart.OrderNumBean;
import app.elsator.model.javabean.dataChart.SaleAmountBean;
import app.elsator.view.dataChart.DataChartView;

import com.orhanobut.logger.Logger;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.JsonHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 统计图表Presenter
 **/
public class DataChartPresenter {

    private DataChartView view;
    /**
     * Each presenter owns its own repository, built here with no arguments.
     */
    private DataChartRepository repository;

    public DataChartPresenter(DataChartView view) {
        this.view = view;
        repository = new DataChartRepository();
    }

    /**
     * 获取销售金额
     */
    public void loadSaleAmount(final String dateType, final String jsonDate, final String filterStoreId, final String saleAmountType) {
        // Empty or null JSON maps to a null bean, and the view's show methods must accept null.
        // The request runs on the Schedulers.io() scheduler and results are delivered on the main
        // thread. bindToLifecycle drops emissions after the activity's lifecycle ends, so the view
        // is not touched once it is gone.
        repository.getSaleAmount(view.getBaseActivity(), dateType, jsonDate, filterStoreId, saleAmountType).map(new Func1<String, SaleAmountBean>() {
            @Override
            public SaleAmountBean call(String s) {
                // A new JsonHelper is made for each emission, and the string is parsed into a
                // SaleAmountBean.
                JsonHelper<SaleAmountBean> jsonHelper = new JsonHelper<>();
                if (!StringUtils.isEmpty(s)) {
                    return jsonHelper.fromJson(s, SaleAmountBean.class);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.getBaseActivity().bindToLifecycle()).subscribe(new Action1<SaleAmountBean>() {
            @Override
            public void call(SaleAmountBean saleAmountBean) {
                // The bean is forwarded as is, so a null from the map step reaches showSaleAmount.
                view.showSaleAmount(saleAmountBean);
            }
        });
    }

    /**
     * 获取订单数量
     */
    public void loadOrderNum(final String dateType, final String jsonDate, final String filterStoreId, final String orderNumType) {
        // Same chain as loadSaleAmount: map to OrderNumBean, fetch on the io scheduler, deliver on
        // the main thread, and bind to the activity lifecycle.
        repository.getOrderNum(view.getBaseActivity(), dateType, jsonDate, filterStoreId, orderNumType).map(new Func1<String, OrderNumBean>() {
            @Override
            public OrderNumBean call(String s) {
                JsonHelper<OrderNumBean> jsonHelper = new JsonHelper<>();
                if (!StringUtils.isEmpty(s)) {
                    // An empty body gives a null bean, so showOrderNum must accept null.
                    return jsonHelper.fromJson(s, OrderNumBean.class);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.getBaseActivity().bindToLifecycle()).subscribe(new Action1<OrderNumBean>() {
            @Override
            public void call(OrderNumBean orderNumBean) {
                view.showOrderNum(orderNumBean);
            }
        });
    }

    /**
     * 获取客户信息
     */
    public void loadCustomerNum(final String dateType, final String jsonDate, final String filterStoreId) {
        // filterStoreId only reaches the server for business and channel logins; the store
        // endpoint takes the store id from the session instead.
        repository.getCustomerNum(view.getBaseActivity(), dateType, jsonDate, filterStoreId).map(new Func1<String, CustomerNumBean>() {
            @Override
            public CustomerNumBean call(String s) {
                JsonHelper<CustomerNumBean> jsonHelper = new JsonHelper<>();
                if (!StringUtils.isEmpty(s)) {
                    // An empty body maps to null, which showCustomerNum must accept.
                    return jsonHelper.fromJson(s, CustomerNumBean.class);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.getBaseActivity().bindToLifecycle()).subscribe(new Action1<CustomerNumBean>() {
            @Override
            public void call(CustomerNumBean customerNumBean) {
                view.showCustomerNum(customerNumBean);
            }
        });
    }

    /**
     * 获取渠道门店列表
     */
    public void loadChannelStoreList(final String filterStoreId, final String dateType, final String jsonDate) {
        // Unlike the other loaders, this one takes filterStoreId as its first argument, ahead of
        // dateType and jsonDate.
        repository.getChannelStoreList(view.getBaseActivity(), filterStoreId, dateType, jsonDate).map(new Func1<String, ChannelStoreListBean>() {
            @Override
            public ChannelStoreListBean call(String s) {
                JsonHelper<ChannelStoreListBean> jsonHelper = new JsonHelper<>();
                if (!StringUtils.isEmpty(s)) {
                    return jsonHelper.fromJson(s, ChannelStoreListBean.class);
                }
                return null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.getBaseActivity().bindToLifecycle()).subscribe(new Action1<ChannelStoreListBean>() {
            @Override
            public void call(ChannelStoreListBean channelStoreListBean) {
                // Logs the bean's string form through Logger at error level, or "null" when the
                // body was empty, before it is shown.
                Logger.e(String.valueOf(channelStoreListBean));
                view.showChannelStores(channelStoreListBean);
            }
        });
    }
}
