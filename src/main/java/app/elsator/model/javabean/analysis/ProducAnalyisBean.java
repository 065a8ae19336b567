/*
 * Holds per-product statistics on top of BaseBean: item id, promotion price, order, visitor and
 * favourite totals, and two int flags. The three count getters clamp negative stored values to 0,
 * while toString prints the raw fields, so the two can disagree.
 */
package app.elsator.model.javabean.analysis;

import app.elsator.model.javabean.BaseBean;

public class ProducAnalyisBean extends BaseBean {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized earlier fail
     * to load.
     */
    private static final long serialVersionUID = 2488461562136482470L;
    private String localItemId;//商品ID
    private double promotionPrice;//商品价格
    private int totalOrderCount;//总订单次数
    private int totalVisitorCount;//总访客数
    private int totalFavorCount;//总喜欢数
    private int isPreSale;//是否是预售商品
    private int itemTradeType;//商品类型

    /**
     * Static accessor for the serialization id; it carries no per-instance data.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getTotalOrderCount() {
        // Negative counts read as 0: after setTotalOrderCount(-3) this returns 0, and after 5 it
        // returns 5. The same rule applies to the visitor and favourite getters below.
        return totalOrderCount < 0 ? 0 : totalOrderCount;
    }

    public void setTotalOrderCount(int totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public int getTotalVisitorCount() {
        return totalVisitorCount < 0 ? 0 : totalVisitorCount;
    }

    public void setTotalVisitorCount(int totalVisitorCount) {
        this.totalVisitorCount = totalVisitorCount;
    }

    public int getTotalFavorCount() {
        return totalFavorCount < 0 ? 0 : totalFavorCount;
    }

    public void setTotalFavorCount(int totalFavorCount) {
        this.totalFavorCount = totalFavorCount;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public void setIsPreSale(int isPreSale) {
        this.isPreSale = isPreSale;
    }

    public int getItemTradeType() {
        return itemTradeType;
    }

    public void setItemTradeType(int itemTradeType) {
        this.itemTradeType = itemTradeType;
    }

    @Override
    public String toString() {
        // Uses the fields directly, so a stored order count of -3 shows as -3 here even though
        // getTotalOrderCount gives 0.
        return "ProducAnalyisBean{" +
                "localItemId='" + localItemId + '\'' +
                ", promotionPrice=" + promotionPrice +
                ", totalOrderCount=" + totalOrderCount +
                ", totalVisitorCount=" + totalVisitorCount +
                ", totalFavorCount=" + totalFavorCount +
                ", isPreSale=" + isPreSale +
                ", itemTradeType=" + itemTradeType +
                '}';
    }
}
