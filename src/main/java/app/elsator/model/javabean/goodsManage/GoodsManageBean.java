package app.elsator.model.javabean.goodsManage;

import com.sylarix.androidframe.common.parse.ParseUtils;

import java.io.Serializable;

/**
 * Numeric fields are stored as strings and converted on every read by ParseUtils, so the
 * getters return numbers while the setters take text.
 */
public class GoodsManageBean implements Serializable {

    private String localItemId;
    private String title;
    private String picUrl;
    private String price;
    private String promotionPrice;
    private String totalOrderCount;
    private String storeCount;
    private String isPreSale;// 是否预售
    private String itemTradeType;
    private String itemStatus;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The getter returns a double converted by ParseUtils.toDouble, not the stored string. Reading and writing
     * this property therefore use different types, which matters for bean-style mappers.
     */
    public double getPrice() {
        return ParseUtils.toDouble(price);
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getPromotionPrice() {
        return ParseUtils.toDouble(promotionPrice);
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    /**
     * The count getters here and below return int through ParseUtils.toInt, so a non-numeric value is handled
     * however ParseUtils.toInt handles it.
     */
    public int getTotalOrderCount() {
        return ParseUtils.toInt(totalOrderCount);
    }

    public void setTotalOrderCount(String totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public int getStoreCount() {
        return ParseUtils.toInt(storeCount);
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }

    /**
     * isPreSale is read back as an int flag rather than as the string that was stored.
     */
    public int getIsPreSale() {
        return ParseUtils.toInt(isPreSale);
    }

    public void setIsPreSale(String isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getItemTradeType() {
        return ParseUtils.toInt(itemTradeType);
    }

    public void setItemTradeType(String itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    public int getItemStatus() {
        return ParseUtils.toInt(itemStatus);
    }

    public void setItemStatus(String itemStatus) {
        this.itemStatus = itemStatus;
    }
}
