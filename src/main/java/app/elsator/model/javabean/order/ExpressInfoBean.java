/*
 * Read-only view of one package's shipping data; its two nested types give one row each for
 * shipped goods and tracking entries, and both lists reach callers as the stored objects.
 */
package app.elsator.model.javabean.order;

import java.util.List;

/**
 * 一个包裹的物流信息：物流单号、物流公司、商品和物流轨迹
 */
public class ExpressInfoBean {

    private String expressNo;
    private String expressCompany;
    private List<GoodsList> itemList;
    /**
     * Tracking entries keep the order they were filled in; this class does not sort them by
     * expressTime.
     */
    private List<LogisticList> expressList;

    public String getExpressNo() {
        return expressNo;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public List<GoodsList> getItemList() {
        return itemList;
    }

    public List<LogisticList> getExpressList() {
        return expressList;
    }

    public static class GoodsList {
        private String picPath;
        /**
         * Quantity is text, such as "2", so summing quantities needs parsing.
         */
        private String num;
        private String title;
        private String productSKU;

        public String getPicPath() {
            return picPath;
        }

        public String getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getProductSKU() {
            return productSKU;
        }
    }

    public static class LogisticList {
        private String expressInfo;
        /**
         * The event time stays a string in whatever format was received.
         */
        private String expressTime;

        public String getExpressInfo() {
            return expressInfo;
        }

        public String getExpressTime() {
            return expressTime;
        }
    }
}
