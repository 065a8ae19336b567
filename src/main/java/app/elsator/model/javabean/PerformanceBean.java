/*
 * Holds one order's performance record for display: customer, amounts and commission, Taobao order
 * and receiver details, guide, store, ticket, coupon, return and archive status, plus a list of
 * app.elsator.model.javabean.achievement.GoodsBean items. Values go in through the setters and
 * come out through the getters and toString, and no method computes or checks anything, so each
 * getter returns exactly what was last set. Most amounts are kept as strings, while commission and
 * consumpMoney are nullable Double, so callers parse or unbox them themselves. Because the class
 * is Serializable, serializing it also writes goodsList, which works only when that list and its
 * elements are serializable.
 */
package app.elsator.model.javabean;

import app.elsator.model.javabean.achievement.GoodsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 业绩bean
 */
public class PerformanceBean implements Serializable {
    /**
     * Product id for the record, kept as a string; toString prints it after the archive fields
     * rather than first.
     */
    private String goodsId;
    // 客户LOGO
    private String customerLogo;
    // 用户名
    private String customerName;
    // 更新时间
    private String orderTime;
    // 销售额
    private String sales;
    // 应收提成
    private Double commission;
    // 实收提成
    private String receivedCommission;
    //商品列表
    private List<GoodsBean> goodsList;
    // 淘宝订单状态
    private String status;
    // 淘宝订单号
    private String taobaoOrderNo;
    // 运费
    private String transportAmount;
    // 收货人手机号
    private String receiverMobile;
    // 收货人姓名
    private String receiverName;
    // 收货人地址
    private String receiverAddress;
    // 商品总数
    private int totalItemNum;
    // 导购员名称
    private String guiderName;
    // 订单片断ID
    private String recordId;
    // 使用优惠券信息
    private String useCouponInfo;
    // 支付时间
    private String time;
    // 订单小票
    private String smallTicket;
    //消费门店
    private String storeName;
    // 订单金额
    private Double consumpMoney;
    //消费的年份和月份
    private String orderMonthDate;
    //是否退货 1 已退货
    private int orderStatus;
    /**
     * Performance text kept as a plain string; nothing in this class ties it to archiveMentStatus,
     * so the two are set independently.
     */
    private String archiveMent;
    /**
     * Starts as the text 业绩已扣减 (performance deducted), so a freshly built bean reports a deducted
     * status until setArchiveMentStatus replaces it; setting null removes that default and
     * toString then prints null.
     */
    private String archiveMentStatus = "业绩已扣减";
    /**
     * Flag held as a string rather than a boolean; the bean never interprets the value, so callers
     * decide which strings mean yes or no.
     */
    private String isTabaoOrder;
    private String isTaoOrderGet;
    /**
     * Kept separate from recordId; neither field is derived from the other.
     */
    private String moneyId; // 业绩ID
    /**
     * Held apart from taobaoOrderNo even though both carry a Taobao order number; the bean never
     * copies one into the other, so a caller must read whichever field its source filled.
     */
    private String tid; // 淘宝订单号

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    /**
     * Returns a boxed Double that stays null until set; unboxing it to double in a caller throws
     * NullPointerException when nothing was set.
     */
    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public String getReceivedCommission() {
        return receivedCommission;
    }

    public void setReceivedCommission(String receivedCommission) {
        this.receivedCommission = receivedCommission;
    }

    /**
     * Returns the stored list reference itself, null until set, so changes a caller makes to the
     * returned list show up in this bean.
     */
    public List<GoodsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the given reference without copying, so later edits the caller makes to that list are
     * visible here too.
     */
    public void setGoodsList(List<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaobaoOrderNo() {
        return taobaoOrderNo;
    }

    public void setTaobaoOrderNo(String taobaoOrderNo) {
        this.taobaoOrderNo = taobaoOrderNo;
    }

    public String getTransportAmount() {
        return transportAmount;
    }

    public void setTransportAmount(String transportAmount) {
        this.transportAmount = transportAmount;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUseCouponInfo() {
        return useCouponInfo;
    }

    public void setUseCouponInfo(String useCouponInfo) {
        this.useCouponInfo = useCouponInfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Nullable Double like commission: unset reads null, and a caller unboxing it must check for
     * that first.
     */
    public Double getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(Double consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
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

    /**
     * Primitive int, so an unset count reads 0 rather than null; the bean does not compare it with
     * the size of goodsList.
     */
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

    /**
     * Per the field's note, 1 means the order was returned; the default 0 and any other value get
     * no meaning inside this class.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getGuiderName() {
        return guiderName;
    }

    public void setGuiderName(String guiderName) {
        this.guiderName = guiderName;
    }

    public String getIsTabaoOrder() {
        return isTabaoOrder;
    }

    public void setIsTabaoOrder(String isTabaoOrder) {
        this.isTabaoOrder = isTabaoOrder;
    }

    public String getIsTaoOrderGet() {
        return isTaoOrderGet;
    }

    public void setIsTaoOrderGet(String isTaoOrderGet) {
        this.isTaoOrderGet = isTaoOrderGet;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getArchiveMent() {
        return archiveMent;
    }

    public void setArchiveMent(String archiveMent) {
        this.archiveMent = archiveMent;
    }

    public String getArchiveMentStatus() {
        return archiveMentStatus;
    }

    public void setArchiveMentStatus(String archiveMentStatus) {
        this.archiveMentStatus = archiveMentStatus;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of every field, wrapping string fields in single quotes and
        // printing numbers, nulls and the list bare; goodsList is rendered through each element's
        // own toString, and receiver phone, name and address appear as stored.
        return "PerformanceBean{" +
                "customerLogo='" + customerLogo + '\'' +
                ", customerName='" + customerName + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", sales='" + sales + '\'' +
                ", commission=" + commission +
                ", receivedCommission='" + receivedCommission + '\'' +
                ", goodsList=" + goodsList +
                ", status='" + status + '\'' +
                ", taobaoOrderNo='" + taobaoOrderNo + '\'' +
                ", transportAmount='" + transportAmount + '\'' +
                ", receiverMobile='" + receiverMobile + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverAddress='" + receiverAddress + '\'' +
                ", totalItemNum=" + totalItemNum +
                ", guiderName='" + guiderName + '\'' +
                ", recordId='" + recordId + '\'' +
                ", useCouponInfo='" + useCouponInfo + '\'' +
                ", time='" + time + '\'' +
                ", smallTicket='" + smallTicket + '\'' +
                ", storeName='" + storeName + '\'' +
                ", consumpMoney=" + consumpMoney +
                ", orderMonthDate='" + orderMonthDate + '\'' +
                ", orderStatus=" + orderStatus +
                ", archiveMent='" + archiveMent + '\'' +
                ", archiveMentStatus='" + archiveMentStatus + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", isTabaoOrder='" + isTabaoOrder + '\'' +
                ", isTaoOrderGet='" + isTaoOrderGet + '\'' +
                ", moneyId='" + moneyId + '\'' +
                ", tid='" + tid + '\'' +
                '}';
    }
}
