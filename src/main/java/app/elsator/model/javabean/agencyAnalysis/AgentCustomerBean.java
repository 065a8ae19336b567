/*
 * Models a store's customer visit breakdown: the store, its total customer count with a caption,
 * and a list of rows, one per visit bucket. Each row keeps its counts and percentages as received
 * strings, plus a local selection flag that is not part of the sample data. Only getCustomerNum
 * converts anything, turning its text into an int through ParseUtils; every other accessor returns
 * the stored value unchanged. Rows are a non-static inner class, so each one is tied to an
 * enclosing AgentCustomerBean instance.
 */
package app.elsator.model.javabean.agencyAnalysis;

import com.sylarix.androidframe.common.parse.ParseUtils;

import java.util.List;

/**
 * 经销商网点属性
 */

public class AgentCustomerBean {
    /**
     * storeId : 6510
     * totalCustomerNum : 19
     * totalCustomerNumTitle : 店内总顾客数量
     * customerBuyTimesAnalysisList : [{"title":"首次到店","customerNumTitle":"0人,占比0.00%","times":"1","color":null,"customerNum":"0","percent":"0.00%","percentTitle":"占比(首次)"},{"title":"回访","customerNumTitle":"0人,占比0.00%","times":"-2","color":null,"customerNum":"0","percent":"0.00%","percentTitle":"占比(回访)"},{"title":"回访","customerNumTitle":"0人,占比0.00%","times":"2","color":null,"customerNum":"0","percent":"0.00%","percentTitle":"占比(回访)"},{"title":"回访","customerNumTitle":"0人,占比0.00%","times":"3","color":null,"customerNum":"0","percent":"0.00%","percentTitle":"占比(回访)"},{"title":"回访","customerNumTitle":"0人,占比0.00%","times":"4","color":null,"customerNum":"0","percent":"0.00%","percentTitle":"占比(回访)"},{"title":"回访","customerNumTitle":"0人,占比0.00%","times":"5","color":null,"customerNum":"0","percent":"0.00%","percentTitle":"占比(回访)"}]
     */

    private String storeId;
    private String storeName;
    /**
     * Kept as a String even though it is a count; its caption text lives separately in
     * totalCustomerNumTitle.
     */
    private String totalCustomerNum;
    private String totalCustomerNumTitle;
    /**
     * Null until set; in the sample it has six rows, the first a first-visit bucket and the rest
     * revisit buckets told apart by times.
     */
    private List<CustomerBuyListBean> customerBuyTimesAnalysisList;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getTotalCustomerNum() {
        return totalCustomerNum;
    }

    public void setTotalCustomerNum(String totalCustomerNum) {
        this.totalCustomerNum = totalCustomerNum;
    }

    public String getTotalCustomerNumTitle() {
        return totalCustomerNumTitle;
    }

    public void setTotalCustomerNumTitle(String totalCustomerNumTitle) {
        this.totalCustomerNumTitle = totalCustomerNumTitle;
    }

    public List<CustomerBuyListBean> getCustomerBuyTimesAnalysisList() {
        return customerBuyTimesAnalysisList;
    }

    public void setCustomerBuyTimesAnalysisList(List<CustomerBuyListBean> customerBuyTimesAnalysisList) {
        this.customerBuyTimesAnalysisList = customerBuyTimesAnalysisList;
    }

    /**
     * Prints the list through each row's own toString, so row contents appear inline.
     */
    @Override
    public String toString() {
        return "AgentCustomerBean{" +
                "storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", totalCustomerNum='" + totalCustomerNum + '\'' +
                ", totalCustomerNumTitle='" + totalCustomerNumTitle + '\'' +
                ", customerBuyTimesAnalysisList=" + customerBuyTimesAnalysisList +
                '}';
    }

    /**
     * Because this is an inner class, creating a row with new needs an outer instance, written
     * outerBean.new CustomerBuyListBean(), and each row keeps a reference to that outer bean.
     */
    public class CustomerBuyListBean {

        /**
         * title : 首次到店
         * customerNumTitle : 0人,占比0.00%
         * times : 1
         * color : null
         * customerNum : 0
         * percent : 0.00%
         * percentTitle : 占比(首次)
         */

        private String title;
        private String customerNumTitle;
        /**
         * Stored as text; the sample holds values 1 through 5 and also -2, so code that reads it
         * should not assume a positive number.
         */
        private String times;
        /**
         * May be null, as it is in every sample row.
         */
        private String color;
        /**
         * Read back as an int by getCustomerNum below; in the sample, customerNumTitle words the
         * same count together with its share.
         */
        private String customerNum;
        private String percent;
        private String percentTitle;

        /**
         * Local UI state with no counterpart in the sample; it starts false and is left out of
         * toString.
         */
        private boolean isSelected = false;

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCustomerNumTitle() {
            return customerNumTitle;
        }

        public void setCustomerNumTitle(String customerNumTitle) {
            this.customerNumTitle = customerNumTitle;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        /**
         * Returns an int converted by ParseUtils.toInt even though the field and setter use String, so readers
         * get a number while toString shows the raw text.
         */
        public int getCustomerNum() {
            return ParseUtils.toInt(customerNum);
        }

        public void setCustomerNum(String customerNum) {
            this.customerNum = customerNum;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getPercentTitle() {
            return percentTitle;
        }

        public void setPercentTitle(String percentTitle) {
            this.percentTitle = percentTitle;
        }

        /**
         * Shows customerNum as its raw text, not the parsed int, and omits isSelected.
         */
        @Override
        public String toString() {
            return "CustomerBuyListBean{" +
                    "title='" + title + '\'' +
                    ", customerNumTitle='" + customerNumTitle + '\'' +
                    ", percent='" + percent + '\'' +
                    ", customerNum='" + customerNum + '\'' +
                    ", color='" + color + '\'' +
                    ", times='" + times + '\'' +
                    ", percentTitle='" + percentTitle + '\'' +
                    '}';
        }
    }
}
