/*
 * Represents one commission order row for a multi-type list: buyer and guide, payment, trade ids,
 * status codes, several commission splits and the line items it contains. All money and most ids
 * are kept as strings and returned unchanged; beyond storage, the only behaviour is that
 * getItemType and getType both return the same type field. Line items reuse
 * CommissionDetailBean.ItemData, so this class depends on that outer bean for its item model.
 */
package app.elsator.model.javabean.commission;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements the adapter entity interface MultiItemEntity; getItemType returns type, which selects the list row
 * layout.
 */
public class CommissionListBean implements MultiItemEntity, Serializable {
    /**
     * Starts at 2, so a row whose data never sets type still reports item type 2 to the adapter;
     * setType changes the layout that getItemType selects.
     */
    private int type = 2;
    private String customerId;
    /**
     * Two status fields sit side by side: status is text while orderStatus below is an int, and
     * neither is derived from the other.
     */
    private String status;
    private int orderStatus;
    /**
     * Payment amount as text, such as "2.00" in the sample; no numeric form is offered.
     */
    private String payment;
    private String taobaoTradeId;
    /**
     * Stored beside taobaoTradeId as a separate text id; nothing here links or checks the two.
     */
    private String tid;
    private String createDate;
    private String commission;
    private String incomeStatus;
    private String moneyId;
    private String goodsId;
    /**
     * isTabaoOrder and isTaoOrderGet are Strings rather than booleans, and the sample leaves them
     * empty, so test them as text.
     */
    private String isTabaoOrder;
    private String isTaoOrderGet;
    private String tmallShopId;
    private String tmallShopName;
    private String customerName;
    private String guiderName;
    /**
     * The four commission splits are independent strings, and no sum is kept against commission;
     * the store variants have their own fields and accessors further down.
     */
    private String serverCommission;
    private String spreadCommission;
    private String storeSpreadCommission;
    private String storeServerCommission;
    /**
     * itemOrderId : 49972
     * picPath : 123
     * title : 商品名称
     * localItemId : 1107
     * productSKU : 70060129
     * productPrice : 200
     * commission : 100
     * num : 1
     * returnNum : 0
     * itemType : 2
     * originalPrice : 120.00
     * couponDiscountFee : 0.00
     * avgCouponDiscountFee : 0.00
     */

    private List<CommissionDetailBean.ItemData> itemList;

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

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted with no range check; the value flows straight to getItemType.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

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

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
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

    /**
     * Returns the stored list as is; its items are CommissionDetailBean.ItemData, an inner class,
     * so building them needs a CommissionDetailBean instance.
     */
    public List<CommissionDetailBean.ItemData> getItemList() {
        return itemList;
    }

    public void setItemList(List<CommissionDetailBean.ItemData> itemList) {
        this.itemList = itemList;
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

    public String getStoreServerCommission() {
        return storeServerCommission;
    }

    public void setStoreServerCommission(String storeServerCommission) {
        this.storeServerCommission = storeServerCommission;
    }

    public String getStoreSpreadCommission() {
        return storeSpreadCommission;
    }

    public void setStoreSpreadCommission(String storeSpreadCommission) {
        this.storeSpreadCommission = storeSpreadCommission;
    }

    /**
     * Satisfies MultiItemEntity by reading type, the same field getType returns, so the two
     * getters cannot disagree.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
