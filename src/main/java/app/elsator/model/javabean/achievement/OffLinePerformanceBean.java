/*
 * Groups the goods of an offline order; the nested item has just two getters, for picture path and
 * title, and no setters.
 */
package app.elsator.model.javabean.achievement;

/**
 * 线下业绩
 */
public class OffLinePerformanceBean {

    /**
     * 线下订单中的商品
     */
    public static class OfflineOrderGoodsBean {
        private String picPath; //商品图片
        private String title; //商品名称

        public String getPicPath() {
            return picPath;
        }

        public String getTitle() {
            return title;
        }
    }
}
