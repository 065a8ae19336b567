/*
 * Carries a customer total, its increase and a series of time/value points for a chart, all kept
 * as unparsed strings and passed around through Java serialization. DataDetail is a non-static
 * inner class, so each point must be created through an enclosing bean, as bean.new DataDetail(),
 * and holds a reference to it.
 */
package app.elsator.model.javabean.dataChart;

import java.io.Serializable;
import java.util.List;

public class CustomerNumBean implements Serializable {
    /**
     * Counts are kept as text exactly as received; no getter here parses them, so callers convert
     * them themselves.
     */
    private String customerNum;
    private String increaseCustomerNum;
    private List<DataDetail> customerNumList;

    public String getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(String customerNum) {
        this.customerNum = customerNum;
    }

    public String getIncreaseCustomerNum() {
        return increaseCustomerNum;
    }

    public void setIncreaseCustomerNum(String increaseCustomerNum) {
        this.increaseCustomerNum = increaseCustomerNum;
    }

    public List<DataDetail> getCustomerNumList() {
        return customerNumList;
    }

    public void setCustomerNumList(List<DataDetail> customerNumList) {
        this.customerNumList = customerNumList;
    }

    @Override
    public String toString() {
        // Prints increaseCustomerNum under the label monthIncreaseCustomerNum, so search logs for
        // that label; each list element prints through DataDetail.toString.
        return "CustomerNumBean{" +
                "customerNum='" + customerNum + '\'' +
                ", monthIncreaseCustomerNum='" + increaseCustomerNum + '\'' +
                ", customerNumList=" + customerNumList +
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
