/*
 * Shows the details of one commission entry for a store. initView binds the views and reads the
 * CommissionListBean and an "online" flag from the launching Intent. initData derives a lookup id
 * and type from that bean and calls the offline or the online detail endpoint. A successful
 * response fills orderModel and the return/refund flags, and iniOrderView renders the header, the
 * commission lines, the customer row and the goods list from them. onClick reuses the same state
 * to open customer details, or refund or order details, so it only acts once a response has
 * arrived.
 */
package app.elsator.view.commission;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.helper.OrderNavigator;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GoodsInfoBean;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.model.javabean.commission.CommissionListBean;
import app.elsator.view.RealBaseActivity;
import app.elsator.view.analysis.CustomerInfoActivity;

import com.sylarix.androidframe.Component.imageLoader.ImageLoader;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.image.ImageUrlUtils;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;

import java.text.DecimalFormat;
import java.util.List;

public class CommissionInformationActivity extends RealBaseActivity implements View.OnClickListener {

    private TextView tvCommissionStatus, tvGuideName, tvStoreName, tvCustomerName, tvOrderStatus, tvComission;

    private TextView tvComission2;

    private ListView lvGoods;

    private RelativeLayout rlGotoOrderDetail, rlCustomerName;

    /**
     * Set from the detail response: a goods id that converts to a positive number marks a return
     * document, and a money id that does so marks a refund. When both hold, labels show the return
     * case.
     */
    private boolean hasGoodsId, hasMoneyId;

    /**
     * Stays null until a successful detail response arrives; onClick checks this before
     * navigating.
     */
    private GuiderOrderBean orderModel;

    /**
     * initData reads this without a null check, so the launching Intent must carry the "orderBean"
     * extra.
     */
    private CommissionListBean orderBean;

    private TextView tvIncomeStatus;

    private TextView tvIncomeStatus2;

    /**
     * Made visible only when both the server and the spread commission are non-zero; nothing in
     * this class hides it again.
     */
    private LinearLayout secondCommissionLayout;

    /**
     * Chooses the online detail endpoint when true; it is false when the extra is absent.
     */
    private boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_commission_information, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.title_tv)).setText("佣金详情");
        this.tvCommissionStatus = (TextView) findViewById(R.id.tv_commission_status);
        this.tvGuideName = (TextView) findViewById(R.id.tv_guide_name);
        this.tvStoreName = (TextView) findViewById(R.id.tv_store_name);
        this.tvComission = (TextView) findViewById(R.id.tv_comission);

        this.rlCustomerName = (RelativeLayout) findViewById(R.id.rl_goto_customer);
        this.rlGotoOrderDetail = (RelativeLayout) findViewById(R.id.rl_goto_order_detail);

        this.rlCustomerName.setOnClickListener(this);
        this.rlGotoOrderDetail.setOnClickListener(this);

        this.lvGoods = (ListView) findViewById(R.id.list_view);

        this.tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        this.tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);

        secondCommissionLayout = (LinearLayout) findViewById(R.id.llyt_commission2);
        tvIncomeStatus = (TextView) findViewById(R.id.tv_income_status);
        tvComission2 = (TextView) findViewById(R.id.tv_comission2);
        tvIncomeStatus2 = (TextView) findViewById(R.id.tv_income_status1);

        findViewById(R.id.back_iv).setOnClickListener(this);

        Intent intent = getIntent();
        // The extra must be a Serializable CommissionListBean, or the cast throws.
        orderBean = (CommissionListBean) intent.getSerializableExtra("orderBean");

        isOnline = intent.getBooleanExtra("online", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_goto_customer:
                // 跳转客户信息详情
                if (orderModel != null && orderModel.getCustomerId() != null) {
                    Intent intent = new Intent(this, CustomerInfoActivity.class);
                    // The customer id arrives as a string and is parsed here; a non-numeric value
                    // throws NumberFormatException.
                    intent.putExtra("customerId", Integer.valueOf(orderModel.getCustomerId()));
                    startActivity(intent, false);
                }
                break;
            case R.id.rl_goto_order_detail:
                // 跳转订单详情
                if (hasGoodsId || hasMoneyId) {
                    OrderNavigator.openRefundDetail(CommissionInformationActivity.this, orderModel);
                } else if (orderModel != null) {
                    OrderNavigator.openOrderDetail(CommissionInformationActivity.this, orderModel);
                }
                break;
            case R.id.back_iv:
                finishAnimation();
                break;
        }

    }

    @Override
    public void initData() {
        super.initData();

        // A money id that converts to 0 selects type 1, keyed by the tid; any other value selects
        // type 0, keyed by the money id. For example, money id "0" with tid "T1" gives type 1 and
        // id "T1", while "57" gives type 0 and id "57". A null tid becomes the text "null".
        int moneyId = NumberUtils.toInt(orderBean.getMoneyId());
        String orderCode = orderBean.getTid();
        int type = moneyId == 0 ? 1 : 0;
        String id = type == 1 ? String.valueOf(orderCode) : String.valueOf(moneyId);
        if (!isOnline) {
            ApiClient.getInstance().fetchCommissionDetail(id, type, new ApiRequest(this) {
                @Override
                public void onSuccessResponse(ApiResponse response) throws Exception {
                    JsonHelper<GuiderOrderBean> jsonHelper = new JsonHelper<>();
                    if (response.isSuccess()) {
                        orderModel = jsonHelper.fromJson(response.getResult(), GuiderOrderBean.class);
                        // A goods id counts only when it is non-empty and converts to a positive
                        // number.
                        hasGoodsId = !StringUtils.isEmpty(orderModel.getGoodsId())
                                && NumberUtils.toInt(orderModel.getGoodsId()) > 0;
                        // Likewise a money id marks a refund only when it parses to a positive
                        // number, as in initData.
                        hasMoneyId = !StringUtils.isEmpty(orderModel.getMoneyId())
                                && NumberUtils.toInt(orderModel.getMoneyId()) > 0;
                        // Nothing is rendered when the response is not successful, so orderModel
                        // stays null and a tap on the customer or order row does nothing.
                        iniOrderView();
                    }
                }

                // Left empty, so request state changes do not update the screen.
                @Override
                public void onRequestStateChanged(int requestState) {
                }
            });
        } else {
            // The online call takes the session customer's store id and a fixed 0 ahead of type
            // and id, so its argument order differs from the offline call.
            ApiClient.getInstance().fetchOnlineCommissionDetail(AppSession.customer.getStoreId(), 0, type, id,
                    new ApiRequest(this) {
                        @Override
                        public void onSuccessResponse(ApiResponse response) throws Exception {
                            JsonHelper<GuiderOrderBean> jsonHelper = new JsonHelper<>();
                            if (response.isSuccess()) {
                                orderModel = jsonHelper.fromJson(response.getResult(), GuiderOrderBean.class);
                                hasGoodsId = !StringUtils.isEmpty(orderModel.getGoodsId())
                                        && NumberUtils.toInt(orderModel.getGoodsId()) > 0;
                                hasMoneyId = !StringUtils.isEmpty(orderModel.getMoneyId())
                                        && NumberUtils.toInt(orderModel.getMoneyId()) > 0;
                                iniOrderView();
                            }
                        }

                        @Override
                        public void onRequestStateChanged(int requestState) {
                        }
                    });
        }
    }

    /**
     * This field formats the goods rows in GoodsAdapter; iniOrderView shadows it with a local of
     * the same pattern. "0.00" always prints two decimals, so 12.5 shows as "12.50" and 3 as
     * "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    private void iniOrderView() {
        DecimalFormat df = new DecimalFormat("0.00");

        tvCommissionStatus.setText(orderModel.getIncomeStatus());
        tvGuideName.setText(orderModel.getGuiderName());

        tvStoreName.setText(orderModel.getStoreName());

        // Return and refund documents show both income status views and put a minus sign before
        // each amount. With server 5.2 and spread 0, only the sales line shows, as "-5.20". With
        // both non-zero, a second line is added. With neither, the total commission shows without
        // a sign.
        if (hasGoodsId || hasMoneyId) {
            if (hasGoodsId) {
                tvOrderStatus.setText("退货单");
            } else {
                tvOrderStatus.setText("退款单");
            }
            tvIncomeStatus2.setVisibility(View.VISIBLE);
            tvIncomeStatus.setVisibility(View.VISIBLE);

            // The amounts are compared with 0 exactly, so any tiny non-zero value still counts as
            // a commission.
            if (0 != orderModel.getStoreServerCommission() && 0 != orderModel.getStoreSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥-" + df.format(orderModel.getStoreServerCommission()));
                tvComission2.setText("推广佣金：¥-" + df.format(orderModel.getStoreSpreadCommission()));
            } else if (0 != orderModel.getStoreServerCommission()) {
                tvComission.setText("销售佣金：¥-" + df.format(orderModel.getStoreServerCommission()));
            } else if (0 != orderModel.getStoreSpreadCommission()) {
                tvComission.setText("推广佣金：¥-" + df.format(orderModel.getStoreSpreadCommission()));
            } else {
                tvComission.setText("没佣金：¥" + df.format(orderModel.getCommission()));
            }
        } else {
            // Ordinary orders take the income status as the status text, with a fixed colour, and
            // show amounts as "¥ " plus the number with no sign.
            tvOrderStatus.setTextColor(Color.parseColor("#f25d56"));
            tvOrderStatus.setText(orderModel.getIncomeStatus());

            if (0 != orderModel.getStoreServerCommission() && 0 != orderModel.getStoreSpreadCommission()) {
                secondCommissionLayout.setVisibility(View.VISIBLE);
                tvComission.setText("销售佣金：¥ " + df.format(orderModel.getStoreServerCommission()));
                tvComission2.setText("推广佣金：¥ " + df.format(orderModel.getStoreSpreadCommission()));
            } else if (0 != orderModel.getStoreServerCommission()) {
                tvComission.setText("销售佣金：¥ " + df.format(orderModel.getStoreServerCommission()));
            } else if (0 != orderModel.getStoreSpreadCommission()) {
                tvComission.setText("推广佣金：¥ " + df.format(orderModel.getStoreSpreadCommission()));
            } else {
                tvComission.setText("没佣金：¥ " + df.format(orderModel.getCommission()));
            }
        }

        // The visitor label is used and the arrow is hidden when the customer has no owning guider
        // id or the self-purchase flag equals "1".
        if (StringUtils.isEmpty(orderModel.getCustomerBelongGuiderId())
                || orderModel.getIsSelfPurchaseOrder().equals("1")) {
            StringUtils.setTextSafe(tvCustomerName, "游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        } else {
            StringUtils.setTextSafe(tvCustomerName, orderModel.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        }

        // A null item list leaves the list view with no adapter, so no goods rows appear.
        List<GoodsInfoBean> items = orderModel.getItemList();

        if (items != null) {
            GoodsAdapter adapter = new GoodsAdapter(items);
            lvGoods.setAdapter(adapter);
        }

        // This runs last and decides visibility. For an ordinary order tvOrderStatus is hidden, so
        // the income status text set above does not show.
        if (hasGoodsId) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("退货单");
        } else if (hasMoneyId) {
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText("退款单");
        } else {
            tvOrderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per goods item, using the activity's return/refund flags and its df field, so
     * it must be created after those flags are set.
     */
    class GoodsAdapter extends BaseAdapter {

        private List<GoodsInfoBean> items;

        public GoodsAdapter(List<GoodsInfoBean> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsInfoBean model = items.get(position);

            // Recycled rows are reused as they are; each view is still looked up again below, and
            // every field is reset, so no value from an earlier row carries over.
            if (convertView == null) {
                convertView = LayoutInflater.from(CommissionInformationActivity.this)
                        .inflate(R.layout.item_commission_goods, null);
            }

            ImageView ivGoodsPic = ViewHolderUtil.get(convertView, R.id.iv_goods_pic);
            TextView tvTitle = ViewHolderUtil.get(convertView, R.id.tv_title);
            TextView tvGoodsSize = ViewHolderUtil.get(convertView, R.id.tv_goods_size);
            TextView tvGoodsPrice = ViewHolderUtil.get(convertView, R.id.tv_goods_price);
            TextView tvGoodsNumber = ViewHolderUtil.get(convertView, R.id.tv_goods_number);

            TextView tvServiceCommission = ViewHolderUtil.get(convertView, R.id.tv_goods_service_commission);

            TextView tvSpreadCommission = ViewHolderUtil.get(convertView, R.id.tv_goods_spread_commission);

            LinearLayout serviceLayout = ViewHolderUtil.get(convertView, R.id.llyt_goods_service);

            LinearLayout spreadLayout = ViewHolderUtil.get(convertView, R.id.llyt_goods_spread);

            // The picture URL is sized to 200 through ImageUrlUtils, and a loading placeholder
            // shows until the image arrives.
            String picUrl = ImageUrlUtils.getSizedUrl(App.getContext(), model.getPicPath(), 200);
            ImageLoader.getInstance().displayImage(picUrl, R.drawable.list_loading_goods2, ivGoodsPic);

            StringUtils.setTextSafe(tvTitle, model.getTitle());
            StringUtils.setTextSafe(tvGoodsPrice, "¥ " + df.format(model.getProductPrice()));
            StringUtils.setTextSafe(tvGoodsSize, model.getProductSKU());
            // Return and refund documents show the returned count, for example "(退货 x2)"; ordinary
            // orders show the bought count, as "x2".
            if (hasGoodsId) {
                StringUtils.setTextSafe(tvGoodsNumber, "(退货 x" + model.getReturnNum() + ")");
            } else if (hasMoneyId) {
                StringUtils.setTextSafe(tvGoodsNumber, "(退款 x" + model.getReturnNum() + ")");
            } else {
                StringUtils.setTextSafe(tvGoodsNumber, "x" + model.getNum());
            }

            // A zero commission hides its row, but the formatted text is still set below, so the
            // value is ready if a recycled row becomes visible again.
            if (model.getStoreServerCommission() == 0) {
                serviceLayout.setVisibility(View.GONE);
            } else {
                serviceLayout.setVisibility(View.VISIBLE);
            }

            if (model.getStoreSpreadCommission() == 0) {
                spreadLayout.setVisibility(View.GONE);
            } else {
                spreadLayout.setVisibility(View.VISIBLE);
            }
            tvServiceCommission.setText(df.format(model.getStoreServerCommission()));
            tvSpreadCommission.setText(df.format(model.getStoreSpreadCommission()));
            return convertView;
        }
    }
}
