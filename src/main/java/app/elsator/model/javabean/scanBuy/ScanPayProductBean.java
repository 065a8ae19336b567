/*
 * Read-only, Serializable product line of a scan-to-buy order; the price stays text while the item
 * count is an int.
 */
package app.elsator.model.javabean.scanBuy;

import java.io.Serializable;

/**
 * 扫码购订单中的一件商品。
 */
public class ScanPayProductBean implements Serializable {

    private String picUrl;
    private String title;
    private String productSKU;
    /**
     * Text such as "269.00": the row shows it as it is.
     */
    private String promotionPrice;
    /**
     * Quantity is an int here, unlike the order-level itemNum, which is a string.
     */
    private int itemNum;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public int getItemNum() {
        return itemNum;
    }
}
