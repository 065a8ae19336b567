/*
 * Callback contract for the statistics chart screen: an implementer exposes its host activity and
 * receives four loaded results, sales amount, order count, customer count and channel stores, one
 * method each.
 */
package app.elsator.view.dataChart;

import app.elsator.model.javabean.dataChart.ChannelStoreListBean;
import app.elsator.model.javabean.dataChart.CustomerNumBean;
import app.elsator.model.javabean.dataChart.OrderNumBean;
import app.elsator.model.javabean.dataChart.SaleAmountBean;

import com.sylarix.module.base.BaseActivity;

/**
 * 统计图表视图
 */
public interface DataChartView {

    BaseActivity getBaseActivity();

    void showSaleAmount(SaleAmountBean saleAmountBean);

    void showOrderNum(OrderNumBean orderNumBean);

    void showCustomerNum(CustomerNumBean customerNumBean);

    void showChannelStores(ChannelStoreListBean channelStoreListBean);
}
