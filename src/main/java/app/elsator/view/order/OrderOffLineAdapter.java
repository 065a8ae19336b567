/*
 * Shows offline orders as groups, each made of a header with the customer name and date, one
 * centre row per goods item, and a footer with the amount, commission and an action button. Each
 * getter compares the recycled view's tag under Integer.MIN_VALUE with its row type (0 header, 1
 * centre, 2 footer). On a mismatch it releases the view and takes one from the type cache, or
 * inflates a new one. Every part stores its group index under tag_position and shares
 * actionListener, so a tap anywhere opens that order's detail screen.
 */
package app.elsator.view.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.order.OrderOffLineBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.display.DensityUtils;
import com.sylarix.androidframe.common.text.SpanUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.customView.MultiViewTypeAdapter;
import com.sylarix.module.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * 线下订单
 */
public class OrderOffLineAdapter extends MultiViewTypeAdapter<OrderOffLineBean> {
    private BaseActivity activity;
    /**
     * One of four conditions the footer needs before it shows the commission line.
     */
    private boolean enableCommission = false;
    /**
     * 15dp is converted to pixels once, here, and reused for the header border inset.
     */
    private int marginFifteen;

    public boolean isEnableCommission() {
        return enableCommission;
    }

    public void setEnableCommission(boolean enableCommission) {
        this.enableCommission = enableCommission;
    }

    public OrderOffLineAdapter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        marginFifteen = DensityUtils.dpToPx(activity, 15);
    }

    @Override
    public int getCenterItemsCount(int groupPosition) {
        OrderOffLineBean model = getModels().get(groupPosition);

        // A null group or a null item list yields no centre rows, so the header and footer still
        // draw.
        return model == null || model.getItemList() == null ? 0 : model.getItemList().size();
    }

    @Override
    public View getCenterItemView(int groupPosition, int position, View convertView, ViewGroup parent) {
        OrderOffLineBean model = getModels().get(groupPosition);

        // A recycled view of another row type goes back to the pool, and a type-1 view is taken
        // from the cache or inflated.
        if (convertView == null || ((Integer) convertView.getTag(Integer.MIN_VALUE)) != 1) {
            this.releaseItem(convertView);// 释放扔掉的item
            convertView = getItemFromCache(1);// 尝试从缓存池中获得item实例
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_offline_center, null);
            }
        }
        // Stores the group index, not the item index, so tapping a goods row opens the whole
        // order.
        convertView.setTag(R.id.tag_position, groupPosition);
        convertView.setOnClickListener(actionListener);

        GoodsInfoBean goodsInfo = model.getItemList().get(position);
        ImageView goodsImageView = ViewHolderUtil.get(convertView, R.id.item_order_offline_goods_iv);
        ImageLoader.getInstance().displayImage(goodsInfo.getPicPath(), R.drawable.list_loading_goods2, goodsImageView);
        TextView goodsTitleTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_goods_description_tv);
        StringUtils.setText(goodsTitleTv, goodsInfo.getTitle());
        TextView goodsSKUTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_goods_sku_tv);
        StringUtils.setText(goodsSKUTv, goodsInfo.getProductSKU());
        TextView goodsPriceTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_goods_num_tv);
        DecimalFormat df = new DecimalFormat("0.00");
        // Example: price 12.5 and itemNum 3 give "¥12.50x3".
        StringUtils.setText(goodsPriceTv, String.format("¥%sx%s", df.format(goodsInfo.getProductPrice()), goodsInfo.getItemNum()));
        return convertView;
    }

    @Override
    public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        OrderOffLineBean model = getModels().get(groupPosition);

        if (convertView == null || (Integer) convertView.getTag(Integer.MIN_VALUE) != 0) {
            this.releaseItem(convertView);// 释放扔掉的item
            convertView = getItemFromCache(0);// 尝试从缓存池中获得item实例
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_offline_head, null);
            }
        }
        convertView.setTag(R.id.tag_position, groupPosition);
        convertView.setOnClickListener(actionListener);

        TextView storeNameTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_store_tv);
        StringUtils.setText(storeNameTv, model.getCustomerName());
        TextView finishDateTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_date_tv);
        String timeStr = model.getTime();
        // Shows only the first 10 characters, the date part; a time of fewer than 10 characters
        // leaves the date blank.
        if (timeStr != null && timeStr.length() >= 10) {
            StringUtils.setText(finishDateTv, timeStr.substring(0, 10));
        } else {
            finishDateTv.setText("");
        }
        View topBorderView = ViewHolderUtil.get(convertView, R.id.item_order_offline_head_border_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topBorderView.getLayoutParams();
        // The border spans the full width when goods rows follow, and is inset 15dp on both sides
        // when the order has no goods.
        if (getCenterItemsCount(groupPosition) > 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.leftMargin = marginFifteen;
            layoutParams.rightMargin = marginFifteen;
        }
        return convertView;
    }

    @Override
    public View getFooterView(int groupPosition, View convertView, ViewGroup parent) {
        OrderOffLineBean model = getModels().get(groupPosition);

        if (convertView == null || (Integer) convertView.getTag(Integer.MIN_VALUE) != 2) {
            this.releaseItem(convertView);// 释放扔掉的item
            convertView = getItemFromCache(2);// 尝试从缓存池中获得item实例
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_order_offline_foot, null);
            }
        }
        convertView.setTag(R.id.tag_position, groupPosition);
        convertView.setOnClickListener(actionListener);

        Button actionBtn = ViewHolderUtil.get(convertView, R.id.item_order_offline_action_btn);
        TextView amountTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_price_tv);
        TextView qtyAmountTv = ViewHolderUtil.get(convertView, R.id.tv_pos_gnum_price);
        DecimalFormat df = new DecimalFormat("0.00");
        // Orders with goods show only the paid amount. Orders without goods show a coloured
        // consumption amount and the action button instead.
        if (model.getItemList() != null && model.getItemList().size() > 0) {
            actionBtn.setVisibility(View.GONE);
            amountTv.setVisibility(View.GONE);
            qtyAmountTv.setVisibility(View.VISIBLE);
            qtyAmountTv.setText(String.format("实付款：¥%s", df.format(model.getConsumpMoney())));
        } else {
            qtyAmountTv.setVisibility(View.GONE);
            actionBtn.setVisibility(View.VISIBLE);
            amountTv.setVisibility(View.VISIBLE);
            String amountStr = "消费金额：¥" + df.format(model.getConsumpMoney());
            // Styling starts at index 5, just past the five-character label, so in "消费金额：¥8.00"
            // only "¥8.00" is coloured and styled.
            CharSequence sequence = SpanUtil.setRangeStyle(SpanUtil.setForegroundColor(amountStr, "#ff6464", 5), 5, amountStr.length());
            amountTv.setText(sequence);
            // The button needs its own position tag because actionListener reads tag_position from
            // whichever view was clicked.
            actionBtn.setTag(R.id.tag_position, groupPosition);
            actionBtn.setOnClickListener(actionListener);
        }

        // The last group gets no bottom padding; every other group gets a 10dp gap below its
        // footer.
        if (groupPosition == getModels().size() - 1) {
            convertView.setPadding(0, 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, DensityUtils.dpToPx(getContext(), 10));
        }
        //佣金
        View commissionLL = ViewHolderUtil.get(convertView, R.id.item_order_offline_commission_ll);
        // The line needs at least one positive commission, the adapter flag and both session
        // switches. Its text is filled either way; for example, 1.2 and 0.3 give "佣金：¥1.50".
        boolean existCommission = model.getStoreServerCommission() > 0 || model.getStoreSpreadCommission() > 0;
        if (enableCommission && AppSession.isCommissionAllowed() && existCommission && AppSession.isCommissionOpen()) {
            commissionLL.setVisibility(View.VISIBLE);
        } else {
            commissionLL.setVisibility(View.GONE);
        }
        TextView commissionTv = ViewHolderUtil.get(convertView, R.id.item_order_offline_commission_tv);
        commissionTv.setText("佣金：¥" + df.format((model.getStoreServerCommission() + model.getStoreSpreadCommission())));
        return convertView;
    }

    private View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works only because every view given this listener, including the footer button, had
            // tag_position set first.
            int position = (int) v.getTag(R.id.tag_position);
            OrderOffLineBean model = getModels().get(position);
            Intent intent = new Intent(activity, OffLineOrderDetailActivity.class);
            //2表示有线下商品订单，1表示无线下商品订单
            int orderType = (model.getItemList() == null || model.getItemList().size() <= 0) ? 1 : 2;
            intent.putExtra("key_order_type", orderType);
            intent.putExtra("key_record_id", model.getRecordId());
            activity.startActivity(intent, false);
        }
    };
}
