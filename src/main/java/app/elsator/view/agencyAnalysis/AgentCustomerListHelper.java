/*
 * Fills a customer list with one row per entry, each showing a coloured dot, a title and a
 * customer count. The constructor creates the adapter and attaches it to the given list view, so
 * refreshData can be called straight after construction, and each refresh replaces the rows. The
 * row binding uses applyIndicatorStyle to draw the dot in the entry's colour at a fixed width, and
 * any other view can be styled the same way.
 */
package app.elsator.view.agencyAnalysis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.javabean.IndicatorStyle;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.U1CityAdapter;

import java.util.List;

/**
 * 渠道端：[工具类]
 *
 *  客户分析之客户列表数据填充helper类
 */
public class AgentCustomerListHelper {
    private CustomerItemAdapter adapter;
    private Context context;
    /**
     * Dot width handed to IndicatorStyle for every row and for any view styled through
     * applyIndicatorStyle.
     */
    private final static int INDICATOR_WIDTH = 5;

    public AgentCustomerListHelper(Context context, ExactlyListView listView){
        this.context = context;

        if (adapter == null){
            adapter = new CustomerItemAdapter();
            listView.setAdapter(adapter);
        }
    }

    /**
     * 填充数据列表//刷新数据
     */
    public void refreshData(List<AgentCustomerBean.CustomerBuyListBean> list){
        // Clearing first makes each call a replacement rather than an append, so repeated
        // refreshes never duplicate rows.
        adapter.clear();
        adapter.addData(list);
    }


    /**
     * 设置小圆点的样式
     */
    public void applyIndicatorStyle (View indicatorView , int color){
        IndicatorStyle style = new IndicatorStyle();
        style.setWidth(INDICATOR_WIDTH);
        style.setColor(color);
        style.apply(indicatorView);
    }

    class CustomerItemAdapter extends U1CityAdapter {
        public CustomerItemAdapter() {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AgentCustomerBean.CustomerBuyListBean item = (AgentCustomerBean.CustomerBuyListBean) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_agent, null);
            }
             ImageView indicator = (ImageView) ViewHolderUtil.findView(convertView, R.id.item_customers_agent_iv);
            TextView titleTv = (TextView) ViewHolderUtil.findView(convertView, R.id.item_customers_title_tv);
            TextView numberTv = (TextView) ViewHolderUtil.findView(convertView, R.id.item_customers_data_tv);

            titleTv.setText(item.getTitle());
            // Appending an empty string turns the count into text, because passing an int to
            // setText would be read as a string resource id.
            numberTv.setText(item.getCustomerNum() + "");

            // Color.parseColor throws on a colour string it cannot read, which would stop this row
            // from being drawn.
            applyIndicatorStyle(indicator , Color.parseColor(item.getColor()));

            return convertView;
        }
    }

}
