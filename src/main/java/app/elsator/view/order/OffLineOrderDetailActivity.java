/*
 * Loads one offline order by the key_record_id extra and fills a detail panel that stays hidden
 * until the data arrives. The key_order_type extra, defaulting to 1, decides whether the goods
 * list and product amount are shown. Every amount and reference line goes through setLine, so any
 * value that is null or empty hides its row instead of showing a bare label.
 */
package app.elsator.view.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.order.OrderOffLineBean;
import app.elsator.view.RealBaseActivity;

import com.sylarix.androidframe.common.parse.ParseUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.text.DecimalFormat;

/**
 * 线下订单详情：key_order_type 1 无商品（只有消费金额），2 有商品；key_record_id 线下订单记录
 */
public class OffLineOrderDetailActivity extends RealBaseActivity {

    /**
     * The pattern 0.00 always prints two decimals, e.g. 12.5 becomes 12.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_offline_order_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("订单详情");
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        orderType = getIntent().getIntExtra("key_order_type", 1);
    }

    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().getOffLineOrderDetail(getIntent().getStringExtra("key_record_id"), new ApiRequest(this, true) {
            @Override
            public void onSuccessResponse(ApiResponse response) throws Exception {
                setOrder(new JsonHelper<OrderOffLineBean>().fromJson(response.getResult(), OrderOffLineBean.class));
            }

            @Override
            public void onRequestStateChanged(int state) {
            }
        });
    }

    private void setOrder(OrderOffLineBean order) {
        // The container is made visible only once an order has been parsed, so nothing shows while
        // loading.
        findViewById(R.id.offline_order_detail_ll).setVisibility(View.VISIBLE);
        StringUtils.setText((TextView) findViewById(R.id.offline_order_customer_tv), order.getCustomerName());
        StringUtils.setText((TextView) findViewById(R.id.offline_order_time_tv), order.getTime());

        boolean hasGoods = orderType == 2;
        findViewById(R.id.offline_order_goods_ll).setVisibility(hasGoods ? View.VISIBLE : View.GONE);
        if (hasGoods) {
            ((ListView) findViewById(R.id.offline_order_goods_lv)).setAdapter(new OrderGoodsAdapter(this, order.getItemList()));
        }

        setLine(R.id.offline_order_consump_tv, "消费金额：¥", df.format(order.getConsumpMoney()));
        // Without goods, the product amount is forced to null, so its row hides even if the server
        // sends a value.
        setLine(R.id.offline_order_product_amount_tv, "商品金额：¥", hasGoods ? order.getProductAmount() : null);
        // The discount row needs a parsed value above zero. A string such as "0.00" hides the row,
        // while "5.00" shows 优惠金额：¥5.00.
        setLine(R.id.offline_order_discount_tv, "优惠金额：¥",
                ParseUtils.toDouble(order.getDiscountAmount()) > 0 ? order.getDiscountAmount() : null);
        String coupons = order.getUseCouponInfo();
        // The summary string wins when present. Otherwise the coupon entries are joined with a
        // full-width comma, e.g. two coupons A and B give "A，B". An empty list leaves an empty
        // string, which hides the row.
        if (StringUtils.isEmpty(coupons) && order.getCouponList() != null) {
            StringBuilder sb = new StringBuilder();
            for (OrderOffLineBean.CouponInfo coupon : order.getCouponList()) {
                sb.append(sb.length() > 0 ? "，" : "").append(coupon.getCouponInfo());
            }
            coupons = sb.toString();
        }
        setLine(R.id.offline_order_coupon_tv, "使用优惠券：", coupons);
        setLine(R.id.offline_order_integral_tv, "抵扣积分：", order.getIntegralNum());
        setLine(R.id.offline_order_payment_tv, "实付款：¥", order.getPayment());
        // The commission is the sum of the two store commissions, e.g. 1.5 + 2.25 gives 佣金：¥3.75.
        // It is passed as null, hiding the row, unless both session switches are on and the sum is
        // above zero.
        double commission = order.getStoreServerCommission() + order.getStoreSpreadCommission();
        setLine(R.id.offline_order_commission_tv, "佣金：¥",
                AppSession.isCommissionAllowed() && AppSession.isCommissionOpen() && commission > 0 ? df.format(commission) : null);

        setLine(R.id.offline_order_store_tv, "门店：", order.getStoreName());
        setLine(R.id.offline_order_no_tv, "订单编号：", order.getOrderNo());
        setLine(R.id.offline_order_money_id_tv, "交易流水号：", order.getMoneyId());
        setLine(R.id.offline_order_ticket_tv, "小票编号：", order.getSmallTicket());
    }

    /**
     * 有值时显示“标签+值”，没有值时隐藏这一行
     */
    private void setLine(int id, String label, String value) {
        TextView textView = (TextView) findViewById(id);
        if (StringUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label + value);
        }
    }
}
