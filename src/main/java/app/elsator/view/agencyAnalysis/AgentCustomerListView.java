/*
 * Shows customer entries as a list of percentage rows and lets the user tap a row to take that
 * entry out of, or put it back into, a working list that is reported to a listener. refreshData
 * fills the adapter and keeps the given list as customerList. Each tap flips the entry's selected
 * flag, greys or recolours its dot and text, edits customerList and passes it to the
 * CustomerSelectListener. refreshData must run before any tap, since the click handler works on
 * customerList.
 */
package app.elsator.view.agencyAnalysis;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.model.javabean.agencyAnalysis.AgentCustomerBean;

import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.customView.ExactlyListView;
import com.sylarix.module.base.U1CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户分析列表信息（list + 点击圆点标注信息）
 */

public class AgentCustomerListView {
    private ExactlyListView listView = null;
    private AgentCustomerAnalysisActivity activity = null;
    private CustomerListAdapter adapter;

    private CustomerSelectListener selectListener;

    /**
     * Entries still counted as shown; selecting (greying) an entry removes it from this list and
     * deselecting adds it back.
     */
    List<AgentCustomerBean.CustomerBuyListBean> customerList;

    public AgentCustomerListView (AgentCustomerAnalysisActivity activity, ExactlyListView listView){
        this.listView = listView ;
        this.activity = activity ;

        if (adapter == null){
            adapter = new CustomerListAdapter();
            listView.setAdapter(adapter);
        }
    }

    /**
     * 刷新列表数据
     * @param list 客户列表信息
     */
    public void refreshData (List<AgentCustomerBean.CustomerBuyListBean> list){
        adapter.clear();
        adapter.addData(list);

        if (customerList == null){
            customerList = new ArrayList<>();
        }
        // After this assignment customerList refers to the caller's own list object, so the taps
        // below change that list directly.
        customerList = list;
    }

    public void setSelectListener (CustomerSelectListener selectListener){
        this.selectListener = selectListener;
    }

    class CustomerListAdapter extends U1CityAdapter{
        public CustomerListAdapter () {
            super(activity);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AgentCustomerBean.CustomerBuyListBean bean = (AgentCustomerBean.CustomerBuyListBean) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_customer_analysis, null);
            }
            final View lastPercentView = ViewHolderUtil.findView(convertView, R.id.agent_customer_last_percent_v);//占比灰色的条
            final ImageView grayIv = (ImageView) ViewHolderUtil.findView(convertView, R.id.agent_customer_gray_iv);//占比灰色的圆点
            final TextView grayTv = (TextView) ViewHolderUtil.findView(convertView, R.id.agent_customer_gray_tv);//占比百分比数值信息
            grayTv.setText(bean.getPercentTitle());
            // getColor must be a string Color.parseColor accepts, such as "#RRGGBB"; anything else
            // throws while the row is drawn. A selected (greyed) entry keeps its grey when redrawn.
            grayIv.setBackgroundColor(Color.parseColor(bean.isSelected() ? "#DDDDDD" : bean.getColor()));
            grayTv.setTextColor(Color.parseColor(bean.isSelected() ? "#DDDDDD" : "#333333"));

            // The grey divider bar is hidden only under the last row; both branches set the
            // visibility because rows are recycled.
            if (getCount()-1 == position ){
                lastPercentView.setVisibility(View.GONE);
            }else {
                lastPercentView.setVisibility(View.VISIBLE);
            }

            RelativeLayout rootLayout = (RelativeLayout)ViewHolderUtil.findView(convertView, R.id.agent_customer_gray_root_rl);//灰色条整条RelativeLayout
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 白色， 自定义颜色
                    if (!(adapter.getData().get(position) instanceof  AgentCustomerBean.CustomerBuyListBean)){
                        return;
                    }

                    AgentCustomerBean.CustomerBuyListBean item = (AgentCustomerBean.CustomerBuyListBean) adapter.getData().get(position);
                    // The flag toggles, so one tap greys an entry and the next tap restores its
                    // own colour.
                    item.setSelected(!item.isSelected());

                    if (item.isSelected()){
                        int color = Color.parseColor("#DDDDDD");
                        grayIv.setBackgroundColor(color);
                        grayTv.setTextColor(color);
                    }else {
                        grayIv.setBackgroundColor(Color.parseColor(item.getColor()));
                        grayTv.setTextColor(Color.parseColor("#333333"));
                    }

                    // 将需要显示的饼状图的信息添加到集合中
                    if (item.isSelected()){
                        // Removing on select and adding on deselect moves a restored entry to the
                        // end: with [A, B, C], tapping B gives [A, C] and tapping it again gives
                        // [A, C, B].
                        customerList.remove(item);
                    }else {
                        customerList.add(item);
                    }
                    if (selectListener != null){
                        // The listener receives the same list object on every tap, not a copy, and
                        // nothing is sent when no listener is set.
                        selectListener.onSelectionChanged(customerList);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Callback given the remaining, non-greyed entries after each tap.
     */
    public interface CustomerSelectListener{
        void onSelectionChanged (List<AgentCustomerBean.CustomerBuyListBean> list);
    }

}
