/*
 * Holds one product's analysis figures; fields are private with getters only, and counts and price
 * stay text.
 */
package app.elsator.model.javabean.agencyAnalysis;

/**
 * 商品分析：一个商品的数据（Gson 按字段名读取 itemList 的一项）
 */
public class AgencyGoodsBean {

    /**
     * Trade type is an int while the pre-sale flag is a string, so the first is compared as a
     * number and the second as text.
     */
    private int itemTradeType;// 1 保税，2 直邮
    private String isPreSale;// "1" 预售
    private String title;
    private String picUrl;
    private String price;
    /**
     * The three counts are strings and are not parsed here.
     */
    private String totalFavorCount;
    private String totalVisitorCount;
    private String totalOrderCount;

    public int getItemTradeType() {
        return itemTradeType;
    }

    public String getIsPreSale() {
        return isPreSale;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalFavorCount() {
        return totalFavorCount;
    }

    public String getTotalVisitorCount() {
        return totalVisitorCount;
    }

    public String getTotalOrderCount() {
        return totalOrderCount;
    }
}
