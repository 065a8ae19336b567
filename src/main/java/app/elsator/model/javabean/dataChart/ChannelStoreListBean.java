package app.elsator.model.javabean.dataChart;

import java.io.Serializable;
import java.util.List;

/**
 * The stores of a brand or channel, for the chart's store filter.
 */
public class ChannelStoreListBean implements Serializable {
    private List<StoreBean> storeList;

    public List<StoreBean> getStoreList() {
        return storeList;
    }

    /**
     * StoreBean must stay Serializable too, or serializing the outer list fails at run time.
     */
    public static class StoreBean implements Serializable {
        private String storeId;
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}
