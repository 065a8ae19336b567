/*
 * Describes one product for display and sale: names, description, image, ids, shop, several
 * prices, commission, SKU, recommendation, stock and sales counts. It extends BaseBean and
 * overrides the picture URL and price accessors with its own fields, so those values live here.
 * Most string fields start as empty strings and the prices as 0.0, so unset values read as empty
 * or zero rather than null. The exceptions are productSKU, recommendText, summary and shopItemId,
 * which start null.
 */
package app.elsator.model.javabean.achievement;

import app.elsator.model.javabean.BaseBean;

/**
 * 商品bean对象
 */
public class GoodsBean extends BaseBean {
    private String goodsName = ""; // 商品名称
    private String nick = ""; // 会员昵称
    private String goodsDeS = ""; // 商品描述
    private String picUrl = ""; // 商品图片地址
    private String localItemId = ""; // 商品本地ID
    private String tmallShopId = ""; // 店铺ID
    /**
     * Four separate prices live in this class: promotion, retail, discounted sales price and
     * originalPricce. Each is stored as set and none is derived from another, so a discount is
     * whatever the caller puts into salesPrice.
     */
    private double promotionPrice = 0.0; // 商品价
    private double price = 0.0; //商品零售价
    private double commission = 0.0; //商品提佣
    private double salesPrice = 0.0; //商品折扣价
    private String tmallShopName = ""; // 店铺名称
    private String productSKU; //商品SKU编码
    /**
     * Primitive boolean that reads false until set; it is read back through getRecommend rather
     * than an is-prefixed getter.
     */
    private boolean recommend; //是否推荐 false未 true是
    private String recommendText; //推荐文本
    /**
     * sellerNum, stockNum, monthSellNum and salesNum are independent ints that all start at 0;
     * none is updated when another changes.
     */
    private int sellerNum;   //库存

    private int flag;
    private boolean publish;
    private int itemType;

    private String summary;

    private int stockNum;
    private int monthSellNum;

    private int salesNum;          //销售数量

    private double originalPricce;  // 原价
    private String shopItemId; // 导购店铺商品ID

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getMonthSellNum() {
        return monthSellNum;
    }

    public void setMonthSellNum(int monthSellNum) {
        this.monthSellNum = monthSellNum;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public String getShopItemId() {
        return shopItemId;
    }

    public void setShopItemId(String shopItemId) {
        this.shopItemId = shopItemId;
    }

    public int getSellerNum() {
        return sellerNum;
    }

    public void setSellerNum(int sellerNum) {
        this.sellerNum = sellerNum;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public boolean getRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDeS() {
        return goodsDeS;
    }

    public void setGoodsDeS(String goodsDeS) {
        this.goodsDeS = goodsDeS;
    }

    /**
     * Overrides a BaseBean method and reads only this class's own picUrl field, which starts as an
     * empty string.
     */
    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getTmallShopId() {
        return tmallShopId;
    }

    public void setTmallShopId(String tmallShopId) {
        this.tmallShopId = tmallShopId;
    }

    /**
     * Overrides BaseBean's price getter and returns only this class's retail price field, 0.0
     * until set.
     */
    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public String getTmallShopName() {
        return tmallShopName;
    }

    public void setTmallShopName(String tmallShopName) {
        this.tmallShopName = tmallShopName;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public int getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(int salesNum) {
        this.salesNum = salesNum;
    }

    public double getOriginalPricce() {
        return originalPricce;
    }

    /**
     * Sets the original price that getOriginalPricce returns; the value defaults to 0.0 until this
     * is called.
     */
    public void setoriginalPricce(double originalPricce) {
        this.originalPricce = originalPricce;
    }
}
