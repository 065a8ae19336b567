/*
 * Carries one offline order record: identifiers, customer and store details, shipping and receiver
 * data, status values, commission and performance figures, the goods lines and the coupons used.
 * Almost every value is kept as a String. Only storeServerCommission, storeSpreadCommission and
 * consumpMoney are parsed to double on read; the rest are handed back exactly as stored. Several
 * money fields start as "0.00", so an instance whose setters were never called still reports those
 * amounts as text rather than null. Beyond accessors there is no logic, and the nested CouponInfo
 * type describes the entries of the coupon list.
 */
package app.elsator.model.javabean.order;

import app.elsator.model.javabean.GoodsInfoBean;

import com.sylarix.androidframe.common.data.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderOffLineBean {
	/**
	 * 门店服务费佣金
	 */
	private String storeServerCommission;
	/**
	 * 门店推广佣金
	 */
	private String storeSpreadCommission;
	/**
	 * 会员id
	 */
	private String customerId;
	/**
	 * 会员名称
	 */
	private String customerName;
	/**
	 * 交易流水号
	 */
	private String moneyId;
	/**
	 * 消费金额
	 */
	private String consumpMoney = "0.00";
	/**
	 * 使用优惠券
	 */
	private String useCouponInfo;
	/**
	 * 使用的优惠券列表
	 */
	private ArrayList<CouponInfo> couponList;
	/**
	 * 减免金额
	 */
	private String discountAmount = "0.00";
	/**
	 * 快递名
	 */
	private String expressName;
	/**
	 * 快递编码
	 */
	private String expressNo;
	/**
	 * 商品id
	 */
	private String goodsId;
	/**
	 * 商品详情列表
	 */
	private List<GoodsInfoBean> itemList;
	/**
	 * 订单编号
	 */
	private String orderNo;
	/**
	 * 商品金额
	 */
	private String productAmount = "0.00";
	/**
	 * 本单抵扣积分
	 */
	private String integralNum;
	/**
	 * 流水id
	 */
	private String recordId;
	/**
	 * 退款状态
	 */
	private String refundStatus;
	/**
	 * 退货状态
	 */
	private String returnGoodsStatus;
	/**
	 * 小票编号
	 */
	private String smallTicket;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 店铺名称
	 */
	private String storeName;
	// 淘宝交易号
	private String taobaoTradeId;
	// 交易id
	private String tid;
	/**
	 * 下单时间
	 */
	private String createDate;

	/**
	 * 物流费用
	 */
	private String transportAmount = "0.00";
	/**
	 * 实付(收款)金额
	 */
	private String payment = "0.00";
	/**
	 * 佣金
	 */
	private String commission = "0.00";
	/**
	 * 总关税
	 */
	private String totalTariffAmount = "0.00";
	/**
	 * 订单总件数
	 */
	private String totalItemNum;
	/**
	 * 时间
	 */
	private String time;
	/**
	 * Logo, receiver name, receiver address and receiver mobile have no initial value, so their
	 * getters return null until set.
	 */
	private String logo;
	private String receiverName;
	private String receiverAddress;
	private String receiverMobile;
	/**
	 * 推广佣金
	 */
	private String spreadCommission;
	/**
	 * 服务费佣金
	 */
	private String serverCommission;
	/**
	 * Kept apart from status; each has its own accessors, and nothing here derives one from the
	 * other.
	 */
	private String orderStatus;
	/**
	 * 收入状态
	 */
	private String incomeStatus;
	/**
	 * 满减金额
	 */
	private String reduceMoney;
	private String tmallShopName;
	/**
	 * 账户金额
	 */
	private String accountAmount = "0.00";
	/**
	 * archiveMent is a separate field from archievementType and archievementAmount; none of the
	 * three is computed from another.
	 */
	private String archiveMent;
	/**
	 * 业绩类型
	 */
	private String archievementType;
	/**
	 * 业绩金额
	 */
	private String archievementAmount;

	/**
	 * Returns the raw string, unlike getStoreServerCommission below, which parses its own separate
	 * field to double.
	 */
	public String getServerCommission() {
		return serverCommission;
	}

	public double getStoreServerCommission() {
		return NumberUtils.toDouble(storeServerCommission);
	}

	public void setStoreServerCommission(String storeServerCommission) {
		this.storeServerCommission = storeServerCommission;
	}

	/**
	 * Works like getStoreServerCommission. The matching spreadCommission getter returns text
	 * instead.
	 */
	public double getStoreSpreadCommission() {
		return NumberUtils.toDouble(storeSpreadCommission);
	}

	public void setStoreSpreadCommission(String storeSpreadCommission) {
		this.storeSpreadCommission = storeSpreadCommission;
	}

	public void setServerCommission(String serverCommission) {
		this.serverCommission = serverCommission;
	}

	/**
	 * Returned as stored text with no default; callers needing arithmetic parse it themselves.
	 */
	public String getSpreadCommission() {
		return spreadCommission;
	}

	public void setSpreadCommission(String spreadCommission) {
		this.spreadCommission = spreadCommission;
	}

	public String getArchievementAmount() {
		return archievementAmount;
	}

	public void setArchievementAmount(String archievementAmount) {
		this.archievementAmount = archievementAmount;
	}

	public String getArchievementType() {
		return archievementType;
	}

	public void setArchievementType(String archievementType) {
		this.archievementType = archievementType;
	}

	public void setReduceMoney(String reduceMoney) {
		this.reduceMoney = reduceMoney;
	}

	public String getReduceMoney() {
		return reduceMoney;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * payment starts as "0.00" and is returned as text. Calling setPayment(null) removes that
	 * default.
	 */
	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	/**
	 * This commission starts as "0.00" and is independent of the spread, server and store
	 * commission fields.
	 */
	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getIncomeStatus() {
		return incomeStatus;
	}

	public void setIncomeStatus(String incomeStatus) {
		this.incomeStatus = incomeStatus;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public void setReceiverAddress(String receiverAddress) {
		this.receiverAddress = receiverAddress;
	}

	public String getReceiverMobile() {
		return receiverMobile;
	}

	public void setReceiverMobile(String receiverMobile) {
		this.receiverMobile = receiverMobile;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public double getConsumpMoney() {
		return NumberUtils.toDouble(consumpMoney);
	}

	public void setConsumpMoney(String consumpMoney) {
		this.consumpMoney = consumpMoney;
	}

	public String getUseCouponInfo() {
		return useCouponInfo;
	}

	public void setUseCouponInfo(String useCouponInfo) {
		this.useCouponInfo = useCouponInfo;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller appear in this
	 * bean. It is null until setCouponList is called.
	 */
	public ArrayList<CouponInfo> getCouponList() {
		return couponList;
	}

	public void setCouponList(ArrayList<CouponInfo> couponList) {
		this.couponList = couponList;
	}

	/**
	 * discountAmount starts as "0.00" and is returned as text, unlike consumpMoney, which is
	 * parsed.
	 */
	public String getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(String discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getExpressName() {
		return expressName;
	}

	public void setExpressName(String expressName) {
		this.expressName = expressName;
	}

	public String getExpressNo() {
		return expressNo;
	}

	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getIntegralNum() {
		return integralNum;
	}

	public void setIntegralNum(String integralNum) {
		this.integralNum = integralNum;
	}

	/**
	 * Same ownership as the coupon list: the caller receives the bean's own list, which is null
	 * until set.
	 */
	public List<GoodsInfoBean> getItemList() {
		return itemList;
	}

	public void setItemList(List<GoodsInfoBean> itemList) {
		this.itemList = itemList;
	}

	public String getMoneyId() {
		return moneyId;
	}

	public void setMoneyId(String moneyId) {
		this.moneyId = moneyId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * productAmount starts as "0.00" and is returned unparsed.
	 */
	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getReturnGoodsStatus() {
		return returnGoodsStatus;
	}

	public void setReturnGoodsStatus(String returnGoodsStatus) {
		this.returnGoodsStatus = returnGoodsStatus;
	}

	public String getSmallTicket() {
		return smallTicket;
	}

	public void setSmallTicket(String smallTicket) {
		this.smallTicket = smallTicket;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getTaobaoTradeId() {
		return taobaoTradeId;
	}

	public void setTaobaoTradeId(String taobaoTradeId) {
		this.taobaoTradeId = taobaoTradeId;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTmallShopName() {
		return tmallShopName;
	}

	public void setTmallShopName(String tmallShopName) {
		this.tmallShopName = tmallShopName;
	}

	public String getTotalItemNum() {
		return totalItemNum;
	}

	public void setTotalItemNum(String totalItemNum) {
		this.totalItemNum = totalItemNum;
	}

	/**
	 * totalTariffAmount, transportAmount and accountAmount also start as "0.00" and are returned
	 * as text.
	 */
	public String getTotalTariffAmount() {
		return totalTariffAmount;
	}

	public void setTotalTariffAmount(String totalTariffAmount) {
		this.totalTariffAmount = totalTariffAmount;
	}

	public String getTransportAmount() {
		return transportAmount;
	}

	public void setTransportAmount(String transportAmount) {
		this.transportAmount = transportAmount;
	}

	public String getAccountAmount() {
		return accountAmount;
	}

	public void setAccountAmount(String accountAmount) {
		this.accountAmount = accountAmount;
	}

	public String getArchiveMent() {
		return archiveMent;
	}

	public void setArchiveMent(String archiveMent) {
		this.archiveMent = archiveMent;
	}

	/**
	 * Element type of couponList; of its two fields, only couponInfo has accessors here.
	 */
	public static class CouponInfo {
		private String couponInfo;
		private String recordId;

		public void setCouponInfo(String couponInfo) {
			this.couponInfo = couponInfo;
		}

		public String getCouponInfo() {
			return couponInfo;
		}
	}
}
