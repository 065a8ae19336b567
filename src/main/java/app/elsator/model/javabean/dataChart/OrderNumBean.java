/*
 * Carries order figures for a chart screen: total, online and offline order counts, sale amount
 * and unit price with their tip texts, three time series of points and a day count. Every value is
 * a string returned exactly as set, with no parsing or checks, so null or non-numeric text passes
 * straight to the caller. The series use DataDetail, a non-static inner class, so each point is
 * made through an enclosing OrderNumBean and keeps a reference to it; this type is separate from
 * the like-named classes in the other chart beans.
 */
package app.elsator.model.javabean.dataChart;

import java.io.Serializable;
import java.util.List;

public class OrderNumBean implements Serializable {
    private String orderNum;
    /**
     * The single counts use the names online and outline, while the matching lists below use
     * online and offline; getter and setter names follow these field names as they stand.
     */
    private String onlineOrderNum;
    private String outlineOrderNum;
    private String saleAmount;
    private String customerUnitPrice;
    /**
     * The two tip fields are plain text set on their own; nothing here derives them from
     * saleAmount or customerUnitPrice, so keep them in step when changing either.
     */
    private String saleAmountTips;
    private String customerUnitPriceTips;

    private List<DataDetail> orderNumList;
    private List<DataDetail> onlineOrderNumList;
    private List<DataDetail> offlineOrderNumList;

    /**
     * totalDays is text too; nothing checks that the lists hold that many points.
     */
    private String totalDays;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOnlineOrderNum() {
        return onlineOrderNum;
    }

    public void setOnlineOrderNum(String onlineOrderNum) {
        this.onlineOrderNum = onlineOrderNum;
    }

    public String getOutlineOrderNum() {
        return outlineOrderNum;
    }

    public void setOutlineOrderNum(String outlineOrderNum) {
        this.outlineOrderNum = outlineOrderNum;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getCustomerUnitPrice() {
        return customerUnitPrice;
    }

    public void setCustomerUnitPrice(String customerUnitPrice) {
        this.customerUnitPrice = customerUnitPrice;
    }

    public String getSaleAmountTips() {
        return saleAmountTips;
    }

    public void setSaleAmountTips(String saleAmountTips) {
        this.saleAmountTips = saleAmountTips;
    }

    public String getCustomerUnitPriceTips() {
        return customerUnitPriceTips;
    }

    public void setCustomerUnitPriceTips(String customerUnitPriceTips) {
        this.customerUnitPriceTips = customerUnitPriceTips;
    }

    public List<DataDetail> getOrderNumList() {
        return orderNumList;
    }

    public void setOrderNumList(List<DataDetail> orderNumList) {
        this.orderNumList = orderNumList;
    }

    public List<DataDetail> getOnlineOrderNumList() {
        return onlineOrderNumList;
    }

    public void setOnlineOrderNumList(List<DataDetail> onlineOrderNumList) {
        this.onlineOrderNumList = onlineOrderNumList;
    }

    public List<DataDetail> getOfflineOrderNumList() {
        return offlineOrderNumList;
    }

    public void setOfflineOrderNumList(List<DataDetail> offlineOrderNumList) {
        this.offlineOrderNumList = offlineOrderNumList;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    @Override
    public String toString() {
        return "OrderNumBean{" +
                "orderNum='" + orderNum + '\'' +
                ", onlineOrderNum='" + onlineOrderNum + '\'' +
                ", outlineOrderNum='" + outlineOrderNum + '\'' +
                ", saleAmount='" + saleAmount + '\'' +
                ", customerUnitPrice='" + customerUnitPrice + '\'' +
                ", saleAmountTips='" + saleAmountTips + '\'' +
                ", customerUnitPriceTips='" + customerUnitPriceTips + '\'' +
                ", orderNumList=" + orderNumList +
                ", onlineOrderNumList=" + onlineOrderNumList +
                ", offlineOrderNumList=" + offlineOrderNumList +
                ", totalDays='" + totalDays + '\'' +
                '}';
    }

    /**
     * Each point pairs a time label with a value, both strings; the order of points is the order
     * of the list as set.
     */
    public class DataDetail implements Serializable{
        private String time;
        private String data;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "DataDetail{" +
                    "time='" + time + '\'' +
                    ", data='" + data + '\'' +
                    '}';
        }
    }
}
