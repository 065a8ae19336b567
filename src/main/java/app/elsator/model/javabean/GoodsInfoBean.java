/*
 * Holds one goods line of an order: picture path, title, SKU, prices, quantity, payment, return
 * count, commissions and coupon details. Most values are stored in the type their setter takes.
 * The two store commission fields and promotionId are kept as strings and parsed into numbers by
 * their getters on every read, so a malformed string only shows up when one of those getters is
 * called. The class is Serializable, which GuiderOrderBean's serializable item list of these goods
 * relies on.
 */
package app.elsator.model.javabean;

import com.sylarix.androidframe.common.parse.ParseUtils;

import java.io.Serializable;

public class GoodsInfoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written earlier readable after edits to the class;
     * changing it, or changing a field's type, makes those streams unreadable.
     */
    private static final long serialVersionUID = -7422633392526100538L;

    /**
     * These fields start as empty strings, so getPicPath, getTitle and getProductSKU return ""
     * rather than null until they are set; the string fields declared later have no initializer
     * and start as null.
     */
    private String picPath = "";
    private String title = "";
    private long localItemId;
    private String productSKU = "";
    private double productPrice = 0;
    /**
     * Unlike the numeric productPrice, originalPrice is held as text and defaults to "0.00", so
     * callers get it ready for display without formatting it themselves.
     */
    private String originalPrice = "0.00";
    private double commission = 0;
    private int num;

    /**
     * Both store commissions are set as raw strings and are only converted to numbers inside their
     * getters.
     */
    private String storeSpreadCommission;
    private String storeServerCommission;

    private double payment = 0;
    private int returnNum;
    private String itemArchivement;
    private String itemNum;
    private String discountTag;//优惠标签

    private double couponDiscountFee = 0.0;// 订单商家优惠券优惠金额
    //promotionId大于0表示该订单为优惠券购买的订单，在详情界面应显示优惠券图标
    private String promotionId;

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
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

    public String getItemArchivement() {
        return itemArchivement;
    }

    public void setItemArchivement(String itemArchivement) {
        this.itemArchivement = itemArchivement;
    }

    public String getDiscountTag() {
        return discountTag;
    }

    public void setDiscountTag(String discountTag) {
        this.discountTag = discountTag;
    }

    /**
     * Exposes the raw promotionId string as an int, so the "greater than 0" check described on the
     * field is a numeric comparison done by callers on this result.
     */
    public int getPromotionId() {
        return ParseUtils.toInt(promotionId);
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public double getCouponDiscountFee() {
        return couponDiscountFee;
    }

    public void setCouponDiscountFee(double couponDiscountFee) {
        this.couponDiscountFee = couponDiscountFee;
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

    public long getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(long localItemId) {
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

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(int returnNum) {
        this.returnNum = returnNum;
    }

    /**
     * Lists only the picture, title, id, SKU, price, commission and quantity; payment, returns,
     * original price and the coupon fields are left out of the text.
     */
    @Override
    public String toString() {
        return "GoodsBean [picPath=" + picPath + ", title=" + title + ", localItemId=" + localItemId + ", productSKU="
                + productSKU + ", productPrice=" + productPrice + ", commission=" + commission + ", num=" + num + "]";
    }

}
