/*
 * Represents one order as seen by a guider: shop and store, buyer and receiver, money figures,
 * goods list, package list, and refund or return state. Most values arrive as strings, and numeric
 * getters parse them with ParseUtils on every call. Amounts returned as text go through a shared
 * two-decimal DecimalFormat. That formatter is transient and rebuilt in readObject, so
 * getProductAmount and setCouponValue work both on new and on deserialized instances. The
 * constructor and the field initializers set the int status fields to -1 and isTabaoOrder to 0,
 * and the boolean checks compare against these defaults.
 */
package app.elsator.model.javabean;

import app.elsator.model.javabean.order.MultiPackageBean;

import com.sylarix.androidframe.common.parse.ParseUtils;
import com.sylarix.androidframe.common.text.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class GuiderOrderBean implements Serializable {

    /**
     * A fixed UID keeps serialized orders readable across edits to the class, as long as the field
     * types stay compatible.
     */
    private static final long serialVersionUID = 370442435573057258L;

    /**
     * Amounts, ids and statuses here are mostly held as the strings they were set with; getters
     * such as getPayment, getCommission and getTransportAmount parse them into numbers only when
     * read.
     */
    private String orderMonthDate;
    private String orderStatus;
    private int tmallShopId;
    private String tmallShopName;
    private String ID;
    private String status;
    private String payment;
    private String taobaoTradeId;
    private String tid;
    private String createDate;
    private String logo;
    private String commission;
    private String reduceMoney;
    private String transportAmount;
    private String receiverName;
    private String receiverAddress;
    private String receiverMobile;
    private int totalItemNum;
    private List<GoodsInfoBean> itemList;
    private String returnGoodsReason;
    private String returnGoodsTips;
    private String returnGoodsTime;
    private String returnGoodsOrderId;
    private String incomeStatus;
    private String backReason;
    private String backRemark;
    private String created;
    private String goodsNo;
    private String goodsId;

    private String serverCommission;
    private String spreadCommission;

    private String storeServerCommission;
    private String storeSpreadCommission;

    /**
     * backMoney and backTime are returned as raw strings, unlike refundMoney, which getRefundMoney
     * parses into a number.
     */
    private String backMoney;
    private String backTime;

    private String storeName;
    private String storeId;

    private int integralOrderNum;

    private String isSelfPurchaseOrder;

    private String isStorePicked;// 是否是门店自提

    private List<MultiPackageBean> multiPackageList;

    private String multiPackageTips;

    private String customerId;

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    private String buyerMessage;

    private String customerBelongGuiderId;

    private int isTabaoOrder = 0;//是否淘宝天猫订单 0:否，1：是

    private String customerName;

    private String guiderName;

    /**
     * Only read through getProductAmount, which reformats it to two decimals on each call.
     */
    private String productAmount;

    private String realName;

    private String cardNo;//会员卡号

    private String accountAmount;

    private String expressName;

    private String expressNo;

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

    /**
     * -1 marks the value as not set; isIntegralOrder() is true only for 1, so both -1 and 0 read
     * as false.
     */
    private int isIntegralOrder = -1;//是否是积分订单 0：否，1：是

    private String orderExplain;

    /**
     * Starts at -1 rather than the int default 0; getCouponName matches it against 1, 3, 4 and 5.
     */
    private int couponType = -1;

    /**
     * Stored already formatted by setCouponValue, so it holds two decimals once that setter has
     * been used.
     */
    private String couponValue;//优惠券金额

    private String refundAccountAmount;// 退回预存款

    private String totalTariffAmount;// 总行邮税

    public Double getRefundMoney() {
        return ParseUtils.toDouble(0D, refundMoney);
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getBackExplain() {
        return backExplain;
    }

    public void setBackExplain(String backExplain) {
        this.backExplain = backExplain;
    }

    public String getMoneyNo() {
        return moneyNo;
    }

    public void setMoneyNo(String moneyNo) {
        this.moneyNo = moneyNo;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    private String moneyId; //退款记录ID

    private String refundReason;

    private String refundTime;

    private String refundMoney;

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    private int refundStatus = -1; //退款状态 0-退款中 1-退款成功 2-退款失败

    private int returnGoodsStatus = -1; //退货状态 0-退货申请 1-卖家接受 2-等待发货 3-已发回件 4-退货完成

    private String moneyNo; //退款记录编号

    private String applyTime; //退款申请时间

    public String getOrderExplain() {
        return orderExplain;
    }

    public void setOrderExplain(String orderExplain) {
        this.orderExplain = orderExplain;
    }

    public void setReduceMoney(String reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    /**
     * Parses reduceMoney on each call, with 0D passed first, matching the other explicit-default
     * amount getters.
     */
    public double getReduceMoney() {
        return ParseUtils.toDouble(0D, reduceMoney);
    }

    /**
     * couponType非0表示使用了优惠券
     */
    public boolean hasUseCoupon() {
        return couponType != 0;
    }

    /**
     * Picks a label by couponType: types 1, 3, 4 and 5 each have their own branch, and any other
     * value, including the -1 default and 0, keeps the initial empty string.
     */
    public String getCouponName() {
        String couponStr = "";
        if (couponType == 1) {
            couponStr = "";
        } else if (couponType == 3) {
            couponStr = "";
        } else if (couponType == 4) {
            couponStr = "";
        } else if (couponType == 5) {
            couponStr = "";
        }
        return couponStr;
    }

    public int getReturnGoodsStatus() {
        return returnGoodsStatus;
    }

    public void setReturnGoodsStatus(int returnGoodsStatus) {
        this.returnGoodsStatus = returnGoodsStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    private String backExplain;

    public double getAccountAmount() {
        return ParseUtils.toDouble(0D, accountAmount);
    }

    public void setAccountAmount(String accountAmount) {
        this.accountAmount = accountAmount;
    }

    private String archiveMent;

    private int isTaoOrderGet;

    private String orderFrom = "";// 订单来源

    /**
     * Transient, so it is not written out with the order. Object, the superclass, is not
     * Serializable, so deserialization runs no constructor or field initializer of this class;
     * without the rebuild in readObject, df would stay null.
     */
    private transient DecimalFormat df = new DecimalFormat("0.00");

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    /**
     * Repeats the initializer values and also sets refundMoney to "", which has no initializer.
     * These assignments only run when an order is created with new; a deserialized order keeps the
     * values read from the stream.
     */
    public GuiderOrderBean() {
        isTabaoOrder = 0;
        orderFrom = "";
        returnGoodsStatus = -1;
        refundStatus = -1;
        refundMoney = "";
        couponType = -1;
        isIntegralOrder = -1;
    }

    // df is transient, so it has to be recreated after deserialization
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject has to run first so the non-transient fields are restored from the
        // stream before df is rebuilt.
        in.defaultReadObject();
        df = new DecimalFormat("0.00");
    }

    public String getBackRemark() {
        return backRemark;
    }

    public void setBackRemark(String backRemark) {
        this.backRemark = backRemark;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public void setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
    }

    public String getBackMoney() {
        return backMoney;
    }

    public void setBackMoney(String backMoney) {
        this.backMoney = backMoney;
    }

    public String getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public int getIsTabaoOrder() {
        return isTabaoOrder;
    }

    public void setIsTabaoOrder(int isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }

    /**
     * Returns true only when isTabaoOrder is exactly 1, which the field comment defines as a
     * Taobao/Tmall order; the 0 default and any other value give false.
     */
    public boolean isTabaoOrder() {
        return isTabaoOrder == 1;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getOrderFrom() {
        return orderFrom;
    }

    public void setOrderFrom(String orderFrom) {
        this.orderFrom = orderFrom;
    }

    public String getReturnGoodsReason() {
        return returnGoodsReason;
    }

    public void setReturnGoodsReason(String returnGoodsReason) {
        this.returnGoodsReason = returnGoodsReason;
    }

    public String getReturnGoodsTips() {
        return returnGoodsTips;
    }

    public void setReturnGoodsTips(String returnGoodsTips) {
        this.returnGoodsTips = returnGoodsTips;
    }

    public String getReturnGoodsTime() {
        return returnGoodsTime;
    }

    public void setReturnGoodsTime(String returnGoodsTime) {
        this.returnGoodsTime = returnGoodsTime;
    }

    public String getReturnGoodsOrderId() {
        return returnGoodsOrderId;
    }

    public void setReturnGoodsOrderId(String returnGoodsOrderId) {
        this.returnGoodsOrderId = returnGoodsOrderId;
    }

    public String getIncomeStatus() {
        return incomeStatus;
    }

    public void setIncomeStatus(String incomeStatus) {
        this.incomeStatus = incomeStatus;
    }

    /**
     * An alias of getItemList: both pairs read and write the same itemList reference, so a list
     * set through one is seen by the other.
     */
    public List<GoodsInfoBean> getGoodsModels() {
        return itemList;
    }

    public void setGoodsModels(List<GoodsInfoBean> models) {
        this.itemList = models;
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

    public int getTotalItemNum() {
        return totalItemNum;
    }

    public void setTotalItemNum(int totalItemNum) {
        this.totalItemNum = totalItemNum;
    }

    public String getOrderMonthDate() {
        return orderMonthDate;
    }

    public void setOrderMonthDate(String orderMonthDate) {
        this.orderMonthDate = orderMonthDate;
    }

    public double getTransportAmount() {
        return ParseUtils.toDouble(0D, transportAmount);
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public double getCommission() {
        return ParseUtils.toDouble(0D, commission);
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Parses tid to a long on each call, passing 0L first; the raw string stays as set.
     * getTaobaoTradeId works the same way.
     */
    public long getTid() {
        return ParseUtils.toLong(0L,tid);
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public long getTaobaoTradeId() {
        return ParseUtils.toLong(0L,taobaoTradeId);
    }

    public void setTaobaoTradeId(String taobaoTradeId) {
        this.taobaoTradeId = taobaoTradeId;
    }

    public double getPayment() {
        return ParseUtils.toDouble(0D, payment);
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Stores the status as a string but exposes it as an int, parsed on each call with 0 passed
     * first; the setter below takes the raw string.
     */
    public int getOrderStatus() {
        return ParseUtils.toInt(0, orderStatus);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(int tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getIsTaoOrderGet() {
        return isTaoOrderGet;
    }

    public void setIsTaoOrderGet(int isTaoOrderGet) {
        this.isTaoOrderGet = isTaoOrderGet;
    }

    /**
     * Returns the archive figure parsed as a double, while the setter takes the raw string.
     */
    public double getArchiveMent() {
        return ParseUtils.toDouble(0D, archiveMent);
    }

    public void setArchiveMent(String archiveMent) {
        this.archiveMent = archiveMent;
    }

    public List<GoodsInfoBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsInfoBean> itemList) {
        this.itemList = itemList;
    }

    public String getServerCommission() {
        return serverCommission;
    }

    public void setServerCommission(String serverCommission) {
        this.serverCommission = serverCommission;
    }

    public String getSpreadCommission() {
        return spreadCommission;
    }

    public void setSpreadCommission(String spreadCommission) {
        this.spreadCommission = spreadCommission;
    }

    public double getStoreServerCommission() {
        return ParseUtils.toDouble(storeServerCommission);
    }

    public void setStoreServerCommission(String storeServerCommission) {
        this.storeServerCommission = storeServerCommission;
    }

    public double getStoreSpreadCommission() {
        return ParseUtils.toDouble(storeSpreadCommission);
    }

    public void setStoreSpreadCommission(String storeSpreadCommission) {
        this.storeSpreadCommission = storeSpreadCommission;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Uses the one-argument ParseUtils.toInt, unlike getOrderStatus, which passes 0 explicitly.
     */
    public int getStoreId() {
        return ParseUtils.toInt(storeId);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getIntegralOrderNum() {
        return integralOrderNum;
    }

    public void setIntegralOrderNum(int integralOrderNum) {
        this.integralOrderNum = integralOrderNum;
    }

    public String getIsSelfPurchaseOrder() {
        return isSelfPurchaseOrder;
    }

    public void setIsSelfPurchaseOrder(String isSelfPurchaseOrder) {
        this.isSelfPurchaseOrder = isSelfPurchaseOrder;
    }

    /**
     * Returns true only when the stored string parses to exactly 1; no getter returns the raw
     * string, and the setter is declared further down.
     */
    public boolean isStorePicked() {
        return ParseUtils.toInt(isStorePicked) == 1;
    }

    public List<MultiPackageBean> getMultiPackageList() {
        return multiPackageList;
    }

    public void setMultiPackageList(List<MultiPackageBean> multiPackageList) {
        this.multiPackageList = multiPackageList;
    }

    public String getMultiPackageTips() {
        return multiPackageTips;
    }

    public void setMultiPackageTips(String multiPackageTips) {
        this.multiPackageTips = multiPackageTips;
    }

    public void setIsStorePicked(String isStorePicked) {
        this.isStorePicked = isStorePicked;
    }

    public String getCustomerBelongGuiderId() {
        return customerBelongGuiderId;
    }


    public void setCustomerBelongGuiderId(String customerBelongGuiderId) {
        this.customerBelongGuiderId = customerBelongGuiderId;
    }

    /**
     * Returns productAmount as text with exactly two decimals, for example "12.5" becomes "12.50"
     * and "3" becomes "3.00". It needs df to be non-null, which readObject ensures after
     * deserialization. The decimal separator follows the JVM's default locale.
     */
    public String getProductAmount() {
        return df.format(ParseUtils.toDouble(productAmount));
    }

    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }

    public double getRefundAccountAmount() {
        return ParseUtils.toDouble(0D,refundAccountAmount);
    }

    public void setRefundAccountAmount(String refundAccountAmount) {
        this.refundAccountAmount = refundAccountAmount;
    }

    public String getRealName() {
        return realName;
    }
    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getIsIntegralOrder() {
        return isIntegralOrder;
    }

    public void setIsIntegralOrder(int isIntegralOrder) {
        this.isIntegralOrder = isIntegralOrder;
    }

    /**
     * Returns true only for 1; the -1 default marks the value as unknown and reads as false, the
     * same as 0.
     */
    public boolean isIntegralOrder() {
        return isIntegralOrder == 1;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponValue() {
        // Writes "0.00" back into the field when it is empty as judged by StringUtils.isEmpty, so
        // a value that was never set reads as "0.00" from then on.
        if(StringUtils.isEmpty(couponValue)){
            couponValue = "0.00";
        }
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        // Empty input is replaced by "0.00" before parsing. Any other value is parsed and
        // reformatted through df, so "5" is stored as "5.00" and "12.5" as "12.50".
        if(StringUtils.isEmpty(couponValue)){
            couponValue = "0.00";
        }
        this.couponValue = df.format(ParseUtils.toDouble(couponValue));
    }

    public double getTotalTariffAmount() {
        return ParseUtils.toDouble(0D, totalTariffAmount);
    }

    public void setTotalTariffAmount(String totalTariffAmount) {
        this.totalTariffAmount = totalTariffAmount;
    }

    /**
     * Covers most scalar fields, but leaves out multiPackageList, buyerMessage, the coupon,
     * express and store fields, and the member and amount fields added after backExplain.
     */
    @Override
    public String toString() {
        return "GuiderOrderBean [orderMonthDate=" + orderMonthDate + ", tmallShopId=" + tmallShopId + ", tmallShopName="
                + tmallShopName + "" + ID + ", status=" + status + ", payment=" + payment + "" + taobaoTradeId + ""
                + tid + ", createDate=" + createDate + ", logo=" + logo + ", commission=" + commission
                + ", reduceMoney=" + reduceMoney + ", transportAmount=" + transportAmount + ", receiverName="
                + receiverName + ", receiverAddress=" + receiverAddress + ", receiverMobile=" + receiverMobile
                + ", totalItemNum=" + totalItemNum + ", itemList=" + itemList + ", orderStatus=" + orderStatus
                + ", returnGoodsReason=" + returnGoodsReason + ", returnGoodsTips=" + returnGoodsTips
                + ", returnGoodsTime=" + returnGoodsTime + ", returnGoodsOrderId=" + returnGoodsOrderId
                + ", incomeStatus=" + incomeStatus + ", backReason=" + backReason + ", backRemark=" + backRemark
                + ", created=" + created + ", goodsNo=" + goodsNo + ", goodsId=" + goodsId + ", backMoney="
                + backMoney + ", backTime=" + backTime + ", isTabaoOrder=" + isTabaoOrder + ", orderFrom=" + orderFrom
                + ", customerName=" + customerName + ", guiderName=" + guiderName + ", returnGoodsStatus="
                + returnGoodsStatus + ", refundStatus=" + refundStatus + ", moneyId=" + moneyId + ", refundMoney="
                + refundMoney + ", refundTime=" + refundTime + ", refundReason=" + refundReason + ", backExplain="
                + backExplain + ", moneyNo=" + moneyNo + ", applyTime=" + applyTime + ", archiveMent="
                + archiveMent + ", isTaoOrderGet=" + isTaoOrderGet + "]";
    }
}
