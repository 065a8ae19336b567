/*
 * Holds one online-order achievement record: ids, customer, store, the commission text and the
 * list of items in that order. The scalar fields are all strings with getters and no setters, so
 * the class itself never changes them after they are filled.
 */
package app.elsator.model.javabean.achievement;

import java.util.List;

/**
 * 线上订单的业绩详情bean
 */
public class OnlineAchievementDetailBean {
    /**
     * Commission is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String archiveMent; // 获得提成
    private String customerName; // 客户姓名
    private String customerId; // 客户ID
    private String moneyId; // 业绩ID
    private String goodsId; // 商品ID
    private String tid; // 订单号
    private String storeName; // 消费门店
    /**
     * Null when the data has no item list; the getter hands out this same list object.
     */
    private List<GoodsBean> itemList; //商品集合

    public String getArchiveMent() {
        return archiveMent;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getTid() {
        return tid;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<GoodsBean> getItemList() {
        return itemList;
    }

    /**
     * 订单项
     */
    public static class GoodsBean {
        private String num; // 销售数量
        private String picPath; // 图片地址
        private String title; // 标题
        private String productSKU; //商品SKU编码
        /**
         * Sale and original price are both text, so a discount such as 259.00 minus 199.00 can
         * only be computed after parsing both.
         */
        private String productPrice; // 售价
        private String originalPricce; // 商品原价

        public String getNum() {
            return num;
        }

        public String getPicPath() {
            return picPath;
        }

        public String getTitle() {
            return title;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getOriginalPricce() {
            return originalPricce;
        }
    }
}
