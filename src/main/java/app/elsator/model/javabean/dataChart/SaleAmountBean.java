/*
 * Carries sales totals for a chart screen: an overall, an online and an outline amount, a time
 * series of points for each, and a day count. All values are strings stored and returned
 * unchanged, so formatting and numeric conversion are left to callers. Points are instances of the
 * non-static inner DataDetail, created through an enclosing SaleAmountBean and holding a reference
 * to it, which also means serializing a point writes out its outer bean.
 */
package app.elsator.model.javabean.dataChart;

import java.io.Serializable;
import java.util.List;

public class SaleAmountBean implements Serializable{
    /**
     * Nothing here keeps totalSaleAmount equal to the online and outline totals combined; each is
     * set on its own.
     */
    private String totalSaleAmount;
    private String totalOnlineSaleAmount;
    private String totalOutlineSaleAmount;
    /**
     * The three lists are independent and may differ in length or timing; getters hand back the
     * stored list itself, so changes made through it show in this bean.
     */
    private List<DataDetail> saleDetailList;
    private List<DataDetail> onlineSaleDetailList;
    private List<DataDetail> outlineSaleDetailList;
    /**
     * totalDays is text; no code here links it to the list sizes.
     */
    private String totalDays;

    public String getTotalSaleAmount() {
        return totalSaleAmount;
    }

    public void setTotalSaleAmount(String totalSaleAmount) {
        this.totalSaleAmount = totalSaleAmount;
    }

    public String getTotalOnlineSaleAmount() {
        return totalOnlineSaleAmount;
    }

    public void setTotalOnlineSaleAmount(String totalOnlineSaleAmount) {
        this.totalOnlineSaleAmount = totalOnlineSaleAmount;
    }

    public String getTotalOutlineSaleAmount() {
        return totalOutlineSaleAmount;
    }

    public void setTotalOutlineSaleAmount(String totalOutlineSaleAmount) {
        this.totalOutlineSaleAmount = totalOutlineSaleAmount;
    }

    public List<DataDetail> getSaleDetailList() {
        return saleDetailList;
    }

    public void setSaleDetailList(List<DataDetail> saleDetailList) {
        this.saleDetailList = saleDetailList;
    }

    public List<DataDetail> getOnlineSaleDetailList() {
        return onlineSaleDetailList;
    }

    public void setOnlineSaleDetailList(List<DataDetail> onlineSaleDetailList) {
        this.onlineSaleDetailList = onlineSaleDetailList;
    }

    public List<DataDetail> getOutlineSaleDetailList() {
        return outlineSaleDetailList;
    }

    public void setOutlineSaleDetailList(List<DataDetail> outlineSaleDetailList) {
        this.outlineSaleDetailList = outlineSaleDetailList;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    @Override
    public String toString() {
        // Includes every field, with lists printed element by element through DataDetail.toString.
        return "SaleAmountBean{" +
                "totalSaleAmount='" + totalSaleAmount + '\'' +
                ", totalOnlineSaleAmount='" + totalOnlineSaleAmount + '\'' +
                ", totalOutlineSaleAmount='" + totalOutlineSaleAmount + '\'' +
                ", saleDetailList=" + saleDetailList +
                ", onlineSaleDetailList=" + onlineSaleDetailList +
                ", outlineSaleDetailList=" + outlineSaleDetailList +
                ", totalDays='" + totalDays + '\'' +
                '}';
    }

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
