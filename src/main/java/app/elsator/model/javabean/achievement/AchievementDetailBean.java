/*
 * Carries the detail of one performance order: store, amount, ticket, time, order, product,
 * performance and Taobao ids, customer, points earned, commission and its type, plus a list of
 * line items. The list holds the nested GoodsBean declared at the bottom of this class, and inside
 * this class body that name shadows the package's top-level GoodsBean. Every scalar value is a
 * String passed through its setter and getter unchanged, and the class is Serializable together
 * with its nested items.
 */
package app.elsator.model.javabean.achievement;

import java.io.Serializable;
import java.util.List;

/**
 * 业绩详情bean
 */
public class AchievementDetailBean implements Serializable {
    private String storeName; // 消费门店
    /**
     * Order amount as a string, whereas PerformanceBean keeps consumpMoney as a Double, so moving
     * data between the two needs a parse or a format step.
     */
    private String consumpMoney; // 订单金额
    private String smallTicket; // 小票
    private String time; // 时间
    private String recordId; // 订单ID

    /**
     * Points earned as text; the bean does not parse or total it.
     */
    private String integralNum; // 获得积分

    /**
     * Resolves to the nested GoodsBean below rather than the top-level one, because a member class
     * name takes precedence inside its enclosing class body.
     */
    private List<GoodsBean> itemList; //商品集合

    private String goodsId; // 商品ID

    private String moneyId; // 业绩ID

    private String tid; // 淘宝订单号

    private String customerName; // 客户姓名

    private String customerId; // 客户ID

    private String archievementAmount; // 获得提成

    /**
     * The type code is a string, so comparisons must use "0" to "3" as text; a value outside those
     * four is stored without any check.
     */
    private String archievementType; // 0已获得 ; 1:扣除 ; 2:属于自己;3:属于其他导购

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getConsumpMoney() {
        return consumpMoney;
    }

    public void setConsumpMoney(String consumpMoney) {
        this.consumpMoney = consumpMoney;
    }

    public String getSmallTicket() {
        return smallTicket;
    }

    public void setSmallTicket(String smallTicket) {
        this.smallTicket = smallTicket;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    /**
     * Returns the stored list reference, null until set, so edits through it change this bean's
     * items.
     */
    public List<GoodsBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<GoodsBean> itemList) {
        this.itemList = itemList;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getMoneyId() {
        return moneyId;
    }

    public void setMoneyId(String moneyId) {
        this.moneyId = moneyId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getArchievementAmount() {
        return archievementAmount;
    }

    public void setArchievementAmount(String archievementAmount) {
        this.archievementAmount = archievementAmount;
    }

    public String getArchievementType() {
        return archievementType;
    }

    public void setArchievementType(String archievementType) {
        this.archievementType = archievementType;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, rendering itemList through each nested item's
        // own toString.
        return "AchievementDetailBean{" +
                "storeName='" + storeName + '\'' +
                ", consumpMoney='" + consumpMoney + '\'' +
                ", smallTicket='" + smallTicket + '\'' +
                ", time='" + time + '\'' +
                ", recordId='" + recordId + '\'' +
                ", integralNum='" + integralNum + '\'' +
                ", itemList=" + itemList +
                ", goodsId='" + goodsId + '\'' +
                ", moneyId='" + moneyId + '\'' +
                ", tid='" + tid + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerId='" + customerId + '\'' +
                ", archievementAmount='" + archievementAmount + '\'' +
                ", archievementType='" + archievementType + '\'' +
                '}';
    }

    /**
     * 订单项,子项
     *
     */
    public class GoodsBean implements Serializable {

        /**
         * Being an inner, non-static class, every item keeps a hidden reference to the
         * AchievementDetailBean that created it, so it is built as outer.new GoodsBean(), and
         * serializing an item also writes that outer bean.
         */
        private String picPath; // 图片地址
        private String title; // 标题
        private String localItemId; // 商品ID
        private String productSKU; //商品SKU编码
        /**
         * productPrice holds the original sale price and originalPrice the product's list price;
         * both are strings and neither is related to itemArchivement by this class.
         */
        private String productPrice; // 原售价
        /**
         * Sale quantity; itemNum further down holds a separate item count, and the two are set and
         * read independently.
         */
        private String num; // 销售数量
        private String storeId; // 门店ID

        /**
         * Tag kept as a string, "0" for a normal order and "1" for a 60%-off order per the note;
         * nothing here checks or applies the discount.
         */
        private String discountTag; //   0:正常订单,1:六折订单
        private String originalPrice; // 商品原价
        private String itemArchivement; // 子订单业绩金额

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

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getNum() {
            return num;
        }

        /**
         * Returns itemNum, which is declared below these accessors; where a field sits in the
         * class body has no effect on access from methods.
         */
        public String getItemNum() {
            return itemNum;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        /**
         * Left out of toString, unlike num.
         */
        private String itemNum; // 商品数量

        public void setNum(String num) {
            this.num = num;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getDiscountTag() {
            return discountTag;
        }

        public void setDiscountTag(String discountTag) {
            this.discountTag = discountTag;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getItemArchivement() {
            return itemArchivement;
        }

        public void setItemArchivement(String itemArchivement) {
            this.itemArchivement = itemArchivement;
        }

        @Override
        public String toString() {
            // Prints every field except itemNum, quoting each as a string.
            return "GoodsBean{" +
                    "picPath='" + picPath + '\'' +
                    ", title='" + title + '\'' +
                    ", localItemId='" + localItemId + '\'' +
                    ", productSKU='" + productSKU + '\'' +
                    ", productPrice='" + productPrice + '\'' +
                    ", num='" + num + '\'' +
                    ", storeId='" + storeId + '\'' +
                    ", discountTag='" + discountTag + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", itemArchivement='" + itemArchivement + '\'' +
                    '}';
        }
    }
}
