/*
 * Carries a commission statement: the number of orders, the overall commission, online and offline
 * subtotals each with a tip text, and the list of orders. Each order is a CommissionListBean,
 * whose itemList holds ItemData lines defined here as an inner class, so line items are built
 * against an enclosing CommissionDetailBean. Money values are kept mostly as strings, with
 * productPrice as the one double; no sums are checked or computed in this class, so
 * totalCommission is only what was stored.
 */
package app.elsator.model.javabean.commission;

import java.io.Serializable;
import java.util.List;

public class CommissionDetailBean implements Serializable {

    /**
     * total : 1
     * totalCommission : 2.00
     * orderList : [{"type":2,"customerId":"","status":"","payment":"2.00","taobaoTradeId":"全局唯一：淘宝交易id","tid":"分享子账号交易id","createDate":"2018-12-24 13:01:53","commission":"100","incomeStatus":"2","moneyId":"56","goodsId":"","isTabaoOrder":"","isTaoOrderGet":"","itemList":[{"itemOrderId":"49972","picPath":"123","title":"商品名称","localItemId":"1107","productSKU":"70060129","productPrice":"200","commission":"100","num":1,"returnNum":0,"itemType":2,"originalPrice":"120.00","couponDiscountFee":"0.00","avgCouponDiscountFee":"0.00"}]}]
     */

    private int total;
    /**
     * Kept as text such as "2.00"; the online and offline subtotals below are separate fields and
     * are not added together here.
     */
    private String totalCommission;
    private String totalOnlineCommission;
    private String totalOutlineCommission;
    /**
     * Tip texts paired with the two subtotals, returned as stored.
     */
    private String totalOnlineCommissionTips;
    private String totalOutlineCommissionTips;

    public String getTotalOnlineCommissionTips() {
        return totalOnlineCommissionTips;
    }

    public void setTotalOnlineCommissionTips(String totalOnlineCommissionTips) {
        this.totalOnlineCommissionTips = totalOnlineCommissionTips;
    }

    public String getTotalOutlineCommissionTips() {
        return totalOutlineCommissionTips;
    }

    public void setTotalOutlineCommissionTips(String totalOutlineCommissionTips) {
        this.totalOutlineCommissionTips = totalOutlineCommissionTips;
    }

    public String getTotalOnlineCommission() {
        return totalOnlineCommission;
    }

    public void setTotalOnlineCommission(String totalOnlineCommission) {
        this.totalOnlineCommission = totalOnlineCommission;
    }

    public String getTotalOutlineCommission() {
        return totalOutlineCommission;
    }

    public void setTotalOutlineCommission(String totalOutlineCommission) {
        this.totalOutlineCommission = totalOutlineCommission;
    }

    /**
     * Declared after the subtotal accessors but a field like the others; null until set, and in
     * the sample each order carries its own itemList.
     */
    private List<CommissionListBean> orderList;

    /**
     * Returns the stored count as given; it is not recomputed from orderList, so the two can
     * differ.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }

    public List<CommissionListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CommissionListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Non-static and Serializable: each ItemData keeps a hidden reference to its
     * CommissionDetailBean, so serializing an item also serializes that outer bean, and
     * constructing one needs outerBean.new ItemData().
     */
    public class ItemData implements Serializable {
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

        private String itemOrderId;
        private String picPath;
        private String title;
        private String localItemId;
        private String productSKU;
        /**
         * The only double among the money fields, while originalPrice and the fee fields remain
         * strings, so comparing them needs a conversion.
         */
        private double productPrice;
        private String commission;
        /**
         * num is an int but returnNum is a String, so subtracting returns from quantity needs a
         * conversion first.
         */
        private int num;
        private String returnNum;
        /**
         * Plain int stored per line; unlike CommissionListBean, this class does not implement an
         * adapter item interface, so this value picks no layout by itself.
         */
        private int itemType;
        private String originalPrice;
        private String couponDiscountFee;
        /**
         * The sample shows couponDiscountFee and avgCouponDiscountFee side by side with equal zero
         * values; both are stored text, and nothing here derives one from the other.
         */
        private String avgCouponDiscountFee;

        public String getItemOrderId() {
            return itemOrderId;
        }

        public void setItemOrderId(String itemOrderId) {
            this.itemOrderId = itemOrderId;
        }

        public String getPicPath() {
            return picPath;
        }

        public void setPicPath(String picPath) {
            this.picPath = picPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLocalItemId() {
            return localItemId;
        }

        public void setLocalItemId(String localItemId) {
            this.localItemId = localItemId;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public void setProductSKU(String productSKU) {
            this.productSKU = productSKU;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(String returnNum) {
            this.returnNum = returnNum;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * Accessor pair for the originalPrice field; the method names differ from the field name,
         * so code must call these exact names.
         */
        public String getOriginalPricce() {
            return originalPrice;
        }

        public void setOriginalPricce(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getCouponDiscountFee() {
            return couponDiscountFee;
        }

        public void setCouponDiscountFee(String couponDiscountFee) {
            this.couponDiscountFee = couponDiscountFee;
        }

        public String getAvgCouponDiscountFee() {
            return avgCouponDiscountFee;
        }

        public void setAvgCouponDiscountFee(String avgCouponDiscountFee) {
            this.avgCouponDiscountFee = avgCouponDiscountFee;
        }

        /**
         * Lists every field; productPrice and num appear in quotes although they are numbers, so
         * the quotes do not signal a String type.
         */
        @Override
        public String toString() {
            return "ItemData{" +
                    "itemOrderId='" + itemOrderId + '\'' +
                    ", picPath='" + picPath + '\'' +
                    ", title='" + title + '\'' +
                    ", localItemId='" + localItemId + '\'' +
                    ", productSKU='" + productSKU + '\'' +
                    ", productPrice='" + productPrice + '\'' +
                    ", commission='" + commission + '\'' +
                    ", num='" + num + '\'' +
                    ", returnNum='" + returnNum + '\'' +
                    ", itemType=" + itemType +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", couponDiscountFee='" + couponDiscountFee + '\'' +
                    ", avgCouponDiscountFee='" + avgCouponDiscountFee + '\'' +
                    '}';
        }
    }
}
