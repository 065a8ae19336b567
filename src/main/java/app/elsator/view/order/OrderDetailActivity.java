/*
 * Shows the full detail of one order. initData reads the order id from the intent and asks the
 * server for it through the request that matches the session role. The shared orderDetailCallback
 * parses the JSON result into orderModel and calls setOrder. setOrder then runs each set* method
 * to fill its own section of the layout. orderModel stays null until that response arrives, and
 * the click and long-click handlers read it to open the logistics screens or copy the express or
 * order number to the clipboard.
 */
package app.elsator.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.GuiderOrderBean;
import app.elsator.view.RealBaseActivity;

import com.google.gson.Gson;
import com.sylarix.androidframe.common.display.DisplayUtil;
import com.sylarix.androidframe.common.text.SpanUtil;
import com.sylarix.androidframe.common.text.StringUtil;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.androidframe.common.util.CollectionUtil;
import com.sylarix.androidframe.common.util.NumberUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;

import java.text.DecimalFormat;

/**
 * 类描述：订单详情
 */
public class OrderDetailActivity extends RealBaseActivity implements View.OnClickListener, View.OnLongClickListener {

	private static final String TAG = "OrderDetailActivity";

	private ScrollView orderDetailSv;// 页面
	/**
	 * Null until orderDetailCallback succeeds; replaced on every successful response.
	 */
	private GuiderOrderBean orderModel;// 订单实体

	/**
	 * Formats money with exactly two decimals and no grouping, so 12.5 becomes "12.50" and 0
	 * becomes "0.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_customer_order_detail, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		initTitle();
		orderDetailSv = (ScrollView) findViewById(R.id.order_detail_sv);
	}

	/**
	 * The ID-card block, with the real name and the card number, is shown only when the card
	 * number is non-empty. A name alone does not make it visible.
	 */
	private void setIdCardView() {
		LinearLayout llIdCard = (LinearLayout) findViewById(R.id.activity_order_detail_receiver_idcard_ll);
		TextView tvCustomName = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_name_tv);
		TextView tvIdCard = (TextView) findViewById(R.id.activity_order_detail_receiver_idcard_tv);
		if (!StringUtil.isEmpty(orderModel.getCardNo())) {
			llIdCard.setVisibility(View.VISIBLE);
			StringUtil.setTextWithPrefix(tvIdCard, orderModel.getCardNo(), "身份证号码：");
			StringUtil.setTextWithPrefix(tvCustomName, orderModel.getRealName(), "真实姓名：");
		} else {
			llIdCard.setVisibility(View.GONE);
		}
	}

	private void setStoreName() {
		LinearLayout llStoreName = (LinearLayout) findViewById(R.id.order_detail_store_name_ll);
		View storeNameBorderView = findViewById(R.id.order_detail_store_name_border_view);
		TextView storeNameTv = (TextView) findViewById(R.id.order_detail_store_name_tv);

		// Store-role users see neither the store name row nor its border line. Other roles see
		// both, with the store name filled in.
		if (AppSession.isStoreRole()) {
			storeNameBorderView.setVisibility(View.GONE);
			llStoreName.setVisibility(View.GONE);
		} else {
			storeNameBorderView.setVisibility(View.VISIBLE);
			llStoreName.setVisibility(View.VISIBLE);
			StringUtil.setText(storeNameTv, orderModel.getStoreName());
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText("订单详情");
		findViewById(R.id.back_iv).setOnClickListener(this);
	}

	/**
	 * 设置状态
	 */
	private void setOrderStatus() {
		TextView orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
		orderStatusTv.setText(orderModel.getStatus());
	}

	/**
	 * 设置订单类型
	 */
	private void setOrderType() {
		TextView orderTypeTv = (TextView) findViewById(R.id.order_type_tv);
		if (orderModel.isIntegralOrder()) {
			orderTypeTv.setText("订单类型：积分订单");
		} else {
			orderTypeTv.setText("订单类型：来店易订单");
		}
	}

	/**
	 * 设置下单时间
	 */
	private void setOrderTime() {
		TextView orderTimeTv = (TextView) findViewById(R.id.order_time_tv);
		orderTimeTv.setText(StringUtil.nullToEmpty(orderModel.getCreateDate()));
	}

	/**
	 * 设置收货人
	 */
	private void setReceiverName() {
		TextView receiverNameTv = (TextView) findViewById(R.id.receiver_name_tv);
		receiverNameTv.setText(StringUtil.nullToEmpty(orderModel.getReceiverName()));
	}

	/**
	 * 设置收货人手机号码
	 */
	private void setReceiverPhone() {
		TextView receiverPhoneTv = (TextView) findViewById(R.id.receiver_phone_tv);
		receiverPhoneTv.setText(StringUtil.nullToEmpty(orderModel.getReceiverMobile()));
	}

	/**
	 * 设置地址
	 */
	private void setReceiverAddress() {
		TextView receiverAddressTv = (TextView) findViewById(R.id.receiver_address_tv);

		receiverAddressTv.setText("收货地址：" + StringUtil.nullToEmpty(orderModel.getReceiverAddress()));
	}

	/**
	 * 设置商品数量
	 */
	private void setGoodsTotalNum() {
		TextView goodsTotalNumTv = (TextView) findViewById(R.id.total_goods_num_tv);
		goodsTotalNumTv.setText("共" + orderModel.getTotalItemNum() + "件商品");
		if (orderModel.isIntegralOrder()) {
			// INVISIBLE rather than GONE keeps the count's space in the layout for integral
			// orders, so the neighbouring views do not shift.
			goodsTotalNumTv.setVisibility(View.INVISIBLE);
		} else {
			goodsTotalNumTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置ListView商品列表
	 */
	private void setGoodsList() {
		ListView goodsLv = (ListView) findViewById(R.id.order_goods_lv);
		OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this, orderModel.getItemList());
		goodsAdapter.setIntegralOrderNum(orderModel.getIntegralOrderNum());
		goodsLv.setAdapter(goodsAdapter);
	}

	/**
	 * 设置折扣
	 */
	private void setOrderReduce() {
		TextView tvCouponName = (TextView) findViewById(R.id.order_reduce_des_tv);
		TextView orderReduceTv = (TextView) findViewById(R.id.order_reduce_tv);
		LinearLayout orderReduceLl = (LinearLayout) findViewById(R.id.order_reduce_ll);
		// The coupon value arrives as a string and is parsed here. The section appears only when a
		// coupon was used and its value is positive. For example, "5" shows "-¥5.00", while "0"
		// hides the section even if a coupon was used.
		double couponValue = NumberUtil.parseDouble(orderModel.getCouponValue());
		if (orderModel.hasUseCoupon() && couponValue > 0) {
			orderReduceLl.setVisibility(View.VISIBLE);
			StringUtil.setText(tvCouponName, orderModel.getCouponName());
			orderReduceTv.setText("-¥" + df.format(couponValue));
		} else {
			orderReduceLl.setVisibility(View.GONE);
		}

		// The divider below the discount follows the discount row's visibility, so no stray line
		// is left when the row is gone.
		View reduceBottomLine = findViewById(R.id.express_cost_border_view);
		if (orderReduceLl.getVisibility() == View.GONE)
			reduceBottomLine.setVisibility(View.GONE);
		else
			reduceBottomLine.setVisibility(View.VISIBLE);
	}

	private void setWalletPayment() {
		TextView wallPaymentTv = (TextView) findViewById(R.id.customer_order_wallet_payment_tv);
		if (hasWalletPay(orderModel)) {
			wallPaymentTv.setVisibility(View.VISIBLE);
			// The text shows the gross account amount, not the amount net of refunds that
			// hasWalletPay tests. With 30 paid and 10 refunded, it reads "¥30.00".
			wallPaymentTv.setText("（含余额支付：¥" + df.format(orderModel.getAccountAmount()) + ")");
		} else {
			wallPaymentTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Positive only when less was refunded to the account than was paid from it. For example, 30
	 * paid and 30 refunded gives 0, so the wallet line is hidden.
	 */
	public static boolean hasWalletPay(GuiderOrderBean orderItem) {
		return orderItem.getAccountAmount() - orderItem.getRefundAccountAmount() > 0;
	}

	/**
	 * 设置关税
	 */
	private void setTariff() {
		TextView tariffDescriptionTv = (TextView) findViewById(R.id.customer_order_detail_tariff_description_tv);
		TextView tariffTv = (TextView) findViewById(R.id.customer_order_detail_tariff_tv);
		if (orderModel.getTotalTariffAmount() > 0) {
			tariffDescriptionTv.setVisibility(View.VISIBLE);
			tariffTv.setVisibility(View.VISIBLE);
		} else {
			tariffDescriptionTv.setVisibility(View.GONE);
			tariffTv.setVisibility(View.GONE);
		}
		// The amount is written even when both views are hidden, so the text is always current if
		// visibility changes later.
		tariffTv.setText("¥" + df.format(orderModel.getTotalTariffAmount()));
	}

	/**
	 * 设置总价
	 */
	private void setGoodsTotalPrice() {
		TextView goodsTotalPriceTv = (TextView) findViewById(R.id.goods_total_price_tv);
		TextView priceDes = (TextView) findViewById(R.id.goods_total_price_des_tv);
		// Unlike the other amounts, the product amount is concatenated as returned, without df
		// formatting.
		goodsTotalPriceTv.setText("¥" + orderModel.getProductAmount());
		if (orderModel.isIntegralOrder()) {
			goodsTotalPriceTv.setVisibility(View.GONE);
			priceDes.setVisibility(View.GONE);
		} else {
			goodsTotalPriceTv.setVisibility(View.VISIBLE);
			priceDes.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置运费
	 */
	private void setOrderTransportAmount() {
		TextView orderTransportAmountTv = (TextView) findViewById(R.id.order_transport_amount_tv);
		// Any positive transport amount shows as money. Zero or a negative value shows the
		// free-shipping text instead.
		if (orderModel.getTransportAmount() > 0) {
			orderTransportAmountTv.setText("¥" + df.format(orderModel.getTransportAmount()));
		} else {
			orderTransportAmountTv.setText("免运费");
		}
	}

	/**
	 * 设置实付款
	 */
	private void setRealPayment() {
		TextView realPaymentTv = (TextView) findViewById(R.id.real_payment_tv);
		realPaymentTv.setText(SpanUtil.highlight("实付款：¥" + df.format(orderModel.getPayment()), "#f25d56", 4));
	}

	/**
	 * 设置交易平台
	 */
	private void setOrderFrom() {
		TextView orderFromTv = (TextView) findViewById(R.id.order_from_tv);
		orderFromTv.setText("交易平台：" + StringUtil.nullToEmpty(orderModel.getOrderFrom()));
	}

	/**
	 * 设置订单号
	 */
	private void setOrderNumber() {
		TextView orderNumberTv = (TextView) findViewById(R.id.order_number_tv);
		orderNumberTv.setText("订单编号：" + orderModel.getTaobaoTradeId());
		// The long-click copies the order number; see onLongClick.
		orderNumberTv.setOnLongClickListener(this);
	}

	/**
	 * 设置物流
	 */
	private void setExpress() {
		RelativeLayout expresslogiticsRl = (RelativeLayout) findViewById(R.id.activity_order_detail_logistics_rl);
		// The listener is attached before the branches below. That order matters because
		// setOnClickListener also marks the view clickable. The later setClickable(false) must
		// therefore come after it to take effect.
		expresslogiticsRl.setOnClickListener(this);
		TextView expressNumTv = (TextView) findViewById(R.id.customer_express_num_tv);
		TextView expressTypeTv = (TextView) findViewById(R.id.customer_express_type_tv);

		// Zero or one package (including a null list) uses the order's own express name and
		// number. Two or more use the combined tips text instead.
		if (CollectionUtil.isEmpty(orderModel.getMultiPackageList()) || orderModel.getMultiPackageList().size() <= 1) { // 一个包裹，显示以前的信息
			if (StringUtil.isEmpty(orderModel.getExpressNo())) {// 物流单号为空
				expressNumTv.setVisibility(View.GONE);
			} else {
				expressNumTv.setVisibility(View.VISIBLE);
				expressNumTv.setText("物流单号：" + StringUtil.nullToEmpty(orderModel.getExpressNo()));// 物流单号
			}
			if (StringUtil.isEmpty(orderModel.getExpressName())) {// 物流公司为空
				expressTypeTv.setVisibility(View.GONE);
			} else {
				expressTypeTv.setVisibility(View.VISIBLE);
				expressTypeTv.setText("物流公司：" + StringUtil.nullToEmpty(orderModel.getExpressName()));// 物流公司

				int panddingLeft = DisplayUtil.dpToPx(this, 15f);// 15dp
				int panddingTop = DisplayUtil.dpToPx(this, 15f);// 15dp
				int panddingBottom = 0;// 0dp

				// setPadding takes left, top, right and bottom, so right is always 0 here. Bottom
				// padding is 15dp only when no express-number line is shown below the company
				// line, and 0 otherwise.
				if (StringUtil.isEmpty(orderModel.getExpressNo())) {
					expressTypeTv.setPadding(panddingLeft, panddingTop, panddingBottom, panddingTop);
				} else {
					expressTypeTv.setPadding(panddingLeft, panddingTop, panddingBottom, panddingBottom);
				}
			}
			if (StringUtil.isEmpty(orderModel.getExpressNo()) && StringUtil.isEmpty(orderModel.getExpressName())) {// 物流公司是否为空和物流单号是否为空
				findViewById(R.id.order_top_margin_view).setVisibility(View.GONE);
			} else {
				findViewById(R.id.order_top_margin_view).setVisibility(View.VISIBLE);
			}
			// Logistics can be opened only when both the company and the number are present. With
			// either missing, the arrow and tip are hidden and the row stops reacting to clicks.
			if (StringUtil.isEmpty(orderModel.getExpressName()) || StringUtil.isEmpty(orderModel.getExpressNo())) {
				findViewById(R.id.express_arrow_iv).setVisibility(View.GONE);
				findViewById(R.id.express_arrow_tip_tv).setVisibility(View.GONE);
				expresslogiticsRl.setClickable(false);
			} else
				expresslogiticsRl.setOnClickListener(this);
			// The copy-on-long-press listener is set only on the single-package path. In the
			// multi-package branch the number view carries tips text instead.
			expressNumTv.setOnLongClickListener(this);
		} else {// 多个包裹
			if (!StringUtil.isEmpty(orderModel.getMultiPackageTips())) {
				// The tips are split on the full-width comma. "A，B" puts "A" in the company view
				// and "B" in the number view. With no comma, only the company view changes. Both
				// views keep the visibility from the layout.
				String packageTypes[] = orderModel.getMultiPackageTips().split("，");// 多个物流单分割
				expressTypeTv.setText(packageTypes[0]);// 物流公司

				if (packageTypes.length > 1) {
					expressNumTv.setText(packageTypes[1]);
				}
			}
		}
	}

	private void setOrder() {
		// A null result (for example, a null JSON result parsed by Gson) leaves the page untouched
		// instead of failing in the set* methods.
		if (orderModel != null) {
			findViewById(R.id.order_detail_ll).setVisibility(View.VISIBLE);
			setExpress();// 物流
			setOrderStatus();// 状态
			setOrderType();// 订单类型
			setOrderTime();//下单时间
			// Store-picked orders hide the whole receiver block. The receiver fields are still
			// filled, so they stay correct if the block is shown.
			if(orderModel.isStorePicked()){
				findViewById(R.id.order_detail_receiver_rl).setVisibility(View.GONE);
			}else{				
				findViewById(R.id.order_detail_receiver_rl).setVisibility(View.VISIBLE);
			}

			setReceiverName();// 收货人
			setReceiverPhone();// 收货人手机号码
			setReceiverAddress();// 地址
			setIdCardView();// 身份证

			setGoodsTitle();
			setGoodsTotalNum();// 商品的数量
			setGoodsList();// ListView商品列表

			setOrderReduce();// 折扣
			setGoodsTotalPrice();// 总价

			setOrderTransportAmount();// 运费
			setTariff();// 关税

			setRealPayment();// 实付款
			setWalletPayment();
			setStoreName();

			setComments();
			setOrderFrom();// 交易平台
			setOrderNumber();// 订单号

			//重置页面为开始位置
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					orderDetailSv.scrollTo(0, 0);
				}
			}, 100);
		}
	}

	/**
	 * 设置顾客留言
	 */
	private void setComments() {
		// This method is the only one in this file that checks orderModel for null itself. An
		// empty or null message hides the comments block entirely.
		if (orderModel == null || StringUtil.isEmpty(orderModel.getBuyerMessage())) {
			findViewById(R.id.comments_rl).setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.comments_rl).setVisibility(View.VISIBLE);

		TextView commentsTv = (TextView) findViewById(R.id.comments_tv);
		commentsTv.setText("买家留言：" + orderModel.getBuyerMessage());
	}

	/**
	 * 设置商品title
	 */
	private void setGoodsTitle() {
		TextView goodsInfoDesTv = (TextView) findViewById(R.id.goods_info_des_tv);
		if (orderModel.isIntegralOrder()) {
			goodsInfoDesTv.setText("积分商品");
		} else {
			goodsInfoDesTv.setText("商品信息");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_order_detail_logistics_rl:
				// 查看物流
				Intent intent = new Intent();
				// Same threshold as setExpress: more than one package opens the multi-package
				// screen with every package id, zero or one package falls back to the single-order
				// logistics screen keyed by the order id. A null package list counts as empty, as
				// in setExpress.
				if (!CollectionUtil.isEmpty(orderModel.getMultiPackageList()) && orderModel.getMultiPackageList().size() > 1) {// 多个包裹
					// Collects every package id in list order for the multi-package screen. The
					// order id is sent alongside it as a decimal string.
					String[] packageIdArray = new String[orderModel.getMultiPackageList().size() ];
					for (int i = 0; i < orderModel.getMultiPackageList().size(); i++) {
						packageIdArray[i] = orderModel.getMultiPackageList().get(i).getPackageId();
					}
					intent.putExtra("key_logistic_ids", packageIdArray);
					intent.putExtra("key_order_id", Long.toString(orderModel.getTid()));

					intent.setClass(this, MultiLogisticsDetailActivity.class);
				} else {// 单个包裹
					// The single-package screen takes only the order id, under a different extra
					// key than the multi-package screen.
					intent.putExtra("order_id", orderModel.getTid() + "");
					intent.setClass(this, LogisticsDetailActivity.class);
				}
				this.startActivity(intent, false);
				break;
			case R.id.back_iv:// 返回
				this.finishAnimation();
				break;
		}
	}

	/**
	 * The request is tied to this activity when the activity is constructed. Only a successful
	 * response is handled here, and state changes are ignored.
	 */
	private ApiRequest orderDetailCallback = new ApiRequest(this) {
		@Override
		public void onRequestStateChanged(int state) {
		}

		@Override
		public void onSuccessResponse(ApiResponse response) throws Exception {
			Gson gson = new Gson();
			// Overwrites any earlier model, so a repeated response redraws the page from the new
			// data.
			orderModel = gson.fromJson(response.getResult(), GuiderOrderBean.class);
			setOrder();
		}
	};

	/**
	 * InitData 初始化数据
	 */
	@Override
	public void initData() {
		super.initData();
		// The order id may be null if the caller did not put it. It is passed to the API as is.
		String orderCode = getIntent().getStringExtra("detail_orderId");// 接收 订单ID

		if (AppSession.isStoreRole()) {
			// Only the store request takes this extra flag. Its default of 0 is used when the
			// caller sends nothing.
			int isTaobao = getIntent().getIntExtra("IS_TAOBAO_ORDER",0);
			ApiClient.getInstance().getStoreOrderDetail(AppSession.customer.getStoreId(), orderCode,isTaobao, orderDetailCallback);
		} else if (AppSession.isBusinessRole()) {
			ApiClient.getInstance().getBusinessOrderDetail(AppSession.customer.getBusinessId(), orderCode, orderDetailCallback);
		} else if (AppSession.isChannelRole()) {
			// When the session matches none of the three roles, no request is made and setOrder
			// never runs.
			ApiClient.getInstance().getChannelOrderDetail(AppSession.customer.getChannelId(), orderCode, orderDetailCallback);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.customer_express_num_tv:// 物流单号
				if (!StringUtil.isEmpty(orderModel.getExpressNo())) {
					ClipboardManager cm = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(orderModel.getExpressNo());
					ToastUtil.show(this, "复制物流单号成功");
				}
				break;
			case R.id.order_number_tv:// 订单编号
				if (orderModel != null) {
					String tradeId = orderModel.getTaobaoTradeId() + "";
					if (!StringUtil.isEmpty(tradeId)) {
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setText(tradeId);
						ToastUtil.show(this, "复制订单编号成功");
					}
				}
				break;
			default:
				break;
		}
		// Returning false leaves the long press unconsumed, so the copy and its toast do not stop
		// other long-click handling.
		return false;
	}

}
