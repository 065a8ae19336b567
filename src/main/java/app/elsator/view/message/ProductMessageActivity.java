/*
 * Shows a list of product messages on a pull-to-refresh list from BaseAbsActivity. initView binds
 * the annotated fields, sets the title and sets up the adapter. The adapter's rows come from
 * onGetView, which inflates item_product_message.
 */
package app.elsator.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

public class ProductMessageActivity extends BaseAbsActivity<PullToRefreshListView> {

    @Bind(R.id.ibt_back)
    ImageButton ibtBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.empty_iv)
    ImageView emptyIv;
    @Bind(R.id.textNoneData)
    TextView textNoneData;
    @Bind(R.id.pull_to_refresh_adapter_view)
    PullToRefreshListView pullToRefreshAdapterView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_product_message, R.layout.title_default2);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before tvTitle is used on the next line; until binding, every @Bind field is
        // still null.
        ButterKnife.bind(this);
        tvTitle.setText("商品消息");
        initAdapter();

    }


    @Override
    public void initData() {
        super.initData();
    }


    @Override
    protected void onDataPrepare(boolean isForward) {

    }


    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is returned unchanged; only a newly inflated row is bound to a
        // ViewHolder.
        View view =convertView;
        if (convertView==null){
            view = LayoutInflater.from(this).inflate(R.layout.item_product_message,null);
            new ViewHolder(view);
        }

        return view;
    }

    static class ViewHolder{
        @Bind(R.id.item_product_msg_type_tv)
        TextView itemProductMsgTypeTv;
        @Bind(R.id.item_product_msg_time_tv)
        TextView itemProductMsgTimeTv;
        @Bind(R.id.item_product_msg_iv)
        ImageView itemProductMsgIv;


        /**
         * Binds through the ViewHolder's own binder, looking the ids up inside the given row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
