/*
 * Binds GuiderOrderBean rows into the order list. Each row shows the order number, a time trimmed
 * to 16 characters, one of three goods layouts chosen by item count, the status, and a totals
 * line. The commission line appears only when setEnableCommission(true) was called, the session
 * allows and opens commissions, and the sum is positive.
 */
package app.elsator.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.U1CityAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单列表：订单号、时间、商品、状态、件数和实付款，开启佣金时显示佣金
 */
public class OrderAdapter extends U1CityAdapter {

    private Context context;
    private int dataType;
    /**
     * Off by default, so commission stays hidden unless the owner opts in.
     */
    private boolean enableCommission = false;
    private DecimalFormat df = new DecimalFormat("0.00");

    public OrderAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEnableCommission(boolean enableCommission) {
        this.enableCommission = enableCommission;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuiderOrderBean model = (GuiderOrderBean) getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customers_order, null);
        }
        // The top divider is hidden only on the first row, so it separates rows without drawing a
        // line above the list.
        ViewHolderUtil.get(convertView, R.id.customers_order_top_border_view).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_name_tv)).setText("订单号：" + model.getTaobaoTradeId());
        // A date string longer than 16 characters is cut to its first 16, e.g. a 19-character
        // value keeps characters 0 to 15. Shorter values and null are set as they are.
        String dateStr = StringUtils.formatDate(model.getCreateDate());
        ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_date_tv))
                .setText(dateStr != null && dateStr.length() > 16 ? dateStr.substring(0, 16) : dateStr);

        View singleGoods = ViewHolderUtil.get(convertView, R.id.customers_order_single_goods_rl);
        View moreGoods = ViewHolderUtil.get(convertView, R.id.customers_order_more_goods_ll);
        List<GoodsInfoBean> goodsList = model.getItemList();
        // Every branch sets both goods layouts, because a recycled row may still show the layout
        // of the order it held before.
        if (goodsList == null || goodsList.isEmpty()) {
            singleGoods.setVisibility(View.GONE);
            moreGoods.setVisibility(View.GONE);
        } else if (goodsList.size() == 1) {
            singleGoods.setVisibility(View.VISIBLE);
            moreGoods.setVisibility(View.GONE);
            // One item uses the detailed layout. The price line reads e.g. ¥25.50 × 2 for price
            // 25.5 and quantity 2.
            GoodsInfoBean goods = goodsList.get(0);
            ImageLoader.getInstance().displayImage(goods.getPicPath(), R.drawable.list_loading_goods2,
                    (ImageView) ViewHolderUtil.get(convertView, R.id.customers_order_single_iv));
            ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_title_tv)).setText(goods.getTitle());
            ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_sku_tv)).setText(goods.getProductSKU());
            ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_price_tv))
                    .setText("¥" + df.format(goods.getProductPrice()) + " × " + goods.getNum());
        } else {
            singleGoods.setVisibility(View.GONE);
            moreGoods.setVisibility(View.VISIBLE);
            // Two or more items show only the first two pictures.
            ImageLoader.getInstance().displayImage(goodsList.get(0).getPicPath(), R.drawable.list_loading_goods2,
                    (ImageView) ViewHolderUtil.get(convertView, R.id.customers_order_first_pic_iv));
            ImageLoader.getInstance().displayImage(goodsList.get(1).getPicPath(), R.drawable.list_loading_goods2,
                    (ImageView) ViewHolderUtil.get(convertView, R.id.customers_order_second_pic_iv));
            // INVISIBLE keeps the space the ellipsis occupies when there are exactly two items. It
            // becomes visible from three items on.
            ViewHolderUtil.get(convertView, R.id.customers_order_ellipsize_ll)
                    .setVisibility(goodsList.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        }

        ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_statue_tv)).setText(model.getStatus());
        ((TextView) ViewHolderUtil.get(convertView, R.id.customers_order_all_price_tv))
                .setText("共 " + model.getTotalItemNum() + " 件商品，实付款：¥" + df.format(model.getPayment()));

        TextView commissionTv = ViewHolderUtil.get(convertView, R.id.customers_order_commission_tv);
        // Same rule as the offline detail screen: both store commissions are summed, e.g. 0.8 +
        // 1.2 shows 佣金：¥2.00, and a sum of zero or less hides the line.
        double commission = model.getStoreServerCommission() + model.getStoreSpreadCommission();
        if (enableCommission && AppSession.isCommissionAllowed() && AppSession.isCommissionOpen() && commission > 0) {
            commissionTv.setVisibility(View.VISIBLE);
            commissionTv.setText("佣金：¥" + df.format(commission));
        } else {
            commissionTv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
